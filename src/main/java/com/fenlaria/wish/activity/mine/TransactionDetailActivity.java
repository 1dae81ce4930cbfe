/*
 * Shows one blockchain transaction. onCreate reads the transactionId extra, sets the title and
 * sends a GET to the block transaction endpoint, with the login token and app info as headers. The
 * callback passes the parsed bean to parseResponse, which toasts the server reason or a generic
 * error unless the code is 200, and otherwise fills the views through showTransaction. Every
 * callback path first checks isDestroyed, since unbind in onDestroy nulls the views. Sender and
 * receiver are highlighted when they equal the CHAIN_ADDRESS stored in preferences.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.bean.TransactionDetailBean;
import com.fenlaria.wish.callback.TransactionDetailCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TransactionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //交易id
    @BindView(R.id.tv_title_transaction_detail)
    TextView mTvTransactionId;
    //转账人id
    @BindView(R.id.tv_sender_transaction_detail)
    TextView mTvSenderTransactionDetail;
    //收款人id
    @BindView(R.id.tv_receiver_transaction_detail)
    TextView mTvReceiverTransactionDetail;
    //交易数量
    @BindView(R.id.tv_count_transaction_detail)
    TextView mTvCountTransactionDetail;
    //区块高度
    @BindView(R.id.tv_height_transaction_detail)
    TextView mTvHeightTransactionDetail;
    //交易时间
    @BindView(R.id.tv_creat_time_transaction_detail)
    TextView mTvCreateTimeTransactionDetail;
    @BindView(R.id.tv_sure_count_transaction_detail)
    TextView mTvSureCountTransactionDetail;
    private Unbinder unbinder;
    private String transactionId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transaction_detail);
        unbinder = ButterKnife.bind(this);
        // The extra must be read before fetchTransaction, which sends transactionId as the query
        // parameter.
        readIntentExtras();
        initTitle();
        fetchTransaction();
    }

    //请求交易详细信息
    private void fetchTransaction() {
        Map<String, String> params = new HashMap<>();
        params.put("transaction", transactionId + "");
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "iwishblock/blockchain/block/transaction")
                .params(params)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new TransactionDetailCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((TransactionDetailBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The request is asynchronous and may finish after the user has left;
                        // without this check the toast would target a destroyed activity.
                        if (isDestroyed()) return;
                        AppUtils.showToast(TransactionDetailActivity.this,
                                getResources().getString(R.string.net_error));
                    }

                    public void parseResponse(TransactionDetailBean response, int id) {
                        if (isDestroyed()) return;
                        // A non-null response with code 200 is the only success case. For example,
                        // code 500 with reason text shows that text, while a null response or a
                        // blank reason falls back to the code_error string.
                        if (response == null || response.getErrorCode() != 200) {
                            if (response == null || response.getReason() == null || TextUtils.isEmpty(response.getReason())) {
                                AppUtils.showToast(TransactionDetailActivity.this,
                                        getResources().getString(R.string.code_error));
                            } else {
                                AppUtils.showToast(TransactionDetailActivity.this,
                                        response.getReason());
                            }
                            return;
                        } else {
                            showTransaction(response);
                        }
                    }
                });

    }

    //显示交易详细信息
    private void showTransaction(TransactionDetailBean detailBean) {
        // Every field is read from getData(), so a success response is expected to carry a data
        // object.
        mTvTransactionId.setText("ID:" + detailBean.getData().getTransaction());
        mTvSenderTransactionDetail.setText(detailBean.getData().getSenderRS());
        // Matching the stored chain address tells whether the current user is the sender; that
        // side gets home_text_color and the other gets color_767574. The receiver check below
        // works the same way.
        if (detailBean.getData().getSenderRS().equals(AppUtils.getPrefString
                (TransactionDetailActivity.this, "CHAIN_ADDRESS"))) {
            mTvSenderTransactionDetail.setTextColor(getResources().getColor(R.color.home_text_color));
        } else {
            mTvSenderTransactionDetail.setTextColor(getResources().getColor
                    (R.color.color_767574));
        }
        mTvReceiverTransactionDetail.setText(detailBean.getData().getRecipientRS());
        if (detailBean.getData().getRecipientRS().equals(AppUtils.getPrefString
                (TransactionDetailActivity.this, "CHAIN_ADDRESS"))) {
            mTvReceiverTransactionDetail.setTextColor(getResources().getColor(R.color.home_text_color));
        } else {
            mTvReceiverTransactionDetail.setTextColor(getResources().getColor
                    (R.color.color_767574));
        }
        mTvCountTransactionDetail.setText(detailBean.getData().getAmountNQT());
        // Block height is prefixed with '#', so height 1024 shows as #1024.
        mTvHeightTransactionDetail.setText("#" + detailBean.getData().getHeight());
        // The pattern gives a zero-padded date followed by a 24-hour time, with hours, minutes and
        // seconds.
        mTvCreateTimeTransactionDetail.setText(AppUtils.formatDate(
                detailBean.getData().getTimestamp(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void initTitle() {
        mTvTitle.setText("交易详情");
    }

    private void readIntentExtras() {
        // Callers must start this activity with a transactionId extra, because getExtras is used
        // directly.
        Bundle bundle = getIntent().getExtras();
        transactionId = bundle.getString("transactionId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind nulls every bound TextView, which is why the request callbacks return early once
        // isDestroyed is true.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "交易详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "交易详情");
    }
}
