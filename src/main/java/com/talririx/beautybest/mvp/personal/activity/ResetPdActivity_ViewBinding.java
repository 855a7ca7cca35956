/*
 * Wires the password screen's views to ResetPdActivity. The constructor finds both password fields
 * and the save button in the source view and routes button clicks to the activity's OnClick, and
 * unbind undoes each of these steps. unbind works once per binding; a second call throws because
 * target is already null.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talririx.beautybest.R;
import com.talririx.beautybest.widget.ClearableEditText;

public class ResetPdActivity_ViewBinding<T extends ResetPdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set on the save button.
   */
  private View tvSaveView;

  @UiThread
  public ResetPdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etPd = Utils.findRequiredViewAsType(source, R.id.et_new_pd, "field 'etPd'", ClearableEditText.class);
    target.etRePd = Utils.findRequiredViewAsType(source, R.id.et_repeat_new_pd, "field 'etRePd'", ClearableEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'OnClick'");
    tvSaveView = view;
    // The debouncing listener ignores a click that comes too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPd = null;
    target.etRePd = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}
