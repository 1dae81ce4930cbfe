/*
 * Wires InviteFriendListActivity's title, list, no-miner layout and find-miner button fields to
 * views in the source view, and sends clicks on the find-miner and back buttons to the activity's
 * onClick through debouncing listeners. unbind clears the fields and listeners and may run only
 * once.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class InviteFriendListActivity_ViewBinding<T extends InviteFriendListActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View viewFindMiner;

  private View viewBtnBack;

  @UiThread
  public InviteFriendListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLvInviteFriends = Utils.findRequiredViewAsType(source, R.id.lv_invite_friend, "field 'mLvInviteFriends'", XListView.class);
    target.mRlNoMiner = Utils.findRequiredViewAsType(source, R.id.rl_no_miner, "field 'mRlNoMiner'", RelativeLayout.class);
    // The find-miner view is both a field and a click target, so it is fetched once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.btn_find_miner, "field 'mBtnFindMiner' and method 'onClick'");
    target.mBtnFindMiner = Utils.castView(view, R.id.btn_find_miner, "field 'mBtnFindMiner'", TextView.class);
    viewFindMiner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLvInviteFriends = null;
    target.mRlNoMiner = null;
    target.mBtnFindMiner = null;

    // Listeners are removed so these views no longer call into the activity.
    viewFindMiner.setOnClickListener(null);
    viewFindMiner = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
