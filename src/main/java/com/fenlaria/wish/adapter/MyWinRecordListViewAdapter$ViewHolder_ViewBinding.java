/*
 * Looks up the nine views of a won-prize row (image, texts, gray overlay and claim button), stores
 * them in MyWinRecordListViewAdapter.ViewHolder, and nulls them on unbind. ButterKnife.bind in
 * that holder finds this class by the holder's class name plus "_ViewBinding", so the names must
 * stay in step.
 */
package com.fenlaria.wish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class MyWinRecordListViewAdapter$ViewHolder_ViewBinding<T extends MyWinRecordListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyWinRecordListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in item_my_indiana_record_list_layout with the listed type, else the
    // lookup throws; the quoted field name labels that error.
    target.mIvMyIndiana = Utils.findRequiredViewAsType(source, R.id.iv_item_my_indiana_list, "field 'mIvMyIndiana'", ImageView.class);
    target.mTvNameMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_name_item_my_indiana_list, "field 'mTvNameMyIndiana'", TextView.class);
    target.mTvPriceMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_price_item_my_indiana_list, "field 'mTvPriceMyIndiana'", TextView.class);
    target.mTvPersonCountMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_personcount_item_my_indiana_list, "field 'mTvPersonCountMyIndiana'", TextView.class);
    target.mTvTimeMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_time_item_my_indiana_list, "field 'mTvTimeMyIndiana'", TextView.class);
    target.mTvTotalCoinsMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_total_coins_item_my_indiana_list, "field 'mTvTotalCoinsMyIndiana'", TextView.class);
    target.mTvDiXian = Utils.findRequiredViewAsType(source, R.id.tv_dixian, "field 'mTvDiXian'", TextView.class);
    target.mGrayHierarchy = Utils.findRequiredViewAsType(source, R.id.view_gray_hierarchy, "field 'mGrayHierarchy'", RelativeLayout.class);
    // tv_lingqu takes the place of the win/lose badge used by the draw-record row, and it must be
    // a TextView.
    target.mTvLingqu = Utils.findRequiredViewAsType(source, R.id.tv_lingqu, "field 'mTvLingqu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled last, so calling unbind a second time throws here rather than passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvMyIndiana = null;
    target.mTvNameMyIndiana = null;
    target.mTvPriceMyIndiana = null;
    target.mTvPersonCountMyIndiana = null;
    target.mTvTimeMyIndiana = null;
    target.mTvTotalCoinsMyIndiana = null;
    target.mTvDiXian = null;
    target.mGrayHierarchy = null;
    target.mTvLingqu = null;

    this.target = null;
  }
}
