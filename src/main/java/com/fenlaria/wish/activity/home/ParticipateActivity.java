/*
 * Lets the user choose how many coins to stake on a prize and then submits them. initViews reads
 * myCoin, prizeId and totalCoin from the extras. After that, the text watcher and the ±1/±10
 * buttons keep remainingCoin equal to myCoin minus participantCoin. updateButtons turns each step
 * button and the submit button on or grey from those two values. participate posts prizeId and the
 * stake; on success it posts a ParticipatedEvent on EventBus and closes the screen.
 */
package com.fenlaria.wish.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.bean.ParticipateResultBean;
import com.fenlaria.wish.callback.ParticipateResultCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.ParticipatedEvent;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @ File ParticipateActivity
 * @ Description 参加对决，参与夺宝
 */
public class ParticipateActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_current_coins)
    TextView mTvCurrentCoins;
    @BindView(R.id.tv_my_last_coins)
    TextView mTvMyLastCoins;
    @BindView(R.id.et_participant_coin)
    EditText mEtParticipantCoin;
    @BindView(R.id.btn_minus10)
    Button mBtnMinus10;
    @BindView(R.id.btn_minus1)
    Button mBtnMinus1;
    @BindView(R.id.btn_add1)
    Button mBtnAdd1;
    @BindView(R.id.btn_add10)
    Button mBtnAdd10;
    @BindView(R.id.btn_participant_right_now)
    Button mBtnParticipantRightNow;

    /**
     * myCoin is the balance passed in. remainingCoin and participantCoin always add up to it after
     * each button step or text edit.
     */
    private int myCoin,remainingCoin,participantCoin;
    private long prizeId;
    private Unbinder unbinder;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_layout);
        unbinder = ButterKnife.bind(this);
        initViews();
        // The watcher is attached after initViews, so the first "0" written by updateButtons(true)
        // does not run it.
        initInputWatcher();
    }

    private void initInputWatcher() {
        mEtParticipantCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Drops one leading zero from input longer than one character. Changing the
                // Editable here runs this watcher again, so "007" ends up as "7".
                if (s.toString().length()>1&&content.startsWith("0")) {
                   s.replace(0,1,"");
                }
                if (!TextUtils.isEmpty(s.toString())) {
                        // Example: myCoin 100 and typing 30 give remainingCoin 70 and
                        // participantCoin 30.
                        int typedCoin = Integer.parseInt(s.toString());
                        remainingCoin = myCoin - typedCoin;
                        participantCoin = typedCoin;
                        Logger.logError("myLastCoin=== "+remainingCoin+" myParticipantCoin==  "+participantCoin);
                        // Passes false so the field is not rewritten while the user types; setText
                        // would run this watcher again and move the cursor.
                        updateButtons(false);
                }else {
                    // Empty input counts as a stake of zero. updateButtons(true) then writes "0"
                    // back, which runs the watcher once more with "0".
                    participantCoin = 0;
                    remainingCoin = myCoin;
                    updateButtons(true);
                }
            }
        });
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Missing keys read as 0, so a missing myCoin leaves every add button and the submit
        // button grey.
        myCoin = bundle.getInt("myCoin");
        prizeId = bundle.getLong("prizeId");

        mTvTitle.setText("参加夺宝");

        //我的剩余先知分
        SpannableStringBuilder myLastCoins = new SpannableStringBuilder("剩余 " + myCoin + " 先知分");
        // Colours the first two characters and the last three black, so the number and the spaces
        // around it keep the TextView's own colour.
        myLastCoins.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myLastCoins.setSpan(new ForegroundColorSpan(Color.BLACK), myLastCoins.length() - 3, myLastCoins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMyLastCoins.setText(myLastCoins);
        remainingCoin = myCoin;
        updateButtons(true);

        //当前已投入先知分
        int totalCoinInt = bundle.getInt("totalCoin");
        SpannableStringBuilder totalCoins = new SpannableStringBuilder("当前 " + totalCoinInt + " 先知分");
        totalCoins.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalCoins.setSpan(new ForegroundColorSpan(Color.BLACK), totalCoins.length() - 3, totalCoins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCurrentCoins.setText(totalCoins);
    }

    /**
     * With isShowCoin true, the field is first set to participantCoin, for example after a button
     * step. In every case it then sets each button's background and clickability from
     * remainingCoin and participantCoin.
     */
    private void updateButtons(boolean isShowCoin) {
        if (isShowCoin) {
            mEtParticipantCoin.setText(participantCoin+"");
        }

        //last coin
        if (remainingCoin<=0) {
            mBtnAdd1.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
            mBtnAdd1.setClickable(false);
            mBtnAdd10.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
            mBtnAdd10.setClickable(false);
        }else {
            if ((remainingCoin/10<1)) {    //add button
                mBtnAdd1.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                mBtnAdd1.setClickable(true);
                mBtnAdd10.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
                mBtnAdd10.setClickable(false);
            }else {
                mBtnAdd1.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                mBtnAdd1.setClickable(true);
                mBtnAdd10.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                mBtnAdd10.setClickable(true);
            }
        }

        //participant coin
        if(participantCoin<=0) {
            // The minus buttons follow the same rule on participantCoin, so a step can never take
            // the stake below zero.
            mBtnMinus10.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
            mBtnMinus10.setClickable(false);    //minus button
            mBtnMinus1.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
            mBtnMinus1.setClickable(false);
        }else {
            if ((participantCoin/10<1)) {
                mBtnMinus10.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
                mBtnMinus10.setClickable(false);    //minus button
                mBtnMinus1.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                mBtnMinus1.setClickable(true);
            }else {
                mBtnMinus1.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                mBtnMinus1.setClickable(true);
                mBtnMinus10.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                mBtnMinus10.setClickable(true);
            }
        }

        //立即参与按钮是否可用
        if (participantCoin > 0&&participantCoin<=myCoin) {
            // Submit works only for a stake from 1 to myCoin. Typing 150 with a balance of 100
            // sets remainingCoin to -50, which greys the submit button and both add buttons.
            mBtnParticipantRightNow.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
            mBtnParticipantRightNow.setClickable(true);
        }else {
            mBtnParticipantRightNow.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
            mBtnParticipantRightNow.setClickable(false);
        }
        // Moves the cursor to the end after setText, which would otherwise place it at the start.
        mEtParticipantCoin.setSelection(mEtParticipantCoin.getText().length());

        Logger.logError("myCoin== "+myCoin+" myLastCoin== "+remainingCoin+" myParticipantCoin=== "+participantCoin);
    }

    @OnClick({R.id.btn_back, R.id.btn_minus10, R.id.btn_minus1, R.id.btn_add1, R.id.btn_add10, R.id.btn_participant_right_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_minus10:
                // Each step moves coins between remainingCoin and participantCoin, so their sum is
                // unchanged. It relies on updateButtons having made out-of-range steps
                // unclickable.
                remainingCoin+=10;
                participantCoin-=10;
                updateButtons(true);
                break;
            case R.id.btn_minus1:
                remainingCoin++;
                participantCoin--;
                updateButtons(true);
                break;
            case R.id.btn_add1:
                remainingCoin--;
                participantCoin++;
                updateButtons(true);
                break;
            case R.id.btn_add10:
                remainingCoin-=10;
                participantCoin+=10;
                updateButtons(true);
                break;
            case R.id.btn_participant_right_now:
                participate();
                break;
        }
    }

    /**
     * Stakes participantCoin on the draw; on success tells 我的夺宝 to refresh and closes.
     */
    private void participate() {
        // The stake sent is participantCoin as it stands when the button is pressed.
        Map<String, String> params = new HashMap<>();
        params.put("prizeId", prizeId + "");
        params.put("coin", participantCoin + "");
        OkHttpUtils.post().url(ApiConfig.baseUrl + "iwishapi/indiana/participate")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new ParticipateResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        ParticipateResultBean bean = (ParticipateResultBean) response;
                        if (bean != null && bean.getErrorCode() == 200) {
                            AppUtils.showToast(ParticipateActivity.this, "参与成功");
                            // The event is posted before finish() so that listeners can refresh
                            // for the new entry.
                            EventBus.getDefault().post(new ParticipatedEvent(true));
                            finish();
                        } else if (bean != null && !TextUtils.isEmpty(bean.getReason())) {
                            AppUtils.showToast(ParticipateActivity.this, bean.getReason());
                        } else {
                            AppUtils.showToast(ParticipateActivity.this, getResources().getString(R.string.code_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the screen stays open and the same
                        // stake can be submitted again.
                        AppUtils.showToast(ParticipateActivity.this, getResources().getString(R.string.net_error));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound buttons and fields to null.
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timer under the same label that onPause uses to end it.
        TCAgent.onPageStart(this,"参加夺宝");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"参加夺宝");
    }
}
