/*
 * Shows the signed-in user's past wins as a paged list under a summary header of total wins and
 * points, with pull-to-refresh and pull-to-load-more. lazyLoad and the two pull callbacks set
 * pageNum and the refreshing/loadingMore flags, then call requestRecords. Its reply goes through
 * handleRecords into showRecords, which rebuilds or extends the adapter. A failed or empty reply
 * either clears the list with an empty-state message on page 1 or steps pageNum back. The loading
 * overlay shows only before the first request, and onAfter hides it and clears the flags.
 */
package com.fenlaria.wish.fragment.gaincoin;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.advertisement.AdvertisementDetailActivity;
import com.fenlaria.wish.adapter.AnnouncedListAdapter;
import com.fenlaria.wish.callback.AdvertListMyWinCallback;
import com.fenlaria.wish.bean.AdvertListMyWinBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as its own row-click and XListView pull listener; both are attached in onCreateView.
 */
public class AnnouncedFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.XListViewListener {
     @BindView(R.id.lv_announced)
     XListView mLvAnnounced;
     @BindView(R.id.rl_loading)
     RelativeLayout mRlLoading;
     @BindView(R.id.iv_loading)
     ImageView mIvLoading;
     private AnnouncedListAdapter adapter;
     /**
      * 1-based page that the next reply belongs to; the pull callbacks set it before each request,
      * and failure paths step it back.
      */
     private int pageNum = 1;
     private final int pageSize = 3;
     private boolean refreshing = false;
     /**
      * Read by showRecords to choose between appending to items and replacing the adapter; onAfter
      * clears it.
      */
     private boolean loadingMore = false;
     private Unbinder unbinder;
     private AnimationDrawable loadingAnimation;
     /**
      * True until the first request finishes, whether it succeeded or failed, so the full-screen
      * loading overlay appears at most once per fragment instance.
      */
     private boolean firstLoad = true;
     /**
      * Backs the adapter; load-more appends to it, and onItemClick indexes into it.
      */
     private List<AdvertListMyWinBean.DataBean.PageInfoBean.ListBean> items;

