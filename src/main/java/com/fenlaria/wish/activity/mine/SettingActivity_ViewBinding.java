/*
 * Wires SettingActivity's title text, its root layout and its five click targets to the activity.
 * Clicks from the back, feedback, question, about and log-out views all go to the one onClick,
 * which tells them apart by view id. The root layout bound here is the anchor the log-out popup is
 * shown over. unbind reverses each step and may run only once.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  private View viewRlMakeQuestion;

  private View viewRlAboutApp;

  private View viewRlFeedbackUser;

  private View viewTvLogOut;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Each lookup throws if the id is missing from the inflated layout, and the quoted text names
    // the field in that error.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // DebouncingOnClickListener drops further clicks on any bound view until its posted re-enable
    // runs on the main thread, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_make_question, "method 'onClick'");
    viewRlMakeQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_app, "method 'onClick'");
    viewRlAboutApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback_user, "method 'onClick'");
    viewRlFeedbackUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_out, "method 'onClick'");
    viewTvLogOut = view;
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
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mLlRoot = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRlMakeQuestion.setOnClickListener(null);
    viewRlMakeQuestion = null;
    viewRlAboutApp.setOnClickListener(null);
    viewRlAboutApp = null;
    viewRlFeedbackUser.setOnClickListener(null);
    viewRlFeedbackUser = null;
    viewTvLogOut.setOnClickListener(null);
    viewTvLogOut = null;

    this.target = null;
  }
}
