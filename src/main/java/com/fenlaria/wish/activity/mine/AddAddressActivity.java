/*
 * Collects a delivery address for a prize claim and submits it. onCreate binds the views and
 * builds the confirm popup. It prefills the form from the first stored AddressBean, or the phone
 * from a saved preference, then loads province, city and area lists from an asset JSON file and
 * builds the picker, which writes choices back into the name and index fields. Committing
 * validates the required inputs, saves the address locally and opens the popup. Confirming there
 * posts the claim with OkHttp, and a success response opens the success screen and posts a
 * PrizeClaimedEvent.
 */
package com.fenlaria.wish.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.callback.ClaimPrizeCallback;
import com.fenlaria.wish.bean.AddressBean;
import com.fenlaria.wish.bean.ClaimPrizeBean;
import com.fenlaria.wish.bean.JsonBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.PrizeClaimedEvent;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.AssetReader;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.litepal.crud.DataSupport;

public class AddAddressActivity extends BaseActivity  {

    @BindView(R.id.et_select_area)
    EditText mEtSelectArea;
    @BindView(R.id.et_user_name_address)
    EditText mEtUserNameAddress;
    @BindView(R.id.et_user_phone_address)
    EditText mEtUserPhoneAddress;
    @BindView(R.id.et_user_detail_address)
    EditText mEtUserDetailAddress;
    @BindView(R.id.et_bank_name_address)
    EditText mEtBankNameAddress;
    @BindView(R.id.et_bank_card_address)
    EditText mEtBankCardAddress;
    @BindView(R.id.et_beizhu_address)
    EditText mEtBeizhuAddress;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    /**
     * Read from the intent extras in loadSavedAddress and sent as the prizeId parameter by
     * submitClaim.
     */
    private long prizeId;
    /**
     * These form values are set from the stored address or by the last isInputValid call. They are
     * what onClick saves and submitClaim sends; typing in the form alone does not update them.
     */
    private String userName;
    private String userPhone;
    /**
     * Used only for the non-empty check in isInputValid. The submitted location comes from
     * provinceName, cityName and areaName.
     */
    private String area;
    private String detailAddress;
    private String bankName;
    private String bankCardNo;
    private String remark;
    private LoadingAlertDialog loadingDialog;
    private Unbinder unbinder;
    private com.bigkoo.pickerview.OptionsPickerView cityPicker;
    /**
     * These are three parallel levels for the picker. cityNames.get(i) lists the cities of
     * jsonBeans.get(i), and areaNames.get(i).get(j) lists the areas of that city, so one
     * (options1, options2, options3) triple indexes all three.
     */
    private ArrayList<JsonBean> jsonBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Indexes of the last picked province, city and area. They start at 0, may be restored from
     * the stored address, and are passed to setSelectOptions so the picker reopens at that choice.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Replaced by the stored bean when one exists, so a commit either inserts a new row or updates
     * the stored one.
     */
    private AddressBean addressBean = new AddressBean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_layout);
        unbinder = ButterKnife.bind(this);
        // Order matters here. initCityPicker runs after loadProvinceData because loadProvinceData
        // reassigns jsonBeans, and setPicker must receive the filled lists.
        initPopupWindow();
        loadSavedAddress();
        loadProvinceData();
        initTitleAndDialog();
        initCityPicker();
    }

    private void loadSavedAddress() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras or getExtras gives null. A missing prizeId key reads as 0.
        prizeId = bundle.getLong("prizeId");
        // findFirst is called once to test and once to load. With no stored row, the strings stay
        // null and the indexes stay 0.
        if (DataSupport.findFirst(AddressBean.class) != null) {
            addressBean = DataSupport.findFirst(AddressBean.class);
            userName = addressBean.getmUserName();
            userPhone = addressBean.getmUserPhone();
            provinceName = addressBean.getProvinceName();
            cityName = addressBean.getCityName();
            areaName = addressBean.getAreaName();
            detailAddress = addressBean.getmUserDetailAddress();
            bankName = addressBean.getmBankName();
            bankCardNo = addressBean.getmBankCard();
            remark = addressBean.getmBeizhu();
            provinceIndex = addressBean.getMyOptions1();
            cityIndex = addressBean.getMyOptions2();
            areaIndex = addressBean.getMyOptions3();
            mEtUserNameAddress.setText(userName);
            mEtUserPhoneAddress.setText(userPhone);
            // Joins the three names with no separator, the same form onOptionsSelect writes. For
            // example, names A, B and C show as ABC.
            mEtSelectArea.setText(provinceName + cityName + areaName);
            mEtUserDetailAddress.setText(detailAddress);
            mEtBankNameAddress.setText(bankName);
            mEtBankCardAddress.setText(bankCardNo);
            mEtBeizhuAddress.setText(remark);
        }
        // Falls back to the phone saved under USER_PHONE only when the field is blank after
        // trimming, so a stored address phone takes precedence.
        if (TextUtils.isEmpty(mEtUserPhoneAddress.getText().toString().trim())){
            String savedPhone = AppUtils.getPrefString(this, "USER_PHONE");
            mEtUserPhoneAddress.setText(savedPhone);
        }
    }

    private void initTitleAndDialog() {
        mTvTitle.setText("领取奖励");
        loadingDialog = new LoadingAlertDialog(this);
    }

    @OnClick({R.id.btn_back, R.id.tv_commit_address, R.id.rl_select_area, R.id.et_select_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_area:
            case R.id.et_select_area:
                //弹出省市区选择
                cityPicker.show();
                cityPicker.setSelectOptions(provinceIndex, cityIndex, areaIndex);
                break;
            case R.id.tv_commit_address:
                //提交收货地址
                if (isInputValid()) {
                    // Dims the window to 0.6 while the confirm popup shows. ResetAlphaListener
                    // restores full opacity when the popup closes.
                    popupWindow.showAtLocation(mLlRoot, Gravity.CENTER, 0, -100);
                    setWindowAlpha(0.6f);
                    addressBean.setmUserName(userName);
                    addressBean.setmUserPhone(userPhone);
                    addressBean.setProvinceName(provinceName);
                    addressBean.setCityName(cityName);
                    addressBean.setAreaName(areaName);
                    addressBean.setmUserDetailAddress(detailAddress);
                    addressBean.setmBankName(bankName);
                    addressBean.setmBankCard(bankCardNo);
                    addressBean.setmBeizhu(remark);
                    addressBean.setMyOptions1(provinceIndex);
                    addressBean.setMyOptions2(cityIndex);
                    addressBean.setMyOptions3(areaIndex);
                    // isSaved is true for a bean loaded from or already written to the database,
                    // so repeated commits update rather than insert again. The local save happens
                    // before the user confirms and stays even if they cancel.
                    if (!addressBean.isSaved()) {
                        addressBean.save();
                    } else {
                        addressBean.updateAll();
                    }
                } else {
                    AppUtils.showToast(this, "请填写完整信息");
                }
                break;
            case R.id.btn_back:
                //返回
                onBackPressed();
                break;
        }
    }

    /**
     * As a side effect, reads and trims every field into the member strings. Only name, phone,
     * area text and detailed address must be non-empty; bank name, card and remark may be blank.
     */
    private boolean isInputValid() {
        userName = mEtUserNameAddress.getText().toString().trim();
        userPhone = mEtUserPhoneAddress.getText().toString().trim();
        area = mEtSelectArea.getText().toString().trim();
        detailAddress = mEtUserDetailAddress.getText().toString().trim();
        bankName = mEtBankNameAddress.getText().toString().trim();
        bankCardNo = mEtBankCardAddress.getText().toString().trim();
        remark = mEtBeizhuAddress.getText().toString().trim();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPhone) &&
                !TextUtils.isEmpty(area) && !TextUtils.isEmpty(detailAddress)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup if it is still showing before the views are unbound. This also triggers
        // ResetAlphaListener.
        popupWindow.dismiss();
        unbinder.unbind();
    }

    public void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.popup_sure_commit, null);
        // Inflated once and reused for every commit. The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new ResetAlphaListener());
        TextView commitPrize = (TextView) popupView.findViewById(R.id.tv_popwindow_commit);
        TextView cancelCommit = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        commitPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request, so the window alpha is restored while
                // the loading dialog shows.
                popupWindow.dismiss();
                submitClaim();
            }
        });
        cancelCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void submitClaim() {
        Map<String, String> params = new HashMap<>();
        // prizeId goes out as its decimal text, for example 42 becomes "42".
        params.put("prizeId", "" + prizeId);
        params.put("recordId", "");
        params.put("userName", userName);
        params.put("phone", userPhone);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        params.put("areaName", areaName);
        params.put("addressDetail", detailAddress);
        params.put("bankName", "");
        params.put("bankCardNo", "");
        // The token stored under LOGIN_TOKEN goes in the ACCESS_TOKEN header and app details go in
        // appInfo. onResponse casts the parsed result to ClaimPrizeBean.
        OkHttpUtils.post().url(ApiConfig.baseUrl +
                "iwishapi/myIndiana/claimPrize")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(AddAddressActivity.this))
                .params(params)
                .build()
                .execute(new ClaimPrizeCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((ClaimPrizeBean) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog shown here is dismissed in onAfter.
                        loadingDialog.showLoading("领取中...");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only shows a toast, so the user stays on this screen with the
                        // form intact and can commit again.
                        AppUtils.showToast(AddAddressActivity.this, AddAddressActivity.this.getResources().getString(R.string.net_error));
                    }

                    private void parseResponse(ClaimPrizeBean response, int id) {
                        // Only errorCode 200 counts as success. Otherwise the server's reason is
                        // shown if present, and a null response or missing reason falls to the
                        // generic failure toast.
                        if (response != null && response.getErrorCode() == 200) {
                            // Opens the success screen, then posts PrizeClaimedEvent(true) on the
                            // default bus for any subscriber.
                            AppUtils.jumpToActivity(AddAddressActivity.this, ReceiveSuccessActivity.class, null, true);
                            EventBus.getDefault().post(new PrizeClaimedEvent(true));
                        } else if (response != null && response.getReason() != null) {
                            AppUtils.showToast(AddAddressActivity.this,response.getReason());
                        } else {
                            AppUtils.showToast(AddAddressActivity.this, "领取失败");
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Restores full window opacity however the popup is closed, whether by confirm, cancel or
     * onDestroy.
     */
    class ResetAlphaListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    /**
     * Changes the alpha of this activity's whole window: 0.6 dims it behind the popup and 1
     * restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void initCityPicker() {
        cityPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Turns the three wheel positions into names through the parallel lists and keeps
                // both names and indexes. For example, (2,0,1) takes the third province, its first
                // city and that city's second area.
                provinceName = jsonBeans.get(options1).getPickerViewText();
                cityName = cityNames.get(options1).get(options2);
                areaName = areaNames.get(options1).get(options2).get(options3);
                provinceIndex = options1;
                cityIndex = options2;
                areaIndex = options3;
                String area = jsonBeans.get(options1).getPickerViewText() +
                        cityNames.get(options1).get(options2) +
                        areaNames.get(options1).get(options2).get(options3);
                mEtSelectArea.setText(area);
            }
        }).setSubmitColor(getResources().getColor(R.color.home_text_color))
                .setCancelColor(getResources().getColor(R.color.home_text_color))
                .build();
        // Receives the lists filled by loadProvinceData, so this call must come after it.
        cityPicker.setPicker(jsonBeans, cityNames, areaNames);
    }

    private void loadProvinceData() {
        // The asset holds a JSON array of provinces. If parsing fails, the list is empty or
        // partial and the picker offers only what was parsed.
        jsonBeans = parseJsonBeans(AssetReader.readAsString(this, "province_data.json"));
        for (int i = 0; i < jsonBeans.size(); i++) {
            ArrayList<String> provinceCityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreaNames = new ArrayList<>();
            for (int j = 0; j < jsonBeans.get(i).getCityList().size(); j++) {
                provinceCityNames.add(jsonBeans.get(i).getCityList().get(j).getName());
                ArrayList<String> cityAreaNames = new ArrayList<>();
                // A city with a null or empty area list gets one empty-string entry, so the third
                // wheel always has index 0 and areaName becomes empty.
                if (jsonBeans.get(i).getCityList().get(j).getArea() == null ||
                        jsonBeans.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreaNames.add("");
                } else {
                    for (int k = 0; k < jsonBeans.get(i).getCityList().get(j).getArea().size(); k++) {
                        cityAreaNames.add(jsonBeans.get(i).getCityList().get(j).getArea().get(k));
                    }
                }
                provinceAreaNames.add(cityAreaNames);
            }
            // Added for every province, even one with no cities, so index i stays aligned across
            // jsonBeans, cityNames and areaNames.
            cityNames.add(provinceCityNames);
            areaNames.add(provinceAreaNames);
        }
    }

    /**
     * Each array element is turned back into text and parsed by Gson into a JsonBean. Malformed
     * text or a non-object element ends the loop through the catch, and the beans parsed so far
     * are returned.
     */
    public ArrayList<JsonBean> parseJsonBeans(String data) {//Gson 解析
        ArrayList<JsonBean> beans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                beans.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause.
        TCAgent.onPageStart(AddAddressActivity.this, "领取奖励");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(AddAddressActivity.this, "领取奖励");
    }

}
