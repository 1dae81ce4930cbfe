/*
 * Confirmation screen after a reward is claimed, with a title and two exits. The back button
 * returns normally and then posts a PrizeClaimedEvent(true) on the default EventBus for any
 * subscribers. The home button finishes this screen and calls AppManager.finishAllActivitiesExcept
 * with MainActivity.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.event.PrizeClaimedEvent;
import com.fenlaria.wish.utils.AppManager;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

public class ReceiveSuccessActivity extends BaseActivity {

    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_success_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("领取奖励");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_back, R.id.tv_back_to_home})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                // The event is posted after onBackPressed, so subscribers hear of it once this
                // screen has started closing; the home exit posts nothing.
                EventBus.getDefault().post(new PrizeClaimedEvent(true));
                break;

            case R.id.tv_back_to_home:
                finish();
                AppManager.getInstance().finishAllActivitiesExcept(MainActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same label at start and end keeps the page timing paired.
        TCAgent.onPageStart(this, "领取奖励");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "领取奖励");
    }
}
