/*
 * Dagger factory for CommentActivityPresenter: the constructor takes no dependencies, so one
 * shared factory instance serves create(), while get, provideInstance and
 * newCommentActivityPresenter each return a new presenter.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import dagger.internal.Factory;

public final class CommentActivityPresenter_Factory implements Factory<CommentActivityPresenter> {
  private static final CommentActivityPresenter_Factory INSTANCE = new CommentActivityPresenter_Factory();

  @Override
  public CommentActivityPresenter get() {
    return provideInstance();
  }

  public static CommentActivityPresenter provideInstance() {
    return new CommentActivityPresenter();
  }

  public static CommentActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static CommentActivityPresenter newCommentActivityPresenter() {
    return new CommentActivityPresenter();
  }
}
