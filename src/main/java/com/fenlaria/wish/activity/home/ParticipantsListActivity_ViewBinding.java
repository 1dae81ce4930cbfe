/*
 * Connects ParticipantsListActivity's title and list fields to their views, and its back button to
 * the activity's onClick, when ButterKnife binds it. unbind() clears those fields, removes the
 * click listener and drops the target.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class ParticipantsListActivity_ViewBinding<T extends ParticipantsListActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public ParticipantsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLvParticipantsList = Utils.findRequiredViewAsType(source, R.id.lv_participants_list, "field 'mLvParticipantsList'", XListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // The debouncing listener forwards the click to target.onClick, but ignores repeated clicks
    // that come in too fast.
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
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLvParticipantsList = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
