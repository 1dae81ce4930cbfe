/*
 * Connects AnnouncedFragment's three @BindView fields to its layout and releases them again. The
 * constructor looks up each id in the source view and casts it to the field's type, and unbind
 * nulls the fields and drops the target reference.
 */
package com.fenlaria.wish.fragment.gaincoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class AnnouncedFragment_ViewBinding<T extends AnnouncedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AnnouncedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted field name is used in that failure message.
    target.mLvAnnounced = Utils.findRequiredViewAsType(source, R.id.lv_announced, "field 'mLvAnnounced'", XListView.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvAnnounced = null;
    target.mRlLoading = null;
    target.mIvLoading = null;

    this.target = null;
  }
}