     public AnnouncedFragment() {
     }

     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
     }

     /**
      * Sends a GET for the current pageNum with status 3, carrying the saved login token and app
      * info as headers. Every outcome is handled in the anonymous callback below.
      */
     private void requestRecords() {
          Map<String, String> params = new HashMap<>();
          params.put("pageNum", pageNum + "");
          // The server is asked for 10 rows per page; the pages count in the reply is compared
          // with pageNum in showRecords.
          params.put("pageSize", "10");
          params.put("status", "3");
          OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/advert/list/myWin")
                  .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                  .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                  .params(params).build()
                  .execute(new AdvertListMyWinCallback() {
                       @Override
                       public void onResponse(Object response, int id) {
                            handleRecords((AdvertListMyWinBean) response, id);
                       }

                       @Override
                       public void onBefore(Request request, int id) {
                            // Later requests skip the overlay and rely on the list's own refresh
                            // and load-more indicators.
                            if (firstLoad) {
                                 mLvAnnounced.setVisibility(View.GONE);
                                 mRlLoading.setVisibility(View.VISIBLE);
                                 loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                                 mIvLoading.setBackground(loadingAnimation);
                                 loadingAnimation.start();
                            }
                            super.onBefore(request, id);
                       }

                       @Override
                       public void onError(Call call, Exception e, int id) {
                            // A reply can arrive after onDestroyView, when the bound views are
                            // null; getView() returning null catches that case.
                            if (getView() == null) return;
                            mLvAnnounced.stopLoadMore();
                            mLvAnnounced.stopRefresh(false);
                            // A failed later page keeps the list and steps back to the page shown.
                            if (pageNum == 1) {
                                 mLvAnnounced.setAdapter(null);
                                 mLvAnnounced.setNoContentImage(getResources().getDrawable(R.drawable.prize_status));
                                 mLvAnnounced.setNoContentText(getResources().getString(R.string.net_error));
                            } else {
                                 pageNum--;
                            }
                       }

                       @Override
                       public void onAfter(int id) {
                            if (getView() == null) return;
                            super.onAfter(id);
                            // Cleared after either outcome, so a failed first load does not bring
                            // the overlay back on the next pull.
                            firstLoad = false;
                            mLvAnnounced.setVisibility(View.VISIBLE);
                            mRlLoading.setVisibility(View.GONE);
                            // loadingAnimation was assigned in onBefore on the first request;
                            // later calls stop the same drawable again.
                            loadingAnimation.stop();
                            refreshing = false;
                            loadingMore = false;
                       }

                       void handleRecords(AdvertListMyWinBean resp, int id) {
                            // Same guard as in onError: a reply for a destroyed view is dropped.
                            if (getView() == null) return;
                            // A page counts as data only when errorCode is 200 and the page list
                            // is non-null and non-empty. Otherwise the first page clears the list,
                            // and a later page keeps it and steps back to the page shown.
                            if (resp != null && resp.getErrorCode() == 200 && resp.getData() != null && resp.getData().getPageInfo() != null
                                    && resp.getData().getPageInfo().getList() != null && resp.getData().getPageInfo().getList().size() > 0) {
                                 showRecords(resp);
                                 mLvAnnounced.stopLoadMore();
                                 mLvAnnounced.stopRefresh(true);
                            } else {
                                 mLvAnnounced.stopLoadMore();
                                 mLvAnnounced.stopRefresh(true);
                                 if (pageNum == 1) {
                                      mLvAnnounced.setAdapter(null);
                                      mLvAnnounced.setNoContentImage(getResources().getDrawable(R.drawable.prize_status));
                                      mLvAnnounced.setNoContentText("暂时没有任何获胜纪录，赶紧参加吧~");
                                 } else {
                                      pageNum--;
                                 }
                            }
                       }

                  });

     }

     /**
      * Builds a fresh summary header from totalTimes and totalBit, then either appends the page to
      * items or installs a new adapter. Finally it turns pull-to-load on or off by comparing the
      * reply's page count with pageNum.
      */
     private void showRecords(AdvertListMyWinBean response) {
          List<AdvertListMyWinBean.DataBean.PageInfoBean.ListBean> pageItems = response.getData().getPageInfo().getList();
          // 添加“已成功赢得x场”
          View header = View.inflate(getActivity(), R.layout.header_my_record, null);
          TextView successCounts = (TextView) header.findViewById(R.id.tv_success_counts);
          TextView successCoins = (TextView) header.findViewById(R.id.tv_success_coins);
          successCounts.setText("已成功赢得 " + response.getData().getTotalTimes() + " 场");
          successCoins.setText("赢得" + response.getData().getTotalBit() + "先知分");
          // On load-more the header is left as it is and the adapter receives the merged list.
          if (loadingMore) {
               items.addAll(pageItems);
               adapter.setItems(items);
          } else {
               // A header count below 2 is taken to mean the summary header has not been added
               // yet; once it has, the newly inflated header is not attached and the shown one is
               // updated instead.
               if (mLvAnnounced.getHeaderViewsCount() < 2) {
                    mLvAnnounced.addHeaderView(header);
               } else {
                    // 若头已添加，但数字未更新，需手动更新：
                    try {
                         // Takes the list's second visible child as the shown summary header. If
                         // it is not laid out (null), the texts stay as they were. If it is
                         // another view, the failed lookups throw and the catch ignores the
                         // exception.
                         View headerView = mLvAnnounced.getChildAt(1);
                         if (headerView != null) {
                              TextView shownSuccessCounts = (TextView) headerView.findViewById(R.id.tv_success_counts);
                              TextView shownSuccessCoins = (TextView) headerView.findViewById(R.id.tv_success_coins);
                              shownSuccessCounts.setText("已成功赢得 " + response.getData().getTotalTimes() + " 场");
                              shownSuccessCoins.setText("赢得" + response.getData().getTotalBit() + "先知分");

                         }
                    } catch (Exception e) {
                    }
               }
               // Refresh or first load: the reply's list becomes the backing list, and a new
               // adapter gets it along with totalTimes.
               items = pageItems;
               adapter = new AnnouncedListAdapter(getActivity(), items,response.getData().getTotalTimes());
               mLvAnnounced.setAdapter(adapter);
          }
          // With pages = 3, loading page 2 keeps load-more on (3 > 2), and loading page 3 turns it
          // off (3 > 3 is false).
          if (response.getData().getPageInfo().getPages() > pageNum) {
               mLvAnnounced.setPullLoadEnable(true);
          } else {
               mLvAnnounced.setPullLoadEnable(false);
          }
     }

     @Nullable
     @Override
     public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
          View rootView = inflater.inflate(R.layout.fragment_announced_layout, container, false);
          // Binds the @BindView fields to this layout; the returned Unbinder is released in
          // onDestroyView.
          unbinder = ButterKnife.bind(this, rootView);
          mLvAnnounced.setXListViewListener(this);
          mLvAnnounced.setOnItemClickListener(this);
          return rootView;
     }

     @Override
     protected void lazyLoad() {
          // Called through BaseFragment's lazy-load hook; it starts the first request with pageNum
          // 1 and firstLoad true.
          requestRecords();
     }


     @Override
     protected void onUserVisibilityChanged(boolean isVisibleToUser) {
          super.onUserVisibilityChanged(isVisibleToUser);

          if (isVisibleToUser) {
               // Reports page start and end to the TalkingData analytics agent as this tab gains
               // or loses visibility.
               TCAgent.onPageStart(getActivity(), "我的胜绩");
          } else {
               TCAgent.onPageEnd(getActivity(), "我的胜绩");
          }
     }

     @Override
     public void onRefresh() {
          // Restarts from page 1. Since loadingMore stays false, showRecords replaces the adapter
          // rather than appending.
          pageNum = 1;
          refreshing = true;
          requestRecords();
     }

     @Override
     public void onLoadMore() {
          // pageNum is incremented before the request; a failed page steps it back, so the next
          // pull asks for that page again.
          pageNum++;
          loadingMore = true;
          requestRecords();
     }

     @Override
     public void onDestroyView() {
          super.onDestroyView();
          // Nulls the bound views; callbacks that arrive later are stopped by their getView()
          // checks.
          unbinder.unbind();
     }

     // 跳转到广告详情
     @Override
     public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          // Positions 0 and 1 are header rows and are ignored. For example, with 2 headers,
          // position 4 maps to items index 2.
          if (position >= 2) { // 内容区域
               Bundle bundle = new Bundle();
               bundle.putLong("advertisementId", items.get(position - mLvAnnounced.getHeaderViewsCount()).getId());
               AppUtils.jumpToActivity(getActivity(), AdvertisementDetailActivity.class, bundle, false);
          }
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
