/*
 * Shows a vertically scrolling list of adverts fetched from the server's started-advert list
 * endpoint. onCreateView inflates the layout, binds the XRecyclerView through ButterKnife, gives
 * it a vertical LinearLayoutManager, enables pull-to-refresh with this fragment as the loading
 * listener, and then issues the first request. The request runs asynchronously; its callback
 * builds a fresh GuessingAdapter from the returned list and installs it on the view, and onAfter
 * clears the refreshing and loading flags. Each request sends currentPage as the page number with
 * a fixed page size of ten.
 */
package com.fenlaria.wish.fragment.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenlaria.wish.R;
import com.fenlaria.wish.callback.AdvertListCallback;
import com.fenlaria.wish.bean.AdvertListBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 猜你喜欢界面
 */

public class GuessingFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * One-based page index, sent as pageNum by loadAdvertList.
     */
    private int currentPage = 1;
    private final int loadMode = 1;
    /**
     * These flags and loading below are both set back to false in the request callback's onAfter.
     */
    private boolean refreshing = false;
    private boolean loading = false;
    /**
     * Assigned by GuessingFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and set
     * to null again when the binding is unbound.
     */
    @BindView(R.id.lv_guessing)
    XRecyclerView mLvGuessing;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Builds the query parameters, attaches the login token and app info as headers, and fires an
     * asynchronous GET. The token is read through getPrefString, which decrypts the stored value,
     * and appInfo is the JSON from getAppInfoJson. The callback writes to mLvGuessing, so this
     * must run only after onCreateView has bound the view.
     */
    private void loadAdvertList() {
        //准备网络请求
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", currentPage + "");
        params.put("pageSize", "10");
        params.put("status", "1");
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/advert/list/started")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                .params(params).build()
                .execute(new AdvertListCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast relies on AdvertListCallback delivering an AdvertListBean.
                        showAdvertList((AdvertListBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }


                    // The adapter is replaced whenever data is non-null, even when errorCode is
                    // not 200 or the list is empty. For example, errorCode 500 with a three-item
                    // list still shows three rows. When data is null, the previous adapter stays
                    // in place.
                    public void showAdvertList(AdvertListBean response, int id) {
                        // getList() must be non-null at this point; a data object with a null list
                        // would throw here.
                        if (response.getErrorCode() == 200 && response.getData() != null
                                && response.getData().getList().size() > 0) {
                            processAdvertList(response);
                        }
                        if (response.getData() != null) {
                            // The adapter keeps the bean's list itself, so its row count is that
                            // list's size.
                            GuessingAdapter adapter = new GuessingAdapter(response.getData().getList(), getActivity());
                            mLvGuessing.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        refreshing = false;
                        loading = false;
                    }
                });
    }

    /**
     * 处理广告列表
     *
     * @param response The advert list data
     */
    private void processAdvertList(AdvertListBean response) {
        // Reached only when errorCode is 200 and the list has at least one entry, so advertData is
        // non-empty here.
        List<AdvertListBean.DataBean.ListBean> advertData =
                response.getData().getList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_guessing_layout2, container, false);
        // Binding must come first, because the next lines dereference mLvGuessing.
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvGuessing.setLayoutManager(layoutManager);
        // The listener and refresh settings are installed before the first load, so they are in
        // place when data arrives.
        initListView();
        loadAdvertList();
        return view;
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        //设置抵达底部是否可以刷新
        mLvGuessing.setPullRefreshEnabled(true);
        // With load-more off, scrolling to the bottom never calls onLoadMore; only a pull-down
        // reaches onRefresh.
        mLvGuessing.setLoadingMoreEnabled(false);
        //设置列表滚动监听
        mLvGuessing.setLoadingListener(this);
    }

    /**
     * XRecyclerView calls this when the user pulls down, because pull refresh is enabled and this
     * fragment is registered as the listener.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 显示文字更新的列表数据
     */
    private class GuessingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private List<AdvertListBean.DataBean.ListBean> items = new ArrayList<>();
        private Context context;

        /**
         * Stores the caller's list reference, replacing the empty default; a null list would make
         * getItemCount throw.
         */
        public GuessingAdapter(List<AdvertListBean.DataBean.ListBean> items,Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed so layout params resolve, and attachToRoot is false because
            // RecyclerView adds the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_guessing_layout, parent, false);
            return new GuessingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private class GuessingViewHolder extends RecyclerView.ViewHolder{
            public GuessingViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}
