/*
 * Wires the stake screen's views into a ParticipateActivity. The constructor looks up each
 * required view, stores the nine fields on the target, and gives the five step and submit buttons
 * and the back button a debouncing listener that calls target.onClick. The six clicked views are
 * also kept here, so unbind can remove their listeners, null the target's fields and drop the
 * target. unbind may run only once.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

/**
 * Binds the stake screen's views and sends the back, step and submit clicks to the target's onClick.
 */
public class ParticipateActivity_ViewBinding<T extends ParticipateActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null target marks the binding as
   * already released.
   */
  protected T target;

  /**
   * These view references are held only so unbind can remove their listeners.
   */
  private View backView;
  private View minus10View;
  private View minus1View;
  private View add1View;
  private View add10View;
  private View participateView;

  @UiThread
  public ParticipateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCurrentCoins = Utils.findRequiredViewAsType(source, R.id.tv_current_coins, "field 'mTvCurrentCoins'", TextView.class);
    target.mTvMyLastCoins = Utils.findRequiredViewAsType(source, R.id.tv_my_last_coins, "field 'mTvMyLastCoins'", TextView.class);
    target.mEtParticipantCoin = Utils.findRequiredViewAsType(source, R.id.et_participant_coin, "field 'mEtParticipantCoin'", EditText.class);
    // The description string names the field and method; it goes into the exception message if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_minus10, "field 'mBtnMinus10' and method 'onClick'");
    target.mBtnMinus10 = Utils.castView(view, R.id.btn_minus10, "field 'mBtnMinus10'", Button.class);
    minus10View = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread's next
    // pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_minus1, "field 'mBtnMinus1' and method 'onClick'");
    target.mBtnMinus1 = Utils.castView(view, R.id.btn_minus1, "field 'mBtnMinus1'", Button.class);
    minus1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add1, "field 'mBtnAdd1' and method 'onClick'");
    target.mBtnAdd1 = Utils.castView(view, R.id.btn_add1, "field 'mBtnAdd1'", Button.class);
    add1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add10, "field 'mBtnAdd10' and method 'onClick'");
    target.mBtnAdd10 = Utils.castView(view, R.id.btn_add10, "field 'mBtnAdd10'", Button.class);
    add10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_participant_right_now, "field 'mBtnParticipantRightNow' and method 'onClick'");
    target.mBtnParticipantRightNow = Utils.castView(view, R.id.btn_participant_right_now, "field 'mBtnParticipantRightNow'", Button.class);
    participateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field on the target; only its listener is attached, and the view is
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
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
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvCurrentCoins = null;
    target.mTvMyLastCoins = null;
    target.mEtParticipantCoin = null;
    target.mBtnMinus10 = null;
    target.mBtnMinus1 = null;
    target.mBtnAdd1 = null;
    target.mBtnAdd10 = null;
    target.mBtnParticipantRightNow = null;

    // Removing each listener drops the anonymous listener, which holds the target, so the views no
    // longer keep the activity reachable.
    minus10View.setOnClickListener(null);
    minus10View = null;
    minus1View.setOnClickListener(null);
    minus1View = null;
    add1View.setOnClickListener(null);
    add1View = null;
    add10View.setOnClickListener(null);
    add10View = null;
    participateView.setOnClickListener(null);
    participateView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
