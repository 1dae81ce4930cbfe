/*
 * Connects the activity's annotated fields to views in its layout and routes the back button to
 * the activity's onClick. The constructor looks up each id in the source view and assigns it into
 * the target, failing if a view is missing or of another type. unbind reverses this by nulling
 * those fields, detaching the click listener and dropping the target, and may be called only once.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckNumbersActivity_ViewBinding<T extends CheckNumbersActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewBtnBack;

  @UiThread
  public CheckNumbersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCivHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_grid_view_check_number, "field 'mCivHeadImg'", CircleImageView.class);
    target.mTvUserCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_participant_coins, "field 'mTvUserCoins'", TextView.class);
    target.mIvAwardCup = Utils.findRequiredViewAsType(source, R.id.iv_award_cup, "field 'mIvAwardCup'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_check_number, "field 'mTvUserName'", TextView.class);
    target.mLvCHeckNumbers = Utils.findRequiredViewAsType(source, R.id.lv_check_numbers, "field 'mLvCHeckNumbers'", XListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // Repeated clicks arriving in quick succession are ignored, so a double tap does not run the
    // back action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvTitle = null;
    target.mCivHeadImg = null;
    target.mTvUserCoins = null;
    target.mIvAwardCup = null;
    target.mTvUserName = null;
    target.mLvCHeckNumbers = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
