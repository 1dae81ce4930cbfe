/*
 * Connects ComplaintActivity's annotated fields to views in the given source tree and routes
 * clicks on the submit and back buttons to its onClick. The constructor looks up each view by id
 * and fails if one is missing or has the wrong type. It keeps the two clickable views so unbind
 * can detach their listeners. unbind nulls every bound field and may run only once per binding.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View submitFeedbackView;

  private View backView;

  @UiThread
  public ComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // This view is both assigned to mBtnFeedBack and wired to onClick, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "field 'mBtnFeedBack' and method 'onClick'");
    target.mBtnFeedBack = Utils.castView(view, R.id.btn_submit_feedback, "field 'mBtnFeedBack'", TextView.class);
    submitFeedbackView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables, which
    // limits double submits from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_text_feed_back, "field 'mEtText'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_feed_back, "field 'mEtPhone'", EditText.class);
    target.mCb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'mCb1'", CheckBox.class);
    target.mCb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'mCb2'", CheckBox.class);
    target.mCb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'mCb3'", CheckBox.class);
    target.mCb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'mCb4'", CheckBox.class);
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
    target.mCb1 = null;
    target.mCb2 = null;
    target.mCb3 = null;
    target.mCb4 = null;

    // Listeners are detached so the views no longer reference the activity through these anonymous
    // classes.
    submitFeedbackView.setOnClickListener(null);
    submitFeedbackView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
