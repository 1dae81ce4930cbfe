/*
 * Shows the list of currently running predictions, optionally topped by an image banner, with
 * pull-to-refresh and pull-to-load-more. loadContent either fetches banners first and then
 * adverts, or adverts alone, depending on a saved preference. Load-more always fetches only
 * adverts. showAdverts rebuilds the banner header only while refreshing is set, and it replaces or
 * extends the adapter. A row click opens the advert detail and remembers the row, so a later
 * AdvertWatchedEvent from EventBus can mark that row watched.
 */
package com.fenlaria.wish.fragment.gaincoin;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.fenlaria.wish.activity.advertisement.AdvertisementDetailActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.activity.mine.InviteFriendsActivity;
import com.fenlaria.wish.adapter.GuessingListAdapter;
import com.fenlaria.wish.callback.AdvertListCallback;
import com.fenlaria.wish.callback.BannerListCallback;
import com.fenlaria.wish.bean.AdvertListBean;
import com.fenlaria.wish.bean.BannerListBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.AdvertWatchedEvent;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.GlideImageLoader;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuessingFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        XListView.XListViewListener {
     @BindView(R.id.lv_guessing)
     XListView mLvGuessing;
     @BindView(R.id.rl_loading)
     RelativeLayout mRlLoading;
     @BindView(R.id.iv_loading)
     ImageView mIvLoading;
     private Unbinder unbinder;
     private AdvertListBean advertResponse;
     private GuessingListAdapter adapter;
     /**
      * Kept across replies so the next refresh can remove the old header before adding a new one.
      */
     private View bannerHeader;
     private Banner banner;
     private RelativeLayout runningTextLayout;
     private int pageNum = 1;
     private boolean refreshing = false;
     private boolean loadingMore = false;
     private AnimationDrawable loadingAnimation;
     /**
      * Index into adverts, not a list position, of the row last opened; the watched event uses it.
      */
     private int clickedPosition;
     private boolean firstLoad = true;
     private List<AdvertListBean.DataBean.ListBean> adverts;
     /**
      * Kept for the banner click handler, which reads type, link and title by banner position.
      */
     private BannerListBean bannerResponse;
     /**
      * Image URLs in the same order as bannerResponse's data; an empty list means no banner header
      * is built.
      */
     private List<String> bannerUrls = new ArrayList<>();

     @Nullable
     @Override
     public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
          View rootView = inflater.inflate(R.layout.fragment_guessing_layout, container, false);
          unbinder = ButterKnife.bind(this, rootView);
          bindListeners();
          // Registered with each view and unregistered in onDestroyView, so a recreated view gets
          // the events too.
          EventBus.getDefault().register(this);
          return rootView;
     }

     @Override
     protected void lazyLoad() {
          loadContent();
     }

     /**
      * When SHOW_INDIANA is false, banners are requested and their reply chains into
      * requestAdverts. When it is true, only adverts are requested and bannerUrls keeps its
      * earlier contents, which are empty unless banners loaded before.
      */
     private void loadContent() {
          if (!AppUtils.getPrefBoolean(getActivity(), "SHOW_INDIANA")) {
               requestBanners();
          } else {
               requestAdverts();
          }
     }

     private void bindListeners() {
          mLvGuessing.setOnItemClickListener(this);
          mLvGuessing.setXListViewListener(this);
     }

     @Override
     public void onRefresh() {
          pageNum = 1;
          refreshing = true;
          loadContent();
     }

     @Override
     public void onLoadMore() {
          // Load-more skips the banner request, so the header stays as built on the last refresh.
          pageNum++;
          loadingMore = true;
          requestAdverts();
     }

     private void requestBanners() {
          Map<String, String> params = new HashMap<>();
          // bannerLocation 0 selects which banner set the server returns for this screen.
          params.put("bannerLocation", "0");
          OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/indiana/getBannerList")
                  .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                  .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                  .params(params).build()
                  .execute(new BannerListCallback() {
                       @Override
                       public void onResponse(Object response, int id) {
                            handleBanners((BannerListBean) response, id);
                       }

                       @Override
                       public void onError(Call call, Exception e, int id) {
                            if (getView() == null) return;
                            // When the banner request fails, no adverts are requested either; the
                            // list is cleared and shows the network error text.
                            mLvGuessing.setAdapter(null);
                            mLvGuessing.stopRefresh(false);
                            mLvGuessing.stopLoadMore();
                            mLvGuessing.setNoContentText(getResources().getString(R.string.net_error));
                       }

                       void handleBanners(BannerListBean response, int id) {
                            if (getView() == null) return;
                            bannerResponse = response;
                            // The URL list is rebuilt from scratch so repeated refreshes do not
                            // accumulate duplicates. A reply without banners leaves it empty.
                            bannerUrls.clear();
                            // A null response or null data leaves bannerUrls empty, and the
                            // adverts still load below without a banner.
                            for (int i = 0; response != null && response.getData() != null && i < response.getData().size(); i++) {
                                 bannerUrls.add(response.getData().get(i).getImgUrl());
                            }
                            // Adverts are requested only after the banner reply, so bannerUrls is
                            // ready when showAdverts runs.
                            requestAdverts();
                       }
                  });

     }

     private void requestAdverts() {
          Map<String, String> params = new HashMap<>();
          params.put("pageNum", pageNum + "");
          params.put("pageSize", "10");
          OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/advert/list/started")
                  .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                  .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                  .params(params).build()
                  .execute(new AdvertListCallback() {
                       @Override
                       public void onResponse(Object response, int id) {
                            handleAdverts((AdvertListBean) response, id);
                       }

                       @Override
                       public void onBefore(Request request, int id) {
                            // Only the first request shows the full-screen overlay; onAfter clears
                            // firstLoad after either outcome.
                            if (firstLoad) {
                                 mLvGuessing.setVisibility(View.GONE);
                                 mRlLoading.setVisibility(View.VISIBLE);
                                 loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                                 mIvLoading.setBackground(loadingAnimation);
                                 loadingAnimation.start();
                            }
                            super.onBefore(request, id);
                       }

                       @Override
                       public void onError(Call call, Exception e, int id) {
                            if (getView() == null) return;
                            // A failed later page keeps the list and steps back to the page shown.
                            if (pageNum == 1) {
                                 mLvGuessing.setAdapter(null);
                            } else {
                                 pageNum--;
                            }
                            // Both indicators are stopped, so whichever pull started the request
                            // ends.
                            mLvGuessing.stopRefresh(false);
                            mLvGuessing.stopLoadMore();
                            mLvGuessing.setNoContentText(getResources().getString(R.string.net_error));
                       }

                       void handleAdverts(AdvertListBean response, int id) {
                            // The bound views are null after onDestroyView, so a late reply is
                            // dropped.
                            if (getView() == null) return;
                            advertResponse = response;
                            // Any errorCode other than 200, or an empty list, clears the adapter
                            // and shows the empty-state text on the first page; a later page keeps
                            // the list and steps back to the page shown.
                            if (response != null && response.getErrorCode() == 200 && response.getData() != null && response.getData().getList() != null
                                    && response.getData().getList().size() > 0) {
                                 showAdverts(response);
                                 mLvGuessing.stopRefresh(true);
                                 mLvGuessing.stopLoadMore();
                            } else {
                                 if (pageNum == 1) {
                                      mLvGuessing.setAdapter(null);
                                 } else {
                                      pageNum--;
                                 }
                                 mLvGuessing.stopRefresh(true);
                                 mLvGuessing.stopLoadMore();
                                 // The empty-state text is set even for a later page, where the
                                 // list keeps its rows.
                                 mLvGuessing.setNoContentText("暂时没有任何预测~");
                            }
                       }

                       @Override
                       public void onAfter(int id) {
                            if (getView() == null) return;
                            super.onAfter(id);
                            firstLoad = false;
                            mLvGuessing.setVisibility(View.VISIBLE);
                            mRlLoading.setVisibility(View.GONE);
                            loadingAnimation.stop();
                            refreshing = false;
                            loadingMore = false;
                       }
                  });

     }

     /**
      * Rebuilds the banner header if needed, installs or extends the adapter, re-adds the header,
      * then sets load-more from lastPage.
      */
     private void showAdverts(AdvertListBean response) {
          List<AdvertListBean.DataBean.ListBean> pageAdverts = response.getData().getList();

          // 添加轮播图头部
          if (bannerUrls != null && bannerUrls.size() > 0) {
               // The header is rebuilt only when refreshing is set, which onRefresh and onResume
               // do and onAfter clears, so load-more replies never touch it.
               if (refreshing) {
                    // A header count of 2 or more is taken to mean the banner header is already
                    // present, so the old one is removed before a new one is inflated.
                    if (mLvGuessing.getHeaderViewsCount() >= 2) {
                         mLvGuessing.removeHeaderView(bannerHeader);
                    }
                    bannerHeader = View.inflate(getActivity(), R.layout.head_home_list, null);
                    banner = (Banner) bannerHeader.findViewById(R.id.banner_home_header);
                    runningTextLayout = (RelativeLayout) bannerHeader.findViewById(R.id.rl_running_text);
                    // This screen hides the header's running-text strip and shows only the banner.
                    runningTextLayout.setVisibility(View.GONE);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(bannerUrls);
                    banner.start();
                    banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                         @Override
                         public void OnBannerClick(int position) {
                              // A bannerType of 1 opens the invite-friends screen. Any other type
                              // opens the link page with the banner's URL and title, but only when
                              // jumpUrl is non-empty; otherwise the click does nothing.
                              if (bannerResponse.getData().get(position).getBannerType() == 1) { // 邀请好友分享
                                   AppUtils.jumpToActivity(getActivity(), InviteFriendsActivity.class, null, false);
                              } else {
                                   if (!TextUtils.isEmpty(bannerResponse.getData().get(position).getJumpUrl())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", bannerResponse.getData().get(position).getJumpUrl());
                                        bundle.putString("title", bannerResponse.getData().get(position).getBannerTitle());
                                        AppUtils.jumpToActivity(getActivity(), ExplainBitCoinActivity.class, bundle, false);
                                   }
                              }
                         }
                    });
               }

          }
          // Appending keeps the adapter and merges the page into adverts, which is also the list
          // onItemClick and the watched event index into.
          if (loadingMore) {
               adverts.addAll(pageAdverts);
               adapter.setItems(adverts);
          } else {
               // Replacing installs the reply's list with a new adapter, which also receives the
               // reply's total.
               adverts = pageAdverts;
               adapter = new GuessingListAdapter(getActivity(), adverts, response.getData().getTotal());
               mLvGuessing.setAdapter(adapter);

          }
          // The header is added after setAdapter, and only under the same condition that rebuilt
          // bannerHeader above.
          if (refreshing && bannerUrls != null && bannerUrls.size() > 0) {
               mLvGuessing.addHeaderView(bannerHeader);
          }

          // With lastPage = 4, loading page 3 keeps load-more on, and loading page 4 turns it off.
          if (response.getData().getLastPage() > pageNum) {
               mLvGuessing.setPullLoadEnable(true);
          } else {
               mLvGuessing.setPullLoadEnable(false);
          }
     }

     @Override
     public void onDestroyView() {
          super.onDestroyView();
          unbinder.unbind();
          // Pairs with the register in onCreateView, so each view lifetime has exactly one
          // registration.
          EventBus.getDefault().unregister(this);
     }

     @Override
     public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          Bundle bundle = new Bundle();
          // The list position is shifted by the header count. With 2 headers, position 5 opens
          // adverts index 3, and that index is stored in clickedPosition.
          bundle.putLong("advertisementId", adverts.get(position - mLvGuessing.getHeaderViewsCount()).getId());
          clickedPosition = position - mLvGuessing.getHeaderViewsCount();
          AppUtils.jumpToActivity(getActivity(), AdvertisementDetailActivity.class, bundle, false);
     }

     @Subscribe
     public void onEventMainThread(AdvertWatchedEvent event) {
          // Only an enabled event marks the remembered row watched and redraws the list.
          if (event.getEnabled()) {
               adverts.get(clickedPosition).setIsWatched(true);
               adapter.refresh();
          }
     }

     @Override
     public void onResume() {
          super.onResume();
          // Setting refreshing here makes the next reply that replaces the adapter also rebuild
          // the banner header.
          refreshing = true;
     }

     @Override
     public void onPause() {
          super.onPause();

     }

     @Override
     protected void onUserVisibilityChanged(boolean isVisibleToUser) {
          super.onUserVisibilityChanged(isVisibleToUser);

          if (isVisibleToUser) {
               // Reports page start and end to the TalkingData analytics agent as this tab gains
               // or loses visibility.
               TCAgent.onPageStart(getActivity(), "全部预测");
          } else {
               TCAgent.onPageEnd(getActivity(), "全部预测");
          }
     }
}
