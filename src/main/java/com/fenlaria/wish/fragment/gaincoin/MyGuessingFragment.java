/*
 * Shows the signed-in user's own advert list, ten rows per page, in a pull-to-refresh XListView,
 * and opens an advert's detail screen on tap. Every load goes through loadAdvertList. Its callback
 * shows a loading animation only on the very first request. It then either fills the list through
 * updateList or handles a failure or empty page, and finally clears the paging flags. onRefresh
 * and onLoadMore set pageNum and isLoadingMore before loading, and updateList reads that flag to
 * choose between appending and replacing. A GuessPlacedEvent only marks the list for a jump to the
 * top and a refresh, which runs the next time the tab is seen visible.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.advertisement.AdvertisementDetailActivity;
import com.fenlaria.wish.adapter.ClosedListAdapter;
import com.fenlaria.wish.callback.MyAdvertListCallback;
import com.fenlaria.wish.bean.MyAdvertListBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.GuessPlacedEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGuessingFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.XListViewListener {
	@BindView(R.id.lv_closed)
	XListView mLvClosed;

    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    private Unbinder unbinder;

    private AnimationDrawable loadingAnimation;

	/**
	 * One-based page index sent to the server; onRefresh puts it back to 1 and onLoadMore raises
	 * it by one.
	 */
	private int pageNum = 1;
	private final int initialLoadCount = 2;
	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private boolean isFirstLoad = true;

	private ClosedListAdapter adapter;


	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Rows currently shown: a fresh load replaces it with the returned page, a load-more appends
	 * to it, and onItemClick reads from it by row position.
	 */
	List<MyAdvertListBean.DataBean.ListBean> advertList;

	private void loadAdvertList() {
		Map<String,String> params = new HashMap<>();
		// pageNum is read when the request is built, so callers must set it before calling;
		// pageSize is fixed at ten.
		params.put("pageNum","" + pageNum);
		params.put("pageSize","10");
		OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/advert/list/my")
			.addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
			.addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
			.params(params)
			.build()
			.execute(new MyAdvertListCallback() {
				@Override
				public void onResponse(Object response, int id) {
					handleResponse((MyAdvertListBean)response,id);
				}

                @Override
                public void onBefore(Request request, int id) {
                    // the loading animation is only shown for the first page load
                    if (isFirstLoad){
                        mLvClosed.setVisibility(View.GONE);
                        mRlLoading.setVisibility(View.VISIBLE);
                        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                        mIvLoading.setBackground(loadingAnimation);
                        loadingAnimation.start();
                    }
                    super.onBefore(request, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
					// Returns early once the fragment's view is gone, since the bound view fields
					// are then cleared.
					if (getView() == null) return;
					// Removing the adapter on a failed first page leaves the no-content text; a
					// failed later page keeps the list and steps back to the page shown.
					if (pageNum == 1) {
						mLvClosed.setAdapter(null);
					} else {
						pageNum--;
					}
					mLvClosed.stopLoadMore();
					// Only this network-failure path passes false; the success and empty-page
					// paths pass true.
					mLvClosed.stopRefresh(false);
					mLvClosed.setNoContentText(getResources().getString(R.string.net_error));
				}

				public void handleResponse(MyAdvertListBean response,int id) {
					if (getView() == null) return;
					// An empty page is handled like a failure: the first page clears the list, and a
					// later page keeps it and steps back to the page shown.
					if (response != null && response.getErrorCode() == 200
							&& response.getData() != null
							&& response.getData().getList() != null
							&& response.getData().getList().size() > 0){
						updateList(response);
						mLvClosed.stopLoadMore();
                        mLvClosed.stopRefresh(true);
					}else{
						if (pageNum == 1) {
							mLvClosed.setAdapter(null);
						} else {
							pageNum--;
						}
						mLvClosed.stopLoadMore();
						mLvClosed.stopRefresh(true);
						mLvClosed.setNoContentText("暂时没有参加任何预测，赶紧参加吧~");
					}
 				}

                @Override
                public void onAfter(int id) {
                    if (getView() == null) return;
                    super.onAfter(id);
                    isFirstLoad = false;
                    mLvClosed.setVisibility(View.VISIBLE);
                    mRlLoading.setVisibility(View.GONE);
                    // loadingAnimation is assigned only in the first onBefore, and it is stopped
                    // here after every request; the list is shown and the spinner hidden whatever
                    // the outcome.
                    loadingAnimation.stop();
                    // Clearing both flags after the response has been handled lets the next
                    // refresh replace the list instead of appending to it.
                    isRefreshing = false;
                    isLoadingMore = false;
                }
            });
	}

	private void updateList(MyAdvertListBean bean){
		List<MyAdvertListBean.DataBean.ListBean> result = bean.getData().getList();
		// isLoadingMore is still set here because this runs inside the response handler, before
		// onAfter clears it. A refresh or the first load instead builds a new adapter that also
		// receives the server's total.
		if (isLoadingMore) {
			advertList.addAll(result);
			adapter.setAdverts(advertList);
		}else{
			advertList = result;
			adapter = new ClosedListAdapter(getActivity(), advertList, bean.getData().getTotal());
			mLvClosed.setAdapter(adapter);
		}
		// Load-more stays enabled only while pages remain: with lastPage 3, pageNum 2 keeps it on
		// and pageNum 3 turns it off.
		if (bean.getData().getLastPage() > pageNum){
			mLvClosed.setPullLoadEnable(true);
		}else{
			mLvClosed.setPullLoadEnable(false);
		}
	}


	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_closed_layout, container, false);
		unbinder = ButterKnife.bind(this, view);
		// The fragment itself answers the pull gestures (onRefresh, onLoadMore) and row taps.
		mLvClosed.setXListViewListener(this);
		mLvClosed.setOnItemClickListener(this);
		// Registered here and unregistered in onDestroyView, so each created view registers once;
		// EventBus rejects registering the same subscriber twice.
		EventBus.getDefault().register(this);
		return view;
	}

	// when set, the list scrolls to the top and refreshes the next time the page is visible
	private boolean scrollToTopPending;
	private boolean userVisible;

	/**
	 * With no thread mode given, EventBus delivers on the posting thread; the handler only stores
	 * the flag and touches no view.
	 */
	@Subscribe
	public void onEventMainThread(GuessPlacedEvent event){
		scrollToTopPending = event.enabled;
	}

	@Override
	protected void onUserVisibilityChanged(boolean visible) {
		this.userVisible = visible;
		// Also checked in onResume. Whichever first finds the tab visible with the flag set jumps
		// to the top, starts the refresh and clears the flag, so it runs once per event.
		if (visible && scrollToTopPending) {
			mLvClosed.setSelection(0);
			mLvClosed.startRefresh();
			scrollToTopPending = false;
		}
		// Page statistics follow visibility: start when the tab is shown and end when it is
		// hidden, under the same page name.
		if (visible) {
			TCAgent.onPageStart(getActivity(), "我的预测"); // 手动统计页面
		} else {
			TCAgent.onPageEnd(getActivity(), "我的预测");
		}
	}

	@Override public void onResume() {
		// Handles a resume while this tab is already the visible one, when no visibility change
		// may be reported.
		if (scrollToTopPending && userVisible) {
			mLvClosed.setSelection(0);
			mLvClosed.startRefresh();
			scrollToTopPending = false;
		}
		super.onResume();

	}

	/**
	 * First load for this tab: pageNum is still 1 and isLoadingMore false, so updateList builds
	 * the adapter.
	 */
	@Override protected void lazyLoad() {
		loadAdvertList();
	}

	@Override public void onRefresh() {
		pageNum = 1;
		isRefreshing = true;
		loadAdvertList();
	}

	/**
	 * The page is raised before the request, and the failure and empty-page paths lower it again.
	 * Requesting page 3 and getting nothing leaves pageNum at 2.
	 */
	@Override public void onLoadMore() {
		pageNum++;
		isLoadingMore = true;
		loadAdvertList();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// XListView counts its header rows in position, so they are subtracted to index
		// advertList; with one header, position 1 is the first advert.
		bundle.putLong("advertisementId", advertList.get(position - mLvClosed.getHeaderViewsCount()).getId());
		AppUtils.jumpToActivity(getActivity(), AdvertisementDetailActivity.class, bundle, false);
	}

	@Override public void onPause() {
		super.onPause();
	}
}
