/*
 * Wires ReceiveSuccessActivity's title text and its two click targets to the activity. The
 * constructor looks up each view in the source tree and sends clicks from the back button and the
 * back-to-home text to one shared onClick. unbind later undoes every assignment, and the clickable
 * views are kept in fields only so that unbind can detach their listeners.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class ReceiveSuccessActivity_ViewBinding<T extends ReceiveSuccessActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  private View viewTvBackToHome;

  @UiThread
  public ReceiveSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_to_home, "method 'onClick'");
    viewTvBackToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvBackToHome.setOnClickListener(null);
    viewTvBackToHome = null;

    this.target = null;
  }
}
