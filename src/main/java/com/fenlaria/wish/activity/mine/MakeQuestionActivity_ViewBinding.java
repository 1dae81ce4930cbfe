/*
 * Wires MakeQuestionActivity's fields and click handler to views in the inflated layout, and
 * undoes that on unbind. The constructor looks up ten views by id and stores them in the target's
 * fields. It attaches a debouncing listener to three clickable views that forwards to
 * target.onClick, and keeps those three views here so unbind can detach their listeners. unbind
 * clears every field, every listener and the target reference, and may be called only once.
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

public class MakeQuestionActivity_ViewBinding<T extends MakeQuestionActivity> implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  protected T target;

  private View viewBtnBack;

  private View viewBtnSubmitFeedback;

  private View viewTvLaunchWeChat;

  @UiThread
  public MakeQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // findRequiredView throws if the id is absent from the layout, putting the description string
    // in the message; castView throws if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "field 'mBtnFeedBack' and method 'onClick'");
    target.mBtnFeedBack = Utils.castView(view, R.id.btn_submit_feedback, "field 'mBtnFeedBack'", TextView.class);
    viewBtnSubmitFeedback = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_launch_wechat, "field 'mTvLaunchWeChat' and method 'onClick'");
    target.mTvLaunchWeChat = Utils.castView(view, R.id.tv_launch_wechat, "field 'mTvLaunchWeChat'", TextView.class);
    viewTvLaunchWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtQUestionName = Utils.findRequiredViewAsType(source, R.id.et_question_name, "field 'mEtQUestionName'", EditText.class);
    target.mEtQUestionDesc = Utils.findRequiredViewAsType(source, R.id.et_question_desc, "field 'mEtQUestionDesc'", EditText.class);
    target.mEtQUestionAnswer1 = Utils.findRequiredViewAsType(source, R.id.et_question_answer1, "field 'mEtQUestionAnswer1'", EditText.class);
    target.mEtQUestionAnswer2 = Utils.findRequiredViewAsType(source, R.id.et_question_answer2, "field 'mEtQUestionAnswer2'", EditText.class);
    target.mEtQUestionPhone = Utils.findRequiredViewAsType(source, R.id.et_question_phone, "field 'mEtQUestionPhone'", EditText.class);
    target.mEtQUestionBeizhu = Utils.findRequiredViewAsType(source, R.id.et_question_beizhu, "field 'mEtQUestionBeizhu'", EditText.class);
    // The back button is looked up only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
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
    // A second unbind fails fast instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLlRoot = null;
    target.mBtnFeedBack = null;
    target.mTvLaunchWeChat = null;
    target.mEtQUestionName = null;
    target.mEtQUestionDesc = null;
    target.mEtQUestionAnswer1 = null;
    target.mEtQUestionAnswer2 = null;
    target.mEtQUestionPhone = null;
    target.mEtQUestionBeizhu = null;

    // Listeners are detached so the views stop holding the activity through these anonymous
    // classes.
    viewBtnSubmitFeedback.setOnClickListener(null);
    viewBtnSubmitFeedback = null;
    viewTvLaunchWeChat.setOnClickListener(null);
    viewTvLaunchWeChat = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
