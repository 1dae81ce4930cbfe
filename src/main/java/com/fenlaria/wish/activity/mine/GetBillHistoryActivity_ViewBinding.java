/*
 * Wires GetBillHistoryActivity's list, title and right-icon fields to views in the source view,
 * and sends clicks on the right icon and back button to the activity's onClick through debouncing
 * listeners. unbind undoes this by clearing the fields and listeners, and may be called only once.
 */
package com.fenlaria.wish.activity.mine;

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

public class GetBillHistoryActivity_ViewBinding<T extends GetBillHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View viewIcRight;

  private View viewBtnBack;

  @UiThread
  public GetBillHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mLvBillHistory = Utils.findRequiredViewAsType(source, R.id.lv_bill_history, "field 'mLvBillHistory'", XListView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_right, "field 'mIvIcRight' and method 'onClick'");
    target.mIvIcRight = Utils.castView(view, R.id.ic_right, "field 'mIvIcRight'", ImageView.class);
    viewIcRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvBillHistory = null;
    target.mTvTitle = null;
    target.mIvIcRight = null;

    viewIcRight.setOnClickListener(null);
    viewIcRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
