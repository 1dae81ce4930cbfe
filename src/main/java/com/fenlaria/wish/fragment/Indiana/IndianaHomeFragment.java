/*
 * Shows the paged prize list of the home tab, with a header holding an image banner and a line of
 * running totals, fetched from the indiana/index endpoint. onCreateView, pull-to-refresh and
 * load-more all set pageNum and then call loadData. On success its callback rebuilds the header
 * and either replaces the adapter on page 1 or appends to the shared prizeList. A failed or
 * rejected later page rolls pageNum back, so the next load-more asks for the same page again.
 * Visibility changes reported by BaseFragment start and end TCAgent page tracking.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.activity.home.HomeDetailsActivity;
import com.fenlaria.wish.activity.mine.InviteFriendsActivity;
import com.fenlaria.wish.adapter.HomeFragmentListViewAdapter;
import com.fenlaria.wish.bean.HomeIndexBean;
import com.fenlaria.wish.callback.HomeIndexCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.GlideImageLoader;
import com.fenlaria.wish.widget.MarqueTextView;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class IndianaHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        XListView.XListViewListener {

    private Unbinder unbinder;
    private HomeIndexBean indexBean;
    /**
     * All prize rows loaded so far: replaced on page 1 and extended on later pages, and read by
     * onItemClick to map a tapped row to its prize id.
     */
    private List<HomeIndexBean.DataBean.PrizeListInfoBean.PrizeListBean> prizeList;
    private HomeFragmentListViewAdapter adapter;
    /**
     * The current list header, replaced by a freshly inflated one on every successful response and
     * removed after a failed first page.
     */
    private View headerView;
    private Banner banner;
    private MarqueTextView headerText;
    private AnimationDrawable loadingAnimation;
    /**
     * Image URLs of the latest successful response's banners, refilled before renderData hands the
     * list to the banner.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * onAfter sets this false, so refreshes and load-more never show the animation.
     */
    private boolean showLoading = true; // 第一次进入默认显示动画
    /**
     * Page number sent to the server, starting at 1. It is raised before a load-more request and
     * lowered again when that page fails.
     */
    private int pageNum = 1; // 页码
    private boolean loadingMore = false; // 是否正在加载更多

    /**
     * Filled from the layout by IndianaHomeFragment_ViewBinding in onCreateView and set to null by
     * unbinder in onDestroyView.
     */
    @BindView(R.id.lv_indiana_home_fragment)
    XListView mLvIndianaHome;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_indiana_home_layout, container, false);
        // Binding has to happen before initListView and loadData, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        mLvIndianaHome.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        initListView();
        // A new view starts with an empty list, and renderData builds an adapter only on page 1,
        // so the page is reset here.
        pageNum = 1;
        loadData();
        return view;
    }

    // 初始化Listview控件
    private void initListView() {
        mLvIndianaHome.setOnItemClickListener(this);
        mLvIndianaHome.setXListViewListener(this);
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        // The page size is fixed at 10, and renderData compares the server's page count against
        // pageNum.
        map.put("pageSize", "10");
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/indiana/index")
                .params(map)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                .build().execute(new HomeIndexCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // The callback passes the parsed body as Object, so it is cast to HomeIndexBean
                // here.
                handleResponse((HomeIndexBean) response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Only the first request hides the list behind the loading overlay. Later requests
                // leave the list on screen.
                if (showLoading) {
                    mLvIndianaHome.setVisibility(View.GONE);
                    mRlLoading.setVisibility(View.VISIBLE);
                    // A new AnimationDrawable is loaded each time and kept in loadingAnimation so
                    // that onAfter can stop it.
                    loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                    mIvLoading.setBackground(loadingAnimation);
                    loadingAnimation.start();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // getView() is null once the view has been destroyed, and by then unbind has set
                // the bound views to null, so a late result is ignored.
                if (getView() == null) return;
                AppUtils.showToast(getActivity(), getResources().getString(R.string.net_error));
                // A failed first page clears the adapter and header so the list shows only the error
                // text; a failed later page keeps the list and steps back to the page shown.
                mLvIndianaHome.stopRefresh(false);
                mLvIndianaHome.stopLoadMore();
                if (pageNum == 1) {
                    mLvIndianaHome.setAdapter(null);
                    mLvIndianaHome.setNoContentText(getResources().getString(R.string.net_error));
                    mLvIndianaHome.removeHeaderView(headerView); // 异常的时候需要清空
                } else {
                    pageNum--;
                }
            }

            public void handleResponse(HomeIndexBean bean, int id) {
                if (getView() == null) return;
                // The list is made visible before the result is checked, so the no-content text
                // can show on page 1.
                mLvIndianaHome.setVisibility(View.VISIBLE);
                // A response counts as success only with errorCode 200 and non-null data; anything
                // else shows the empty-content text on the first page and keeps a later page's list.
                if (bean != null && bean.getErrorCode() == 200 && bean.getData() != null) {
                    indexBean = bean;
                    // The URLs are cleared first, so the banner shows only this response's images
                    // and never piles them onto earlier ones.
                    bannerUrls.clear();
                    for (int i = 0; i < bean.getData().getBannerList().size(); i++) {
                        bannerUrls.add(bean.getData().getBannerList().get(i).getImgUrl());
                    }
                    // The header and rows are updated before the refresh and load-more indicators
                    // are stopped.
                    renderData(bean);
                    mLvIndianaHome.stopLoadMore();
                    mLvIndianaHome.stopRefresh(true);
                } else {
                    // 显示无数据
                    mLvIndianaHome.stopRefresh(true);
                    mLvIndianaHome.stopLoadMore();
                    if (pageNum == 1) {
                        mLvIndianaHome.setAdapter(null);
                        mLvIndianaHome.setNoContentText("暂时没有参加任何夺宝，赶紧参加吧～");
                    } else {
                        pageNum--;
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if (getView() == null) return;
                super.onAfter(id);
                // Clears the state that onBefore set up: it hides the overlay, stops the animation
                // and turns off showLoading for all later requests.
                showLoading = false;
                mLvIndianaHome.setVisibility(View.VISIBLE);
                mRlLoading.setVisibility(View.GONE);
                loadingAnimation.stop();
                loadingMore = false;
            }
        });
    }

    @Override
    protected void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        // Show and hide pair a start call with an end call under the same page name, which tracks
        // the time this tab is on screen.
        if (visible) {
            TCAgent.onPageStart(getActivity(), "全部夺宝");
        }else {
            TCAgent.onPageEnd(getActivity(), "全部夺宝");
        }
    }

    /**
     * Rebuilds the header from a successful response and then updates the rows. It runs after
     * bannerUrls has been refilled from the same bean.
     */
    private void renderData(final HomeIndexBean bean) {
        // 刷新 需要先移除 在添加
        if (mLvIndianaHome.getHeaderViewsCount() >= 2) {
            // Only headerView is removed, and only when the list holds at least two headers. Any
            // other header stays.
            mLvIndianaHome.removeHeaderView(headerView);
        }
        // A new header and banner are inflated on every successful response, load-more pages
        // included.
        headerView = View.inflate(getActivity(), R.layout.head_home_list, null);
        banner = (Banner) headerView.findViewById(R.id.banner_home_header);
        headerText = (MarqueTextView) headerView.findViewById(R.id.tv_indiana_home_header);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerUrls);
        banner.start();
        // totalCoin is checked first. For example, totalSession 5, totalPrice 100 and totalCoin 0
        // give "累计开奖5次，发放实物价值100元". When both totals are 0 this first form is still chosen.
        if (bean.getData().getTotalCoin() == 0) {
            headerText.setText("累计开奖" + bean.getData().getTotalSession() + "次，发放实物价值" +
                    bean.getData().getTotalPrice() + "元");
        } else if (bean.getData().getTotalSession() == 0) {
            headerText.setText("累计开奖" + bean.getData().getTotalSession() + "次，先知分" +
                    bean.getData().getTotalCoin() + "分");
        } else {
            headerText.setText("累计开奖" + bean.getData().getTotalSession() + "次，发放实物价值" +
                    bean.getData().getTotalPrice() + "元" + "，先知分" +
                    bean.getData().getTotalCoin() + "分");
        }
        // The listener captures this response's bean, so position indexes the same banner list
        // that bannerUrls was built from.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // 类型为1时跳转邀请好友页面
                if (bean.getData().getBannerList().get(position).getBannerType() == 1) {
                    AppUtils.jumpToActivity(getActivity(), InviteFriendsActivity.class, null, false);
                } else {
                    // Any other banner type opens ExplainBitCoinActivity with the banner's jump
                    // URL and title.
                    Bundle bundle = new Bundle();
                    bundle.putString("url",
                            bean.getData().getBannerList().get(position).getJumpUrl());
                    bundle.putString("title",
                            bean.getData().getBannerList().get(position).getBannerTitle());
                    AppUtils.jumpToActivity(getActivity(), ExplainBitCoinActivity.class, bundle, false);
                }
            }
        });
        mLvIndianaHome.addHeaderView(headerView);
        List<HomeIndexBean.DataBean.PrizeListInfoBean.PrizeListBean> newPrizes =
                bean.getData().getPrizeListInfo().getPrizeList();
        // Page 1 uses the response's list object itself as prizeList and builds a new adapter with
        // the server's count. Later pages append to that same list and pass it back to the
        // adapter.
        if (pageNum == 1) {
            prizeList = newPrizes;
            adapter = new HomeFragmentListViewAdapter(getActivity(), prizeList, bean.getData()
                    .getPrizeListInfo().getCount());
            mLvIndianaHome.setAdapter(adapter);
        } else {
            prizeList.addAll(newPrizes);
            adapter.setPrizeList(prizeList);
        }

        // 判断是否有下一页  如有开启加载更多功能
        if (bean.getData().getPrizeListInfo().getPages() > pageNum) {
            mLvIndianaHome.setPullLoadEnable(true);
        } else {
            mLvIndianaHome.setPullLoadEnable(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null, and the getView() checks in the callbacks stop late
        // responses from reaching them.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 注意减去头的偏移
        int index = position - mLvIndianaHome.getHeaderViewsCount();
        // 点击头部或尾部时没有对应的数据
        if (prizeList == null || index < 0 || index >= prizeList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The detail page reads the prize id under the key prizeId.
        bundle.putLong("prizeId", prizeList.get(index).getId());
        AppUtils.jumpToActivity(getActivity(), HomeDetailsActivity.class, bundle, false);
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Going back to page 1 makes renderData replace the adapter and the whole list.
        pageNum = 1;
        loadData();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // 更新数据
        pageNum++;
        // pageNum is already raised here, and the callback's error and empty branches lower it
        // again if this page fails.
        loadData();
        loadingMore = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
