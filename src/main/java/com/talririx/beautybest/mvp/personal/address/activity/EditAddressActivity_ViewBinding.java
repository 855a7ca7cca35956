/*
 * Connects the address-editing layout to EditAddressActivity's fields and sends clicks on three
 * views to its Click method. The constructor finds each required view in the source view and casts
 * it to the field's type. It keeps the three clickable views so unbind can detach their listeners.
 * unbind clears every field and reference, and only the first call succeeds.
 */
package com.talririx.beautybest.mvp.personal.address.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talririx.beautybest.R;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.talririx.beautybest.widget.ClearableEditText;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  private View rlAddressView;

  private View lAddAddressView;

  private View tvDeleteView;

  @UiThread
  public EditAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming this field and method if rl_address is missing from the layout,
    // so a layout mismatch shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'Click'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // The debouncing listener ignores a click that arrives before the next frame after another
    // click, so a fast double tap calls Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etName'", ClearableEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etPhone'", ClearableEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", ClearableEditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'titleBar'", BlackStyleBackTitleBar.class);
    // This view has no field in the activity, only a click handler; the reference is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.l_add_address, "method 'Click'");
    lAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'Click'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing later on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAddress = null;
    target.tvAddress = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.cbDefault = null;
    target.titleBar = null;

    // Removing each listener drops the anonymous class's hold on target, so the views no longer
    // keep the activity reachable.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    lAddAddressView.setOnClickListener(null);
    lAddAddressView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // Clearing target is what marks the bindings as released for the check at the start of unbind.
    this.target = null;
  }
}
