/*
 * Signs the user in with a phone number and an SMS code. onClick checks the input and then calls
 * sendCode or login. sendCode asks for a code and may switch the form into picture-code mode;
 * login posts the phone, code and invite code, and on success stores the returned profile in
 * preferences and opens MainActivity. The other two click targets open the terms and privacy pages
 * in the web page screen. The resend timer started after a sent code is cancelled in onDestroy,
 * next to the view unbinding.
 */
package com.fenlaria.wish.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.bean.LoginBean;
import com.fenlaria.wish.bean.SendCodeBean;
import com.fenlaria.wish.callback.LoginCallback;
import com.fenlaria.wish.callback.SendCodeCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.utils.PhoneUtils;
import com.fenlaria.wish.utils.ResendCodeTimer;
import com.kyleduo.switchbutton.SwitchButton;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 登录注册界面：手机号+短信验证码登录，未注册的手机号自动注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTilte;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_phone_register)
    EditText mEtPhoneRegister;
    @BindView(R.id.et_sms_code_register)
    EditText mEtSmsCode;
    @BindView(R.id.rl_pic_code)
    RelativeLayout mRlPicCode;
    @BindView(R.id.iv_pic_code)
    ImageView mIvPicCode;
    @BindView(R.id.et_pic_code_register)
    EditText mEtPicCode;
    @BindView(R.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(R.id.sbtn_change_base_url)
    SwitchButton mSbtnChangeBaseUrl;
    @BindView(R.id.tv_login_reward)
    TextView mTvLoginReward;

    private Unbinder unbinder;
    /**
     * Created in onCreate and used only around the login request.
     */
    private LoadingAlertDialog loadingDialog;
    /**
     * Stays null until a code has been sent successfully; onDestroy checks for that.
     */
    private ResendCodeTimer codeTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        mTvTilte.setText("登录");
        loadingDialog = new LoadingAlertDialog(this);
    }

    /**
     * tv_tiaokuan and tv_zhengce have no bound field; ButterKnife attaches this method to them by
     * id alone.
     */
    @OnClick({R.id.btn_submit, R.id.tv_get_code, R.id.tv_tiaokuan, R.id.tv_zhengce})
    public void onClick(View view) {
        // The phone is read and trimmed once for both form branches; the two page links ignore it.
        String phone = mEtPhoneRegister.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (!PhoneUtils.isValidPhone(phone)) {
                    AppUtils.showToast(this, "请输入正确的手机号");
                } else if (mRlPicCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtPicCode.getText().toString().trim())) {
                    AppUtils.showToast(this, "请输入图片验证码");
                } else {
                    sendCode(phone, mEtPicCode.getText().toString().trim());
                }
                break;
            case R.id.btn_submit:
                // The code is only checked for being non-empty; whether it is right is decided by
                // the login response.
                String code = mEtSmsCode.getText().toString().trim();
                if (!PhoneUtils.isValidPhone(phone)) {
                    AppUtils.showToast(this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    AppUtils.showToast(this, "请输入验证码");
                } else {
                    login(phone, code, mEtInviteCode.getText().toString().trim());
                }
                break;
            case R.id.tv_tiaokuan:
                openPage("public/tiaokuan.html", "用户协议");
                break;
            case R.id.tv_zhengce:
                openPage("public/zhengce.html", "隐私政策");
                break;
        }
    }

    private void openPage(String page, String title) {
        Bundle bundle = new Bundle();
        // The page path is appended to ApiConfig.baseUrl, for example baseUrl +
        // "public/tiaokuan.html" for the terms.
        bundle.putString("url", ApiConfig.baseUrl + page);
        bundle.putString("title", title);
        AppUtils.jumpToActivity(this, ExplainBitCoinActivity.class, bundle, false);
    }

    /**
     * Asks for an SMS code. An answer with data.needPicCode shows the picture-code row instead of
     * starting the countdown; the code typed there goes with the next request.
     */
    private void sendCode(String phone, String picCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("picCode", picCode);
        OkHttpUtils.post()
                .url(ApiConfig.baseUrl + "iwishapi/user/sendCode")
                .params(params)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(this, "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new SendCodeCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleSendCode((SendCodeBean) response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppUtils.showToast(RegisterActivity.this, getResources().getString(R.string.net_error));
                    }
                });
    }

    private void handleSendCode(SendCodeBean response) {
        // needPicCode is tested before errorCode, so an answer asking for a picture code shows
        // that row and starts no timer, even when errorCode is 200. The old picture-code entry is
        // cleared so the new image is typed fresh.
        if (response != null && response.getData() != null && response.getData().isNeedPicCode()) {
            mRlPicCode.setVisibility(View.VISIBLE);
            mEtPicCode.setText("");
            Glide.with(this).load(response.getData().getPicCodeUrl()).into(mIvPicCode);
            AppUtils.showToast(this, TextUtils.isEmpty(response.getReason()) ? "请输入图片验证码" : response.getReason());
        } else if (response != null && response.getErrorCode() == 200) {
            AppUtils.showToast(this, "验证码已发送");
            // The timer gets the get-code label along with 60000, 1000 and 1, and is kept in
            // codeTimer so onDestroy can cancel it.
            codeTimer = new ResendCodeTimer(mTvGetCode, 60000, 1000, 1);
            codeTimer.start();
        } else if (response != null && !TextUtils.isEmpty(response.getReason())) {
            AppUtils.showToast(this, response.getReason());
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.code_error));
        }
    }

    private void login(String phone, String code, String inviteCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("inviteCode", inviteCode);
        OkHttpUtils.post()
                .url(ApiConfig.baseUrl + "iwishapi/user/login")
                .params(params)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(this, "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new LoginCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog shown here is dismissed in both onResponse and onError, so it
                        // closes on every outcome.
                        loadingDialog.showLoading("登录中...");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        loadingDialog.dismiss();
                        handleLogin((LoginBean) response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        AppUtils.showToast(RegisterActivity.this, getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * Keeps the profile the other screens read, then opens the main screen in place of this one.
     */
    private void handleLogin(LoginBean response) {
        // Success needs errorCode 200 and a data object; anything else shows the server's reason
        // or a generic failure text.
        if (response != null && response.getErrorCode() == 200 && response.getData() != null) {
            LoginBean.DataBean data = response.getData();
            // LOGIN_TOKEN becomes the ACCESS_TOKEN header of later requests, and INVITE_CODE and
            // HEAD_URL feed the share link built on the detail screen.
            AppUtils.putPrefString(this, "LOGIN_TOKEN", data.getToken());
            AppUtils.putPrefString(this, "USER_ID", data.getUserId());
            AppUtils.putPrefString(this, "USER_PHONE", data.getPhone());
            AppUtils.putPrefString(this, "NIKE_NAME", data.getNickname());
            AppUtils.putPrefString(this, "CHAIN_ADDRESS", data.getChainAddress());
            AppUtils.putPrefString(this, "INVITE_CODE", data.getInviteCode());
            AppUtils.putPrefString(this, "HEAD_URL", data.getHeadImgUrl());
            AppUtils.jumpToActivity(this, MainActivity.class, null, true);
        } else if (response != null && !TextUtils.isEmpty(response.getReason())) {
            AppUtils.showToast(this, response.getReason());
        } else {
            AppUtils.showToast(this, "登录失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "登录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer is null if no code was sent. Cancelling it before unbinding stops the timer,
        // which was given the get-code label.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        unbinder.unbind();
    }
}
