/*
 * Butter Knife binding for CommentActivity: the constructor finds each view by id, stores five of
 * them in the activity's fields, and routes clicks on four views to the activity's onClick; unbind
 * clears the fields and those listeners. The four clickable views are kept here so unbind can
 * detach their listeners.
 */
package com.fenlaria.wish.activity.common;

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
import com.fenlaria.wish.widget.xlistview.XListView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  private View viewCommentSend;

  private View viewCommentInput;

  private View viewBack;

  private View viewCommit;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both as the typed field and as the click source; a wrong
    // type is reported with the field name.
    view = Utils.findRequiredView(source, R.id.ll_comment_send, "field 'mLlSendComment' and method 'onClick'");
    target.mLlSendComment = Utils.castView(view, R.id.ll_comment_send, "field 'mLlSendComment'", LinearLayout.class);
    viewCommentSend = view;
    // DebouncingOnClickListener drops further clicks on any such view until the main thread runs
    // its queued reset, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mLvCommentList = Utils.findRequiredViewAsType(source, R.id.lv_comment_list, "field 'mLvCommentList'", XListView.class);
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mEtComment' and method 'onClick'");
    target.mEtComment = Utils.castView(view, R.id.et_comment, "field 'mEtComment'", EditText.class);
    viewCommentInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back and tv_commit have no field in the activity; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    viewCommit = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlSendComment = null;
    target.mTvTitle = null;
    target.mLlComment = null;
    target.mLvCommentList = null;
    target.mEtComment = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbind.
    viewCommentSend.setOnClickListener(null);
    viewCommentSend = null;
    viewCommentInput.setOnClickListener(null);
    viewCommentInput = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    this.target = null;
  }
}
