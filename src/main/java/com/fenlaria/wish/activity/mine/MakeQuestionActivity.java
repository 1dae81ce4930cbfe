/*
 * Collects a user-proposed topic (title, description, two options, phone and an optional remark)
 * and posts it as one feedback record. It also offers a popup that copies a fixed account name and
 * opens an external app. onCreate binds views, builds the popup, then fills defaults, and onClick
 * routes the three bound buttons. Submission checks the fields, joins them into one
 * newline-separated text and hands it to submitFeedback, whose callback shows a loading dialog,
 * reports the result and closes the screen on success. The popup dims the window while shown, and
 * its dismiss listener restores full opacity.
 */
package com.fenlaria.wish.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MakeQuestionActivity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_submit_feedback)
    TextView mBtnFeedBack;
    @BindView(R.id.tv_launch_wechat)
    TextView mTvLaunchWeChat;
    @BindView(R.id.et_question_name)
    EditText mEtQUestionName;
    @BindView(R.id.et_question_desc)
    EditText mEtQUestionDesc;
    @BindView(R.id.et_question_answer1)
    EditText mEtQUestionAnswer1;
    @BindView(R.id.et_question_answer2)
    EditText mEtQUestionAnswer2;
    @BindView(R.id.et_question_phone)
    EditText mEtQUestionPhone;
    @BindView(R.id.et_question_beizhu)
    EditText mEtQUestionBeizhu;
    private Unbinder unbinder;
    /**
     * Read from preferences under USER_PHONE and used only to prefill the phone field.
     */
    private String userPhone;
    /**
     * Built once in initPopup and reused for every tap; onDestroy relies on it being non-null.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Shown from onBefore of the submit request and dismissed by both the result path and the
     * error path.
     */
    private LoadingAlertDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_question);
        // Views must be bound before initData writes the title and the phone field.
        unbinder = ButterKnife.bind(this);
        // Created here so the popup exists before any tap and before onDestroy dismisses it.
        initPopup();
        initData();
    }

    private void initData() {
        mTvTitle.setText("话题收集");
        loadingDialog = new LoadingAlertDialog(this);
        userPhone = AppUtils.getPrefString(this,"USER_PHONE");
        // TextUtils.isEmpty also treats null as empty, so a missing preference leaves the field
        // blank.
        if(userPhone != null && !TextUtils.isEmpty(userPhone)){
            mEtQUestionPhone.setText(userPhone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here also fires PopupDismissListener, which resets the window alpha.
        popupWindow.dismiss();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_back, R.id.btn_submit_feedback, R.id.tv_launch_wechat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_submit_feedback:
                String questionName = mEtQUestionName.getText().toString().trim();
                String questionDesc = mEtQUestionDesc.getText().toString().trim();
                String questionAnswer1 = mEtQUestionAnswer1.getText().toString().trim();
                String questionAnswer2 = mEtQUestionAnswer2.getText().toString().trim();
                String questionPhone = mEtQUestionPhone.getText().toString().trim();
                String questionBeiZhu = mEtQUestionBeizhu.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before any check, so it closes whether or not the
                // submission goes ahead.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                // The remark is the only optional field; the other five must be non-blank after
                // trimming. Checks run in order (completeness, then phone format, then distinct
                // options) and only the first failure is shown.
                if(!TextUtils.isEmpty(questionName) && !TextUtils.isEmpty(questionDesc) &&
                        !TextUtils.isEmpty(questionAnswer1) && !TextUtils.isEmpty(questionAnswer2) && !TextUtils.isEmpty(questionPhone)){
                    if(!PhoneUtils.isValidPhone(questionPhone)){
                        AppUtils.showToast(this,"请填写正确手机号后再提交");
                    }else {
                        // The comparison is exact and case-sensitive after trimming, so "Yes" and
                        // "yes" count as different options.
                        if(questionAnswer1.equals(questionAnswer2)){
                            AppUtils.showToast(this,"选项1和选项2不能相同");
                        }else {
                            // Fields are joined by newlines in a fixed order, and an empty remark
                            // leaves a trailing newline: A, B, X, Y and no remark give
                            // "A\nB\nX\nY\n".
                            String questionContent = questionName + "\n" + questionDesc + "\n" + questionAnswer1 + "\n" + questionAnswer2 + "\n" + questionBeiZhu;
                            submitFeedback(questionContent,questionPhone);
                        }
                    }
                }else{
                    AppUtils.showToast(this,"请填写完整信息后再提交");
                }
                break;

            case R.id.tv_launch_wechat:
                // The fixed account name goes on the clipboard before the popup appears, so it is
                // already copied whichever button the user picks.
                copyWeChatId();
                // Centered over the root layout and shifted 100 px up; the window is then dimmed
                // to 60% until the popup is dismissed.
                popupWindow.showAtLocation(mLlRoot, Gravity.CENTER, 0,-100);
                setWindowAlpha(0.6f);
                break;
        }
    }

    private void copyWeChatId() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText("示例助手ExampleHelper");
    }

    private void launchWeChat() {
        try {
            // Targets a fixed package and launcher component directly, and NEW_TASK starts it in
            // its own task. If that component is not installed, startActivity throws
            // ActivityNotFoundException and a long toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }
    }

    private void submitFeedback(String questionContent, String questionPhone) {
        // The type is always sent as 2 alongside the joined content and the phone, and the request
        // carries the stored login token and the app-info JSON as headers.
        Map<String, String> questionParams = new HashMap<>();
        questionParams.put("content", questionContent);
        questionParams.put("phone", questionPhone);
        questionParams.put("type", "2");
        OkHttpUtils.post().url(ApiConfig.baseUrl + "iwishapi/myIndiana/addFeedback").params(questionParams)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this)).build().execute(new FeedBackResultCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingDialog.showLoading("提交中...");
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResult((FeedBackResultBean) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks can arrive after the activity is gone; returning early avoids touching
                // its resources and its dialog.
                if (isDestroyed()) return;
                AppUtils.showToast(MakeQuestionActivity.this, getResources().getString(R.string.net_error));
                loadingDialog.dismiss();
            }

            public void handleResult(FeedBackResultBean feedBackResultBean, int id) {
                if (isDestroyed()) return;
                // Success means errorCode 200 only: a toast, then onBackPressed. Otherwise a
                // non-empty server reason is shown, with a generic failure message when the bean
                // is null or has no reason.
                if (feedBackResultBean != null && feedBackResultBean.getErrorCode() == 200) {
                    AppUtils.showToast(MakeQuestionActivity.this, "提交成功");
                    MakeQuestionActivity.this.onBackPressed();
                } else if (feedBackResultBean != null && feedBackResultBean.getReason() != null && !TextUtils.isEmpty(feedBackResultBean.getReason())) {
                    AppUtils.showToast(MakeQuestionActivity.this, feedBackResultBean.getReason());
                } else {
                    AppUtils.showToast(MakeQuestionActivity.this, "提交失败");
                }
                // Reached in every branch that passes the destroy check, so the dialog is closed
                // whatever the result.
                loadingDialog.dismiss();
            }
        });
    }

    public void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.popup_launch_wechat, null);
        // Full width, height of its content, focusable so it takes key input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener());
        TextView commit = (TextView) popupView.findViewById(R.id.tv_popwindow_commit);
        TextView cancel = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        TextView title = (TextView) popupView.findViewById(R.id.tv_popwindow_title);
        // Confirm closes the popup first, which restores window opacity, and then tries the
        // launch.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Changes the alpha of the whole activity window: 0.6 dims it while the popup shows, and 1.0
     * restores it.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Registered in initPopup so every dismissal (confirm, cancel, outside tap or onDestroy)
     * undims the window.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing with TCAgent is paired: start on resume and end on pause, under the same
        // label.
        TCAgent.onPageStart(this, "话题收集");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "话题收集");
    }
}
