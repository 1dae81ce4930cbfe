/*
 * Binds AddAddressActivity's title, root layout and six edit texts by id. It sends clicks on the
 * select-area field, back button, commit text and select-area row to the activity's onClick
 * through debouncing listeners. The four clickable views are kept here so unbind can still remove
 * their listeners after it nulls the activity's fields. unbind then drops the target and throws if
 * called again.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Only et_select_area is both a field and a click target. The back button, commit text and
   * select-area row have no field in the activity.
   */
  private View viewSelectArea;

  private View viewBack;

  private View viewCommitAddress;

  private View viewSelectAreaLayout;

  @UiThread
  public AddAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // The lookup throws with this description if the id is missing, so a layout lacking any of
    // these ids fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_select_area, "field 'mEtSelectArea' and method 'onClick'");
    target.mEtSelectArea = Utils.castView(view, R.id.et_select_area, "field 'mEtSelectArea'", EditText.class);
    viewSelectArea = view;
    // The debouncing listener suppresses rapid repeat clicks, so one double tap cannot open the
    // picker or commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtUserNameAddress = Utils.findRequiredViewAsType(source, R.id.et_user_name_address, "field 'mEtUserNameAddress'", EditText.class);
    target.mEtUserPhoneAddress = Utils.findRequiredViewAsType(source, R.id.et_user_phone_address, "field 'mEtUserPhoneAddress'", EditText.class);
    target.mEtUserDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_user_detail_address, "field 'mEtUserDetailAddress'", EditText.class);
    target.mEtBankNameAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_name_address, "field 'mEtBankNameAddress'", EditText.class);
    target.mEtBankCardAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_card_address, "field 'mEtBankCardAddress'", EditText.class);
    target.mEtBeizhuAddress = Utils.findRequiredViewAsType(source, R.id.et_beizhu_address, "field 'mEtBeizhuAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_address, "method 'onClick'");
    viewCommitAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_area, "method 'onClick'");
    viewSelectAreaLayout = view;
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
    // this.target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLlRoot = null;
    target.mEtSelectArea = null;
    target.mEtUserNameAddress = null;
    target.mEtUserPhoneAddress = null;
    target.mEtUserDetailAddress = null;
    target.mEtBankNameAddress = null;
    target.mEtBankCardAddress = null;
    target.mEtBeizhuAddress = null;

    // Each listener captures the target activity, so the listeners are removed before the view
    // references are dropped.
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommitAddress.setOnClickListener(null);
    viewCommitAddress = null;
    viewSelectAreaLayout.setOnClickListener(null);
    viewSelectAreaLayout = null;

    this.target = null;
  }
}
