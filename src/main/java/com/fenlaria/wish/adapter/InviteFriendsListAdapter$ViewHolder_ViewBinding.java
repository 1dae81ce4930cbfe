/*
 * Binds an InviteFriendsListAdapter.ViewHolder. The constructor locates the four row views in the
 * source view by id and assigns them to the holder, and unbind nulls those fields and its own
 * target. Calling unbind a second time throws IllegalStateException because target is already
 * null.
 */
package com.fenlaria.wish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendsListAdapter$ViewHolder_ViewBinding<T extends InviteFriendsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InviteFriendsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view cannot be cast, and puts the
    // quoted field name in the error.
    target.mIvParticiantPic = Utils.findRequiredViewAsType(source, R.id.iv_particiant_pic, "field 'mIvParticiantPic'", CircleImageView.class);
    target.mTvParticiantName = Utils.findRequiredViewAsType(source, R.id.tv_particiant_name, "field 'mTvParticiantName'", TextView.class);
    target.mTvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'mTvCoinCount'", TextView.class);
    target.mTvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'mTvJoinTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvParticiantPic = null;
    target.mTvParticiantName = null;
    target.mTvCoinCount = null;
    target.mTvJoinTime = null;

    this.target = null;
  }
}
