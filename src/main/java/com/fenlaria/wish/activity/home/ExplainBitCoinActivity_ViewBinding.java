/*
 * Connects the activity's web view and title fields to its layout and routes the back button to
 * the activity's onClick, which checks web history before leaving. unbind nulls those fields,
 * removes the click listener and releases the target; a second call throws.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.fenlaria.wish.R;

public class ExplainBitCoinActivity_ViewBinding<T extends ExplainBitCoinActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  @UiThread
  public ExplainBitCoinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type raises an error that names the field from the
    // description string.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", BridgeWebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // Repeated clicks in quick succession are ignored, so one tap triggers one back step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mWvContent = null;
    target.mTvTitle = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
