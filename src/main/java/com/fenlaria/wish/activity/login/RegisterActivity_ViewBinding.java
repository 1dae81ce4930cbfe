/*
 * Wires the register screen's views into a RegisterActivity, sends their clicks to its onClick,
 * and later undoes that wiring. The constructor looks up each required view in source by id and
 * assigns it to the matching target field. The submit button, the get-code text and the two terms
 * links each get a debouncing listener that forwards to target.onClick, and those four views are
 * also kept in private fields. unbind can run only once after construction: it clears the target's
 * fields, detaches the four listeners and drops the target, and a second call throws.
 */
package com.fenlaria.wish.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenlaria.wish.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity receiving the bound views. It is set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * These four views are kept here rather than read back from the target, because unbind nulls the
   * target's fields first and still needs the views afterwards to remove their listeners.
   */
  private View viewSubmit;

  private View viewGetCode;

  private View viewTiaokuan;

  private View viewZhengce;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // findRequiredView throws rather than returning null when the id is absent from source, and
    // the quoted text names the field and method in that error, so a layout missing this id fails
    // at bind time.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTilte = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTilte'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPhoneRegister = Utils.findRequiredViewAsType(source, R.id.et_phone_register, "field 'mEtPhoneRegister'", EditText.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code_register, "field 'mEtSmsCode'", EditText.class);
    target.mRlPicCode = Utils.findRequiredViewAsType(source, R.id.rl_pic_code, "field 'mRlPicCode'", RelativeLayout.class);
    target.mIvPicCode = Utils.findRequiredViewAsType(source, R.id.iv_pic_code, "field 'mIvPicCode'", ImageView.class);
    target.mEtPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code_register, "field 'mEtPicCode'", EditText.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mEtInviteCode'", EditText.class);
    target.mSbtnChangeBaseUrl = Utils.findRequiredViewAsType(source, R.id.sbtn_change_base_url, "field 'mSbtnChangeBaseUrl'", SwitchButton.class);
    target.mTvLoginReward = Utils.findRequiredViewAsType(source, R.id.tv_login_reward, "field 'mTvLoginReward'", TextView.class);
    // tv_tiaokuan and tv_zhengce have no field in the target. Only their listeners are set, so
    // they appear in unbind only as listener removals.
    view = Utils.findRequiredView(source, R.id.tv_tiaokuan, "method 'onClick'");
    viewTiaokuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhengce, "method 'onClick'");
    viewZhengce = view;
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
    // A second unbind finds target already null and throws IllegalStateException instead of
    // touching cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlRoot = null;
    target.mBtnSubmit = null;
    target.mTvTilte = null;
    target.mTvGetCode = null;
    target.mEtPhoneRegister = null;
    target.mEtSmsCode = null;
    target.mRlPicCode = null;
    target.mIvPicCode = null;
    target.mEtPicCode = null;
    target.mEtInviteCode = null;
    target.mSbtnChangeBaseUrl = null;
    target.mTvLoginReward = null;

    // Each listener captures target, so the listeners are removed to stop the views from keeping
    // the activity reachable.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewTiaokuan.setOnClickListener(null);
    viewTiaokuan = null;
    viewZhengce.setOnClickListener(null);
    viewZhengce = null;

    this.target = null;
  }
}
