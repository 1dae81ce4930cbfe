/*
 * Shows three child fragments in a ViewPager with a tab indicator, plus a dot that signals
 * unclaimed prizes. The pager is built once the activity exists. The unclaimed-prize count is
 * fetched again each time the fragment resumes or is shown after being hidden, and its response
 * toggles the dot. The page-change callbacks are empty, so switching pages triggers no work here.
 */
package com.fenlaria.wish.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chaek.android.widget.CaterpillarIndicator;
import com.fenlaria.wish.R;
import com.fenlaria.wish.adapter.GaincoinFragmentAdapter;
import com.fenlaria.wish.callback.UnCliamCountCallback;
import com.fenlaria.wish.bean.UnCliamCountBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.fragment.Indiana.IndianaHomeFragment;
import com.fenlaria.wish.fragment.Indiana.IndianaRecordFragment;
import com.fenlaria.wish.fragment.Indiana.MyIndianaFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


	@BindView(R.id.rl_loading)
	RelativeLayout mRlLoading;
	@BindView(R.id.iv_loading)
	ImageView mIvLoading;
	@BindView(R.id.view_pager_home)
	ViewPager mViewPagerHome;
	@BindView(R.id.iv_dot_unclaim_count)
	ImageView mIvUncliamCount;
	@BindView(R.id.title_bar)
	CaterpillarIndicator titleBar;

	private Unbinder unbinder;

	private GaincoinFragmentAdapter pagerAdapter;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_layout, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}


	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViewPager();
		loadUnclaimCount();
	}

	private void setupViewPager() {
		List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IndianaHomeFragment());
		fragments.add(new MyIndianaFragment());
		fragments.add(new IndianaRecordFragment());

		// Uses the same pager adapter type as GainCoinFragment, with this screen's fragment list.
		pagerAdapter = new GaincoinFragmentAdapter(getChildFragmentManager(), fragments);
		mViewPagerHome.setAdapter(pagerAdapter);
		mViewPagerHome.setCurrentItem(0, false);
		// With three pages, a limit of 3 keeps every page alive across tab switches.
		mViewPagerHome.setOffscreenPageLimit(3);
		// setOnPageChangeListener replaces any earlier listener; the handlers below are all empty.
		mViewPagerHome.setOnPageChangeListener(this);

		// Tab titles follow the fragment order, and the indicator starts on index 0 like the
		// pager.
		List<CaterpillarIndicator.TitleInfo> tabs = new ArrayList<>();
		tabs.add(new CaterpillarIndicator.TitleInfo("全部夺宝"));
		tabs.add(new CaterpillarIndicator.TitleInfo("我的夺宝"));
		tabs.add(new CaterpillarIndicator.TitleInfo("中奖记录"));
		titleBar.init(0, tabs, mViewPagerHome);
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}


	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override public void onPageSelected(int position) {
	}

	@Override public void onPageScrollStateChanged(int state) {

	}

	/**
	 * A fragment switched with show and hide gets this callback rather than onResume, so the count
	 * is refreshed when it is shown again.
	 */
	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadUnclaimCount();
		}
	}

	@Override public void onResume() {
		super.onResume();
		loadUnclaimCount();
	}

	// shows the dot when there are unclaimed prizes
	private void loadUnclaimCount() {
		// Sends only the login token and app info headers; the reply arrives as the
		// UnCliamCountBean cast below.
		OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/myIndiana/getUnclaimedPrizeCount")
				.addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
				.addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
				.build()
				.execute(new UnCliamCountCallback() {
					@Override public void onResponse(Object response, int id) {
						updateDot((UnCliamCountBean) response, id);
					}

					@Override public void onError(Call call, Exception e, int id) {
						// The view may be destroyed before the request finishes, which leaves the
						// bound field null.
						if (mIvUncliamCount != null) {
							mIvUncliamCount.setVisibility(View.INVISIBLE);
						}
					}

					public void updateDot(UnCliamCountBean response, int id) {
						// The dot shows only for errorCode 200 and a non-zero count; any other
						// reply hides it, as a failed request does.
						if (response != null
								&& response.getErrorCode() == 200
								&& response.getData() != 0
								) {
							if (mIvUncliamCount != null) {
								mIvUncliamCount.setVisibility(View.VISIBLE);
							}
						} else {
							// INVISIBLE rather than GONE keeps the dot's space in the layout.
							if (mIvUncliamCount != null) {
								mIvUncliamCount.setVisibility(View.INVISIBLE);
							}
						}
					}
				});
	}

	@Override public void onPause() {
		super.onPause();
	}
}
