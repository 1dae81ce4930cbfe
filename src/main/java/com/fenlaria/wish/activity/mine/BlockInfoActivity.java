/*
 * Lists chain blocks twenty at a time in a pull-to-refresh list and opens BlockDetailActivity for
 * a tapped row. requestBlocks asks the block list endpoint for the index range starting at
 * firstIndex. handleBlocks replaces the rows when pageNumber is 1 and appends them otherwise, then
 * advances firstIndex and pageNumber. onRefresh resets both counters to start over, and onLoadMore
 * repeats the request with their current values. The loading dialog shows only for the first
 * request from onCreate, since showLoading is cleared after every request.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.BlockInfoListAdapter;
import com.fenlaria.wish.callback.BlockChainListCallback;
import com.fenlaria.wish.bean.BlockChainListBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * description: Block info activity.
 */
public class BlockInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener{


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_block_info)
    XListView mLvBlockInfo;
    private Unbinder unbinder;
    /**
     * True only until the first request finishes, so later refreshes and load-mores rely on the
     * list's own indicators.
     */
    private boolean showLoading;
    private LoadingAlertDialog loadingDialog;
    private BlockInfoListAdapter adapter;

    /**
     * Index of the next block to request; it grows by each page's row count, e.g. 0, then 20 after
     * a full page.
     */
    private long firstIndex = 0;
    /**
     * 1 means the next response is the first page and replaces the list; any larger value appends.
     */
    private long pageNumber = 1;
    /**
     * Rows now shown, in list order; both the adapter and onItemClick read this list.
     */
    private List<BlockChainListBean.DataBean.BlocksBean> blocks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_info);
        unbinder = ButterKnife.bind(this);
        initViews();
        showLoading = true;
        requestBlocks();
    }

    private void requestBlocks() {
        Map<String ,String> params = new HashMap<>();
        params.put("firstIndex",firstIndex+"");
        // lastIndex is firstIndex + 19, so the first request asks for 0 to 19 and the one after a
        // full page for 20 to 39.
        params.put("lastIndex",(firstIndex+19)+"");
        params.put("excludeEmptyTransactions","false");

        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "iwishblock/blockchain/block/list")
                .params(params)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new BlockChainListCallback() {
                    @Override
                    public void onResponse(BlockChainListBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Skipped on refresh and load-more, where showLoading is already false.
                        if (showLoading)
                            loadingDialog.showLoading("加载中...");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        AppUtils.showToast(BlockInfoActivity.this, getResources().getString(R.string.net_error));
                        // A network failure ends the refresh with false. Any server reply, even an
                        // error code, ends it with true. A failed load-more keeps the loaded pages.
                        mLvBlockInfo.stopRefresh(false);
                        mLvBlockInfo.stopLoadMore();
                        // A failed first page removes the adapter and shows the network error text
                        // in the list's place.
                        if (pageNumber == 1) {
                            mLvBlockInfo.setAdapter(null);
                            mLvBlockInfo.setNoContentText(getResources().getString(R.string.net_error));
                        }

                    }

                    public void handleResponse(BlockChainListBean response, int id) {
                        if (isDestroyed()) return;
                        if (response != null && response.getErrorCode() == 200) {
                            handleBlocks(response);
                            mLvBlockInfo.stopRefresh(true);
                            mLvBlockInfo.stopLoadMore();

                        } else {
                            mLvBlockInfo.stopRefresh(true);
                            mLvBlockInfo.stopLoadMore();
                            // A first page the server rejects empties the list and shows the
                            // no-blocks text; a rejected later page leaves the rows as they are.
                            if (pageNumber == 1) {
                                mLvBlockInfo.setAdapter(null);
                                mLvBlockInfo.setNoContentText("暂无区块信息");
                            }
                            if (response != null && response.getReason() != null && !TextUtils.isEmpty(response.getReason())) {
                                AppUtils.showToast(BlockInfoActivity.this, response.getReason());
                            } else {
                                AppUtils.showToast(BlockInfoActivity.this, getResources().getString(R.string.code_error));
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        loadingDialog.dismiss();
                        // Cleared after any outcome, so even a failed first load is followed by
                        // requests without the dialog.
                        showLoading = false;
                    }
                });
    }

    private void handleBlocks(BlockChainListBean response) {
        // Every page's rows are added and advance the offset by their count. Only a full page of
        // 20 leaves loading more on; any smaller count, including 0, turns it off.
        firstIndex = firstIndex + response.getData().getBlocks().size();

        if (pageNumber==1){
            // The first page's list becomes the backing list, and later pages are added into that
            // same object before the adapter is handed it again.
            blocks = response.getData().getBlocks();
            adapter = new BlockInfoListAdapter(this, blocks);
            mLvBlockInfo.setAdapter(adapter);
        }else {
            blocks.addAll(response.getData().getBlocks());
            adapter.setBlocks(blocks);
        }
        pageNumber++;
        mLvBlockInfo.setPullLoadEnable(response.getData().getBlocks().size()==20);

    }

    private void initViews() {
        mTvTitle.setText("区块信息");
        mLvBlockInfo.setXListViewListener(this);
        // Load-more starts enabled; handleBlocks then decides after each page.
        mLvBlockInfo.setPullLoadEnable(true);
        mLvBlockInfo.setOnItemClickListener(this);
        loadingDialog = new LoadingAlertDialog(this);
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
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next response replaces the list from index 0.
        firstIndex = 0;
        pageNumber = 1;
        requestBlocks();
    }

    @Override
    public void onLoadMore() {
        requestBlocks();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one, so tapped position 1 opens blocks.get(0); the block's
        // height is passed to BlockDetailActivity under blockHeight.
        long blockHeight = blocks.get(position - 1).getHeight();
        Bundle bundle = new Bundle();
        bundle.putLong("blockHeight",blockHeight);
        AppUtils.jumpToActivity(this,BlockDetailActivity.class,bundle,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "区块信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "区块信息");
    }
}
