/*
 * Looks up the three row views of a ParticipantsListAdapter.ViewHolder by id and assigns them to
 * its fields. findRequiredViewAsType throws if an id is missing or the view has the wrong class.
 * unbind nulls those fields and the stored target, so a second unbind call hits the
 * IllegalStateException.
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

public class ParticipantsListAdapter$ViewHolder_ViewBinding<T extends ParticipantsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ParticipantsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvParticiantPic = Utils.findRequiredViewAsType(source, R.id.iv_particiant_pic, "field 'mIvParticiantPic'", CircleImageView.class);
    target.mTvParticiantName = Utils.findRequiredViewAsType(source, R.id.tv_particiant_name, "field 'mTvParticiantName'", TextView.class);
    target.mTvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'mTvCoinCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvParticiantPic = null;
    target.mTvParticiantName = null;
    target.mTvCoinCount = null;

    this.target = null;
  }
}
