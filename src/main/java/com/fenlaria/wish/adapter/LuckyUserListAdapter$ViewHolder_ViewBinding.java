/*
 * Fills the four view fields of a lucky-user row holder from the row layout and nulls them again
 * on unbind. ButterKnife.bind in LuckyUserListAdapter.ViewHolder finds this class by the holder's
 * class name plus "_ViewBinding", so both names must stay in step.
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

public class LuckyUserListAdapter$ViewHolder_ViewBinding<T extends LuckyUserListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LuckyUserListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or has another view type; the quoted
    // field name labels that error.
    target.mTvAwardPersonName = Utils.findRequiredViewAsType(source, R.id.tv_lucky_person_name, "field 'mTvAwardPersonName'", TextView.class);
    target.mTvAwardName = Utils.findRequiredViewAsType(source, R.id.tv_award_name, "field 'mTvAwardName'", TextView.class);
    target.mTvLuckyCoins = Utils.findRequiredViewAsType(source, R.id.tv_total_lucky_coins, "field 'mTvLuckyCoins'", TextView.class);
    target.mCivLuckyUser = Utils.findRequiredViewAsType(source, R.id.civ_lucky_user, "field 'mCivLuckyUser'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, nulled last, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvAwardPersonName = null;
    target.mTvAwardName = null;
    target.mTvLuckyCoins = null;
    target.mCivLuckyUser = null;

    this.target = null;
  }
}
