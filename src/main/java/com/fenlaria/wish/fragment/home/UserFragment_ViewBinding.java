/*
 * Connects UserFragment to its layout. The constructor looks up each required view in the given
 * root, stores it in the target's field, and attaches click listeners that call the target's
 * onClick. unbind undoes this: it sets the fields to null, removes the listeners, and clears
 * target, which makes a second call throw. Views that only take clicks are kept in private fields
 * here, solely so unbind can reach them later.
 */
package com.fenlaria.wish.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Null after unbind. The check at the start of unbind uses this to reject a second call.
   */
  protected T target;

  /**
   * Each view that takes clicks is held until unbind removes its listener.
   */
  private View viewSetting;

  private View viewFriendList;

  private View viewProfitRanking;

  private View viewBlockInfo;

  private View viewFriendUser;

  private View viewWallet;

  private View viewHeaderUser;

  private View viewUserRecord;

  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the text passed names what
    // needed it. The same view serves as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.rl_friend_user, "field 'mRlInviteFriends' and method 'onClick'");
    target.mRlInviteFriends = Utils.castView(view, R.id.rl_friend_user, "field 'mRlInviteFriends'", RelativeLayout.class);
    viewFriendUser = view;
    // A DebouncingOnClickListener ignores repeated clicks that come before it resets on the main
    // thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds the view and casts it in one step, and fails if the view is
    // missing or of the wrong type.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvMyBitCoins = Utils.findRequiredViewAsType(source, R.id.tv_my_bit_coins, "field 'mTvMyBitCoins'", TextView.class);
    target.mTvMyBitAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_bit_address, "field 'mTvMyBitAddress'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_header_user, "field 'mIvUserHead' and method 'onClick'");
    target.mIvUserHead = Utils.castView(view, R.id.iv_header_user, "field 'mIvUserHead'", CircleImageView.class);
    viewHeaderUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvDotMiner = Utils.findRequiredViewAsType(source, R.id.iv_dot_miner, "field 'mIvDotMiner'", ImageView.class);
    target.mLlUserFragment = Utils.findRequiredViewAsType(source, R.id.ll_user_fragment, "field 'mLlUserFragment'", LinearLayout.class);
    target.mTvMyFriends = Utils.findRequiredViewAsType(source, R.id.tv_my_friends, "field 'mTvMyFriends'", TextView.class);
    target.mTvUserInviteCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_invite_coins, "field 'mTvUserInviteCoins'", TextView.class);
    // This row and the next several have no field in the fragment. They are looked up only so a
    // click listener can be attached.
    view = Utils.findRequiredView(source, R.id.rl_block_info, "method 'onClick'");
    viewBlockInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'onClick'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_record, "method 'onClick'");
    viewUserRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profit_ranking, "method 'onClick'");
    viewProfitRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_friend_list, "method 'onClick'");
    viewFriendList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    viewSetting = view;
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
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null lets a late callback in the fragment see that the view is gone
    // instead of touching a destroyed one.
    target.mRlInviteFriends = null;
    target.mTvNickName = null;
    target.mTvMyBitCoins = null;
    target.mTvMyBitAddress = null;
    target.mLlRoot = null;
    target.mIvUserHead = null;
    target.mIvDotMiner = null;
    target.mLlUserFragment = null;
    target.mTvMyFriends = null;
    target.mTvUserInviteCoins = null;

    // Removing the listeners keeps the views from holding the fragment through the listener
    // objects.
    viewFriendUser.setOnClickListener(null);
    viewFriendUser = null;
    viewHeaderUser.setOnClickListener(null);
    viewHeaderUser = null;
    viewBlockInfo.setOnClickListener(null);
    viewBlockInfo = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewUserRecord.setOnClickListener(null);
    viewUserRecord = null;
    viewProfitRanking.setOnClickListener(null);
    viewProfitRanking = null;
    viewFriendList.setOnClickListener(null);
    viewFriendList = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;

    this.target = null;
  }
}
