/*
 * Collects free-text feedback and a contact phone, validates them, and posts them with a fixed
 * type to the feedback endpoint. A loading dialog shows while the request runs, and the screen
 * closes on success. A text link copies an account name to the clipboard and shows a dimming popup
 * whose confirm button opens an external app through its launcher activity. A global layout
 * listener on the root scrolls the form up when the visible frame shrinks by more than 200 pixels,
 * so the submit button stays in view above the keyboard.
 */
package com.fenlaria.wish.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.bean.FeedBackResultBean;
import com.fenlaria.wish.callback.FeedBackResultCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.utils.PhoneUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class FeedBackActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_text_feed_back)
    EditText mEtText;
    @BindView(R.id.et_phone_feed_back)
    EditText mEtPhone;
    @BindView(R.id.btn_submit_feedback)
    TextView mBtnFeedBack;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_launch_wechat)
    TextView mTvLaunchWeChat;

    private LoadingAlertDialog loadingDialog;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Largest window y of the submit button seen while the keyboard is up; 0 means nothing has
     * been recorded yet. It is never reset, so later keyboard openings reuse that maximum.
     */
    private int inputTop;

    private String userPhone;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        unbinder = ButterKnife.bind(this);
        initPopupWindow();
        initViews();
        // Registered after binding because the listener captures mLlRoot and mBtnFeedBack.
        keepInputVisible(mLlRoot, mBtnFeedBack);
    }

    private void initViews() {
        mTvTitle.setText("意见反馈");
        loadingDialog = new LoadingAlertDialog(this);
        userPhone = AppUtils.getPrefString(this, "USER_PHONE");
        if (userPhone != null && !TextUtils.isEmpty(userPhone)) {
            mEtPhone.setText(userPhone);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup, if it is showing, before the bindings are cleared.
        popupWindow.dismiss();
        unbinder.unbind();
    }


    @OnClick({R.id.btn_back, R.id.btn_submit_feedback, R.id.tv_launch_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_submit_feedback:
                String text = mEtText.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The decor view's token is used, and it is available even when no view has focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), imm.HIDE_NOT_ALWAYS);
                // Content, phone presence and phone format are checked in that order; the first
                // failure toasts and breaks without submitting.
                if (TextUtils.isEmpty(text.trim())) {
                    AppUtils.showToast(this, "请填写意见内容后再提交");
                    break;
                } else if (TextUtils.isEmpty(phone)) {
                    AppUtils.showToast(this, "请填写您的电话后再提交");
                    break;
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    AppUtils.showToast(this, "请填写正确电话后再提交");
                    break;
                }

                submitFeedback(text, phone);

                break;
            case R.id.tv_launch_wechat:
                copyWeChatName();
                // Shown centred on the root and 100 pixels above centre, then the window is dimmed
                // to 0.6; AlphaResetListener undoes the dim on any dismissal.
                popupWindow.showAtLocation(mLlRoot, Gravity.CENTER, 0, -100);
                setWindowAlpha(0.6f);
                break;
        }
    }

    private void copyWeChatName() {
        // Uses the older android.text.ClipboardManager, whose setText replaces the clipboard with
        // plain text.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        cmb.setText("示例官方号ExampleOfficial");
    }

    private void launchWeChat() {
        try {
            // Targets one launcher activity by component name, and NEW_TASK starts it in its own
            // task. If that component is absent, startActivity throws ActivityNotFoundException
            // and a long toast is shown instead.
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }
    }

    private void submitFeedback(String text, String phone) {
        Map<String, String> data = new HashMap<>();
        data.put("content", text);
        data.put("phone", phone);
        // type is always sent as "1" from this screen.
        data.put("type", "1");
        OkHttpUtils.post()
                .url(ApiConfig.baseUrl + "iwishapi/myIndiana/addFeedback")
                .params(data)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(
                        FeedBackActivity.this.getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(FeedBackActivity.this))
                .build()
                .execute(new FeedBackResultCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Callbacks can arrive after the activity is destroyed; the isDestroyed
                        // check keeps them from touching views and the dialog.
                        if (isDestroyed()) return;
                        AppUtils.showToast(FeedBackActivity.this,
                                FeedBackActivity.this.getResources().getString(R.string.net_error));
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((FeedBackResultBean) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        loadingDialog.showLoading("提交中...");
                    }

                    public void handleResponse(FeedBackResultBean response, int id) {
                        if (isDestroyed()) return;
                        // Three outcomes: code 200 clears both fields and leaves the screen; a
                        // non-empty server reason is shown as it stands; otherwise a generic
                        // failure toast appears.
                        if (response != null && response.getErrorCode() == 200) {
                            AppUtils.showToast(FeedBackActivity.this, "提交成功");
                            mEtText.setText("");
                            mEtPhone.setText("");
                            onBackPressed();
                        } else if (response != null && response.getReason() != null && !TextUtils.isEmpty(response.getReason())) {
                            AppUtils.showToast(FeedBackActivity.this, response.getReason());
                        } else {
                            AppUtils.showToast(FeedBackActivity.this, "提交失败");
                        }
                        // Runs on every outcome, including after onBackPressed on success.
                        loadingDialog.dismiss();
                    }
                });


    }


    /**
     * 打开微信弹出窗口
     */
    public void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.popup_launch_wechat, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new AlphaResetListener());
        TextView commit = (TextView) popupView.findViewById(R.id.tv_popwindow_commit);
        TextView cancel = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        TextView title = (TextView) popupView.findViewById(R.id.tv_popwindow_title);
        commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the launch attempt, so the dim is reset even if the
                // launch fails.
                popupWindow.dismiss();
                launchWeChat();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }


    class AlphaResetListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0

        getWindow().setAttributes(lp);
    }

    /**
     * Runs on every layout pass of root. A keyboard is inferred when the visible frame's bottom
     * sits more than 200 pixels above the root view's height. In that case root's content is
     * scrolled so the bottom of input meets the visible bottom. Otherwise the scroll returns to 0.
     */
    private void keepInputVisible(final View root ,final View input) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                root.getWindowVisibleDisplayFrame(r);
                // Height hidden below the visible frame: for example, a root view 2000 high with
                // frame bottom 1100 gives 900, which counts as a keyboard.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                if (heightDiff > 200) { // if more than 200 pixels, it's probably a keyboard...
                    int[] inputLocation = new int[2];
                    input.getLocationInWindow(inputLocation);

                    // Keeps the largest top seen. Scrolling root moves input up, so later passes
                    // report a smaller top; keeping the maximum stops the offset from shrinking
                    // back each pass.
                    if (inputTop == 0) {
                        inputTop = inputLocation[1];
                    } else {
                        inputTop = inputLocation[1] > inputTop ? inputLocation[1] : inputTop;
                    }

                    // Offset that lines the bottom of input up with the bottom of the visible
                    // frame. For example, top 1500, height 120 and bottom 1100 give 520. Offsets
                    // above 600 are replaced by 300, so 700 becomes 300, and negative ones by 0.
                    int scrollHeight = inputTop + input.getHeight() - r.bottom;

                    scrollHeight = scrollHeight > 600 ? 300 : Math.max(scrollHeight, 0);

                    // scrollTo shifts root's content, not the window, so the button moves up by
                    // scrollHeight.
                    root.scrollTo(0, scrollHeight);
                } else {
                    // Once the visible frame is near full height again, the content returns to its
                    // unscrolled position.
                    root.scrollTo(0, 0);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same page
        // name.
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "意见反馈");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "意见反馈");
    }
}
