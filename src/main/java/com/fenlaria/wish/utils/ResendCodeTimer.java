/*
 * Countdown for a resend-code label. Each tick makes the TextView unclickable and shows the whole
 * seconds remaining, and onFinish restores a clickable retry label in another color. Counting
 * begins with CountDownTimer's start(); type is stored at construction and checked on each
 * callback.
 */
package com.fenlaria.wish.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * <倒计时处理器>
 */
public class ResendCodeTimer extends CountDownTimer {
    private TextView textView;
    private int type;


    public ResendCodeTimer(TextView tv, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.textView = tv;
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates: 59,400 ms left shows "重新发送(59)".
        String src = "重新发送(" + millisUntilFinished / 1000 + ")";
        textView.setText(src);
        textView.setTextColor(Color.parseColor("#A4A5A6"));
        if (type == 1) {
        }

        SpannableString spanText = new SpannableString(textView.getText().toString());
        ForegroundColorSpan color = new ForegroundColorSpan(Color.RED);
        textView.setText(spanText);
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        // The label becomes clickable again only here, once the countdown ends.
        textView.setClickable(true);
        textView.setTextColor(Color.parseColor("#5A84FE"));
        if (type == 1) {
        }
    }
}
