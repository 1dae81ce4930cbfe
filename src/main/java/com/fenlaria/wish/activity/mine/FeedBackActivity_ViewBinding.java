/*
 * Connects FeedBackActivity's annotated fields to views in the given source tree and routes clicks
 * on the submit button, the text link and the back button to its onClick. Each view is looked up
 * by id, and the lookup fails if the view is missing or has the wrong type. The three clickable
 * views are kept so unbind can detach their listeners. unbind nulls every bound field and may run
 * only once.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the binding was already
   * released.
   */
  protected T target;

  private View submitFeedbackView;

  /**
   * Held so unbind can detach the listener from the text link.
   */
  private View launchWeChatView;

  private View backView;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "field 'mBtnFeedBack' and method 'onClick'");
    target.mBtnFeedBack = Utils.castView(view, R.id.btn_submit_feedback, "field 'mBtnFeedBack'", TextView.class);
    submitFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_text_feed_back, "field 'mEtText'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_feed_back, "field 'mEtPhone'", EditText.class);
    // The link view is both stored in mTvLaunchWeChat and wired to onClick, where it copies the
    // account name and shows the popup.
    view = Utils.findRequiredView(source, R.id.tv_launch_wechat, "field 'mTvLaunchWeChat' and method 'onClick'");
    target.mTvLaunchWeChat = Utils.castView(view, R.id.tv_launch_wechat, "field 'mTvLaunchWeChat'", TextView.class);
    launchWeChatView = view;
    // Debounced like the other clicks, so a quick double tap does not open the popup twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLlRoot = null;
    target.mBtnFeedBack = null;
    target.mEtText = null;
    target.mEtPhone = null;
    target.mTvLaunchWeChat = null;

    // Each clickable view drops its listener so it no longer holds the activity through the
    // anonymous class.
    submitFeedbackView.setOnClickListener(null);
    submitFeedbackView = null;
    launchWeChatView.setOnClickListener(null);
    launchWeChatView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
