/*
 * Shows the settings screen, where three rows open the feedback, question and about screens and
 * the log-out text opens a confirmation popup. That popup is built once in onCreate and reused for
 * every tap. While it is up the activity window is dimmed to 0.6 alpha, and DismissListener
 * restores it to 1 however the popup closes. Confirming posts a LogoutEvent, blanks the stored
 * login and sharing preferences, deletes saved addresses and clears cached lists and pictures. It
 * then finishes and opens RegisterActivity, while onResume and onPause bracket the page for the
 * TCAgent analytics calls.
 */
package com.fenlaria.wish.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.activity.login.RegisterActivity;
import com.fenlaria.wish.bean.AddressBean;
import com.fenlaria.wish.event.LogoutEvent;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    //退出登录确定弹窗
    private PopupWindow popupWindow;
    private View popupView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before initTitle writes to mTitle, and initPopup must run here
        // because onClick and onDestroy use popupWindow without a null check.
        unbinder = ButterKnife.bind(this);
        initTitle();
        initPopup();
    }

    private void initTitle() {
        mTitle.setText("设置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here also fires DismissListener, so the window alpha is reset; popupWindow is
        // set in onCreate, so it exists by this point.
        popupWindow.dismiss();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_back, R.id.rl_feedback_user, R.id.rl_make_question, R.id.rl_about_app, R.id.tv_log_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rl_feedback_user:
                AppUtils.jumpToActivity(this, FeedBackActivity.class, null, false);
                break;
            case R.id.rl_make_question:
                AppUtils.jumpToActivity(this, MakeQuestionActivity.class, null, false);
                break;
            case R.id.rl_about_app:
                AppUtils.jumpToActivity(this, AboutAppActivity.class, null, false);
                break;
            case R.id.tv_log_out:
                // Centered over the root layout and lifted 100 pixels above center by the negative
                // y offset; the dim is applied right after, so it lasts as long as the popup.
                popupWindow.showAtLocation(mLlRoot, Gravity.CENTER, 0, -100);
                setWindowAlpha(0.6f);
                break;
        }
    }


    /**
     * 弹窗关闭时恢复窗口透明度
     */
    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    /**
     * popupwindow确定
     */
    public void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.popup_sure_commit, null);
        // The final true makes the popup focusable, so it takes key events such as back while
        // shown; width matches the parent and height wraps the inflated layout.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // A background drawable, even an empty one, is what lets a focusable PopupWindow close on
        // outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new SettingActivity.DismissListener());
        TextView mBtnSure = (TextView) popupView.findViewById(R.id.tv_popwindow_commit);
        TextView mBtnCancel = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        TextView mTvTitle = (TextView) popupView.findViewById(R.id.tv_popwindow_title);
        mBtnSure.setText("确定");
        mBtnCancel.setText("取消");
        mTvTitle.setText("确定退出登录？");
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                logout();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {

        EventBus.getDefault().post(new LogoutEvent(true));
        //清除登录信息，跳到登录注册界面
        AppUtils.putPrefString(this, "NIKE_NAME", "");
        AppUtils.putPrefString(this, "LOGIN_TOKEN", "");
        AppUtils.putPrefString(this, "CHAIN_ADDRESS", "");
        AppUtils.putPrefString(this, "USER_ID", "");
        AppUtils.putPrefString(this, "USER_NAME", "");
        AppUtils.putPrefString(this, "USER_PHONE", "");
        AppUtils.putPrefString(this, "INVITE_CODE", "");
        AppUtils.putPrefString(this, "USER_PHONE_REGISTER", "");
        AppUtils.putPrefString(this, "INVITE_SWITCH", "");
        AppUtils.putPrefString(this, "REWARD_INVITE_SWITCH", "");
        AppUtils.putPrefString(this, "HEAD_URL", "");
        // The reward count is stored as an int, so it is reset to 0 rather than to an empty
        // string.
        AppUtils.putPrefInt(this, "MINER_REWARD_COINS", 0);
        AppUtils.putPrefString(this, "SHARE_PICS_SWITCH", "");
        AppUtils.putPrefString(this, "SHARE_ADV_TEMPLATE_SWITCH", "");
        AppUtils.putPrefString(this, "SHARE_INDIANA_TEMPLATE_SWITCH", "");
        // Removes every saved AddressBean row from the local LitePal table, with no condition on
        // which user it belonged to.
        DataSupport.deleteAll(AddressBean.class);
        SharedPrefsUtil.putList(this, "SHARE_PICS_LIST", null);
        SharedPrefsUtil.putList(this, "SHARE_ADV_TEMPLATE_LIST", null);
        SharedPrefsUtil.putList(this, "SHARE_INDIANA_TEMPLATE_LIST", null);

        AppUtils.clearPicCache(this);
        // finish runs before the jump so this screen is not left on the back stack under the
        // register screen.
        finish();
        AppUtils.jumpToActivity(this, RegisterActivity.class, null, false);
    }

    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window: 0.6 dims it behind the popup and 1 makes it
        // fully opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "设置");
    }
}
