/*
 * Lists past prize activities in a pull-to-refresh list. onCreate binds the views, sets the title
 * and listener, then loadHistory requests the history with fixed paging parameters. Each
 * successful reply replaces the list's adapter with one built from the whole HistoryPrizeBean.
 * Pull-to-refresh repeats the same request, and a failure ends the refresh with a toast and leaves
 * the current list as it was.
 */
package com.fenlaria.wish.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.HistoryPrizeListAdapter;
import com.fenlaria.wish.callback.HistoryPrizeCallback;
import com.fenlaria.wish.bean.HistoryPrizeBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 历史活动列表
 */
public class HistoryPrizeListActivity extends BaseActivity implements XListView.XListViewListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_history_prize)
    XListView mLvHistoryPrize;
    private Unbinder unbinder;
    /**
     * Latest reply, read by showHistory; it is overwritten even when the reply is then rejected.
     */
    private HistoryPrizeBean historyBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_prize_layout);
        unbinder = ButterKnife.bind(this);
        initExtras();
        initViews();
        loadHistory();
    }

    /**
     * 加载历史中奖结果数据
     */
    private void loadHistory() {

        // The same fixed values go out on every call, so a refresh repeats the identical request
        // rather than asking for a next page.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "0");
        params.put("pageSize", "0");

        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "iwishapi/indiana/getHistoryPrize")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new HistoryPrizeCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleHistoryResponse((HistoryPrizeBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Dropped if the screen is already destroyed, since unbind has nulled the
                        // list view by then.
                        if (isDestroyed()) return;
                        AppUtils.showToast(HistoryPrizeListActivity.this, getResources().getString(R.string.net_error));
                        mLvHistoryPrize.stopRefresh(false);
                    }

                    public void handleHistoryResponse(HistoryPrizeBean result, int id) {
                        if (isDestroyed()) return;
                        historyBean = result;
                        // A reply counts only when it is non-null, has errorCode 200, and carries
                        // data with a non-null list; any missing part shows the generic error
                        // toast.
                        if (historyBean == null || historyBean.getErrorCode() != 200 || historyBean.getData() == null || historyBean.getData().getList() == null) {
                            mLvHistoryPrize.stopRefresh(false);
                            AppUtils.showToast(HistoryPrizeListActivity.this, getResources().getString(R.string.code_error));
                        } else {
                            showHistory();
                            mLvHistoryPrize.stopRefresh(true);
                        }
                    }
                });


    }

    /**
     * A new adapter is built on every successful load, so a refresh replaces the list rather than
     * appending to it.
     */
    private void showHistory() {
        mLvHistoryPrize.setAdapter(new HistoryPrizeListAdapter(this, historyBean));
    }

    private void initViews() {
        mTvTitle.setText("历史活动");
        // Pull-to-refresh gestures call onRefresh below.
        mLvHistoryPrize.setXListViewListener(this);
    }

    private void initExtras() {

    }

    @Override
    public void onRefresh() {
        // Reruns the same request with the same parameters.
        loadHistory();
    }

    @Override
    public void onLoadMore() {
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "历史活动");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "历史活动");
    }
}
