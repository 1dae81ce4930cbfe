/*
 * Lets the user report an advertisement: the ad id comes from the launching intent, the phone
 * field is prefilled from stored preferences, and the labels of checked reason boxes are kept in a
 * list as the boxes toggle. On submit the keyboard is hidden, then content, phone and at least one
 * reason are validated in turn. The reasons are joined with semicolons and posted with the ad id
 * to the complaint endpoint. A response with error code 200 closes the screen. A popup is built at
 * creation, and dismissing it restores full window opacity.
 */
package com.fenlaria.wish.activity.mine;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.bean.ComplaintBean;
import com.fenlaria.wish.callback.ComplaintCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.utils.Logger;
import com.fenlaria.wish.utils.PhoneUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the checked-change listener for all four reason boxes, so one callback keeps the reasons
 * list in step with what is ticked.
 */
public class ComplaintActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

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

    @BindView(R.id.cb1)
    CheckBox mCb1;
    @BindView(R.id.cb2)
    CheckBox mCb2;
    @BindView(R.id.cb3)
    CheckBox mCb3;
    @BindView(R.id.cb4)
    CheckBox mCb4;


    private LoadingAlertDialog loadingDialog;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Ad being reported, read in onCreate and sent as a decimal string in the request.
     */
    private long advertisementId;

    private Unbinder unbinder;
    private String userPhone;
    /**
     * Labels of the currently checked boxes, in the order they were checked; onCheckedChanged adds
     * and removes entries and submit joins them.
     */
    private ArrayList<String> reasons = new ArrayList<>();
    /**
     * Semicolon-joined reasons, rebuilt on every valid submit just before submitComplaint reads
     * it.
     */
    private String reasonText = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // Binding fills the annotated fields; initViews dereferences them, so binding has to come
        // first.
        unbinder = ButterKnife.bind(this);
        initPopupWindow();
        initViews();

        initExtras();
    }

    private void initExtras() {
        // If the extras hold no "AdverId" entry, getLong yields 0 and the request then carries
        // "0".
        advertisementId=getIntent().getExtras().getLong("AdverId");
    }

    private void initViews() {
        mTvTitle.setText("举报");
        loadingDialog = new LoadingAlertDialog(this);
        userPhone = AppUtils.getPrefString(this, "USER_PHONE");
        // Only a non-empty stored phone overwrites the field; otherwise the field keeps its layout
        // content.
        if (userPhone != null && !TextUtils.isEmpty(userPhone)) {
            mEtPhone.setText(userPhone);
        }
        // All four boxes share this listener, so the reasons list tracks whichever of them are
        // checked.
        mCb1.setOnCheckedChangeListener(this);
        mCb2.setOnCheckedChangeListener(this);
        mCb3.setOnCheckedChangeListener(this);
        mCb4.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and the click listeners; the view fields are null after this.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_back,R.id.btn_submit_feedback})
  public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_submit_feedback:
                // Both inputs are trimmed, so whitespace-only content counts as empty.
                String text=mEtText.getText().toString().trim();
                String phone=mEtPhone.getText().toString().trim();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before validation, so it closes whether or not the submit
                // goes ahead.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
                // Checks run in order: content, phone presence, phone format, then at least one
                // reason. The first failure shows its toast and breaks out of the switch without
                // sending anything.
                if (TextUtils.isEmpty(text.trim())){
                    AppUtils.showToast(this, "请填写举报内容后再提交");
                    break;
                } else if (TextUtils.isEmpty(phone)){
                    AppUtils.showToast(this, "请填写您的电话后再提交");
                    break;
                } else if (!PhoneUtils.isValidPhone(phone)){
                    AppUtils.showToast(this, "请填写正确电话后再提交");
                    break;
                }
                else if(reasons.size()<1){
                    AppUtils.showToast(this, "请选择预报原因后再提交");
                    break;
                }
                // Reset first, so a repeated submit does not append to the previous join.
                reasonText = "";
                for (String reason : reasons) {
                    reasonText += reason + ";";
                }
                // Drops the trailing semicolon. With reasons "A" and "B" the loop builds "A;B;",
                // and this line yields "A;B". The size check above guarantees the string is not
                // empty here.
                reasonText = reasonText.substring(0, reasonText.length() - 1);
                Logger.logError(reasonText);

                submitComplaint(text, phone);

                break;
        }
    }

    private void submitComplaint(String text, String phone) {
        // Form fields for the POST; reason carries the joined text built in onClick.
        Map<String, String> data = new HashMap<>();
        data.put("content", text);
        data.put("complainantPhone", phone);
        data.put("advertisementId",advertisementId+"");
        data.put("reason",reasonText);
        // Stored login token and app info JSON travel as headers alongside the form parameters.
        OkHttpUtils.post()
                .url(ApiConfig.baseUrl + "iwishapi/complaint/create")
                .params(data)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(
                        this.getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new ComplaintCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppUtils.showToast(ComplaintActivity.this,
                                ComplaintActivity.this.getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((ComplaintBean) response, id);
                    }



                    public void handleResponse(ComplaintBean response, int id) {
                        // Success requires a non-null bean whose error code is 200; anything else,
                        // including a null response, shows the failure toast.
                        if (response != null && response.getErrorCode() == 200) {
                            AppUtils.showToast(ComplaintActivity.this, "提交成功");

                            onBackPressed();
                        } else {
                            AppUtils.showToast(ComplaintActivity.this, "提交失败，请稍后重试");
                        }

                    }
                });

    }



    /**
     * 打开微信弹出窗口
     */
    public void initPopupWindow() {
        // Full-width popup with content height, focusable from construction; setting a background
        // drawable lets a touch outside it dismiss it.
        popupView = getLayoutInflater().inflate(R.layout.popup_launch_wechat, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any dismissal, whichever way it happens, restores full window alpha through
        // AlphaResetListener.
        popupWindow.setOnDismissListener(new AlphaResetListener());
        TextView commit = (TextView) popupView.findViewById(R.id.tv_popwindow_commit);
        TextView cancel = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        TextView title = (TextView) popupView.findViewById(R.id.tv_popwindow_title);
        commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons here only dismiss the popup.
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The trimmed box label is the value that is stored and sent; unchecking removes the
            // first entry equal to that label.
            reasons.add(compoundButton.getText().toString().trim());
        } else {
            reasons.remove(compoundButton.getText().toString().trim());
        }

    }


    /**
     * Restores full opacity when the popup closes.
     */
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
        // alpha applies to the whole activity window: 1 is opaque and lower values dim it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0

        getWindow().setAttributes(lp);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same page
        // name.
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "举报");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "举报");
    }
}
