/*
 * Shows the user's bill history as a paged list, ten rows per request, with pull-to-refresh and
 * load-more. The XListView callbacks onRefresh and onLoadMore set `page` and call loadBillHistory.
 * Its response handler replaces the list on page 1, appends on later pages, and steps `page` back
 * when a later page fails. The `loading` flag is true only until the first request finishes, so
 * later requests skip the loading dialog. A right-hand icon appears only when the intent carries
 * both a url and a title, which it forwards to ExplainBitCoinActivity, and tapping a row opens
 * TransactionDetailActivity with that row's transaction id.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.adapter.BillHistoryListAdapter;
import com.fenlaria.wish.bean.BillHistoryBean;
import com.fenlaria.wish.callback.BillHistoryCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class GetBillHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {
    @BindView(R.id.lv_bill_history) XListView mLvBillHistory;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.ic_right) ImageView mIvIcRight;

    private BillHistoryListAdapter adapter;
    /**
     * Rows backing the adapter: replaced by the server list on page 1, extended on later pages,
     * and indexed by onItemClick.
     */
    private List<BillHistoryBean.DataBean.ListBean> bills;
    /**
     * One-based page sent as pageNum; onLoadMore raises it before the request and a failed later
     * page lowers it again, so the next load-more retries the same page.
     */
    private int page = 1;
    private LoadingAlertDialog loadingDialog;
    /**
     * While true, onBefore shows the loading dialog; onAfter clears it once the first request
     * ends.
     */
    private boolean loading;
    private Unbinder unbinder;
    private String url;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_history);
        unbinder = ButterKnife.bind(this);
        loading = true;
        // initViews runs first because it creates loadingDialog, which the request's onBefore
        // uses.
        initViews();
        initData();
    }

    /**
     * 加载记录，并根据传入的url和title设置右侧图标
     */
    private void initData() {
        loadBillHistory();
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title = bundle.getString("title");
        // The icon is hidden and unclickable unless both extras are non-empty, since onClick
        // forwards them as the explain page's url and title.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            mIvIcRight.setVisibility(View.GONE);
            mIvIcRight.setClickable(false);
        } else {
            mIvIcRight.setVisibility(View.VISIBLE);
            mIvIcRight.setClickable(true);
        }
    }

    private void loadBillHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", page + "");
        map.put("pageSize", "10");
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/bill/history").addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN")).addHeader("appInfo", AppUtils.getAppInfoJson(this)).params(map).build().execute(new BillHistoryCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleBillHistory((BillHistoryBean) response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (loading)
                    loadingDialog.showLoading("加载中...");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // After onDestroy, unbind has nulled the bound views, so a late callback must
                // return before touching them.
                if (isDestroyed()) return;
                // On a network failure of page 1 the adapter is cleared, so the list shows
                // net_error as its empty-state text. A failed later page keeps the loaded rows and
                // steps the page back.
                if (page == 1) {
                    mLvBillHistory.setAdapter(null);
                    mLvBillHistory.setNoContentText(getResources().getString(R.string.net_error));
                } else {
                    page--;
                }
                mLvBillHistory.stopLoadMore();
                mLvBillHistory.stopRefresh(false);
            }

            public void handleBillHistory(BillHistoryBean billHistoryBean, int id) {
                if (isDestroyed()) return;
                if (billHistoryBean != null && billHistoryBean.getErrorCode() == 200) {
                    // Load-more stays enabled while more pages remain: with 3 pages, page 2
                    // enables it and page 3 disables it.
                    if (billHistoryBean.getData().getPages() > page) {
                        mLvBillHistory.setPullLoadEnable(true);
                    } else {
                        mLvBillHistory.setPullLoadEnable(false);
                    }
                    mLvBillHistory.stopRefresh(true);
                    // Page 1 takes the response list as the new backing list with a fresh adapter;
                    // later pages append to it and hand the combined list to setItems.
                    if (page == 1) {
                        bills = billHistoryBean.getData().getList();
                        adapter = new BillHistoryListAdapter(GetBillHistoryActivity.this, bills);
                        mLvBillHistory.setAdapter(adapter);
                    } else {
                        bills.addAll(billHistoryBean.getData().getList());
                        adapter.setItems(bills);
                    }
                } else {
                    // A null body or non-200 code is handled like a network error, but without the
                    // empty-state text.
                    if (page == 1) {
                        mLvBillHistory.setAdapter(null);
                    } else {
                        page--;
                    }
                    mLvBillHistory.stopRefresh(false);
                }
                mLvBillHistory.stopLoadMore();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs once the request has ended, whether it succeeded or failed, so the dialog
                // is dismissed and the flag cleared either way.
                loadingDialog.dismiss();
                loading = false;
            }
        });
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mTvTitle.setText("先知分记录");  // 设置title
        mLvBillHistory.setXListViewListener(this);  // 设置下拉刷新
        mLvBillHistory.setOnItemClickListener(this);  // 设置ListView的item单击事件
        loadingDialog = new LoadingAlertDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_back, R.id.ic_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ic_right:
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                AppUtils.jumpToActivity(this, ExplainBitCoinActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the response replaces the list rather than appending to it.
        page = 1;
        loadBillHistory();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; the callbacks lower it again if this page fails.
        page++;
        loadBillHistory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 传参，跳转到交易详情界面
        Bundle bundle = new Bundle();
        // List positions count header views, so the header count is subtracted: with one header,
        // position 1 maps to bills index 0.
        bundle.putString("transactionId", bills.get(position - mLvBillHistory.getHeaderViewsCount()).getTransaction());
        AppUtils.jumpToActivity(this, TransactionDetailActivity.class, bundle, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent page tracking starts here and ends in onPause under the same page name, so the
        // two names must stay equal.
        TCAgent.onPageStart(this, "先知分记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "先知分记录");
    }
}
