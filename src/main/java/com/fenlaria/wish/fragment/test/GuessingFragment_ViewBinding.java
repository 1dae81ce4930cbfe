/*
 * Connects GuessingFragment's annotated list field to its view. The constructor looks up
 * lv_guessing in the inflated layout and assigns it, failing if the view is missing or has another
 * type, and unbind clears the field so the fragment no longer holds the view.
 */
package com.fenlaria.wish.fragment.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenlaria.wish.R;

public class GuessingFragment_ViewBinding<T extends GuessingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuessingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvGuessing = Utils.findRequiredViewAsType(source, R.id.lv_guessing, "field 'mLvGuessing'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvGuessing = null;
  }
}
