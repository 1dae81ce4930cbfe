/*
 * Hosts three child fragments in a ViewPager with a caterpillar tab indicator above it. Views are
 * bound in onCreateView, the pager is built in onActivityCreated once the bound views exist, and
 * onDestroyView releases the bindings.
 */
package com.fenlaria.wish.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chaek.android.widget.CaterpillarIndicator;
import com.fenlaria.wish.R;
import com.fenlaria.wish.adapter.GaincoinFragmentAdapter;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.fragment.gaincoin.AnnouncedFragment;
import com.fenlaria.wish.fragment.gaincoin.GuessingFragment;
import com.fenlaria.wish.fragment.gaincoin.MyGuessingFragment;

import java.util.ArrayList;
import java.util.List;

public class GainCoinFragment extends BaseFragment {

	@BindView(R.id.gaincoin_viewPager)
	ViewPager mGainCoinViewpager;
	@BindView(R.id.title_bar)
	CaterpillarIndicator titleBar;


	private View rootView;

	private GaincoinFragmentAdapter pagerAdapter;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetState();
	}

	private void resetState() {
	}

	private Unbinder unbinder;

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gaincoin_layout, container, false);

		unbinder = ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViewPager();
	}

	private void setupViewPager() {
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new GuessingFragment());
		fragments.add(new MyGuessingFragment());
		fragments.add(new AnnouncedFragment());

		// The child fragment manager keeps the pages nested under this fragment's own lifecycle.
		pagerAdapter = new GaincoinFragmentAdapter(getChildFragmentManager(), fragments);
		mGainCoinViewpager.setAdapter(pagerAdapter);
		mGainCoinViewpager.setCurrentItem(0, false);
		// A limit of 3 pages on each side covers all three pages, so none is destroyed when
		// switching tabs.
		mGainCoinViewpager.setOffscreenPageLimit(3);
		
		// Titles are given in the same order as the fragments list, and the indicator starts at
		// index 0 to match setCurrentItem(0).
		List<CaterpillarIndicator.TitleInfo> tabs = new ArrayList<>();
		tabs.add(new CaterpillarIndicator.TitleInfo("全部预测"));
		tabs.add(new CaterpillarIndicator.TitleInfo("我的预测"));
		tabs.add(new CaterpillarIndicator.TitleInfo("我的胜绩"));
		titleBar.init(0, tabs, mGainCoinViewpager);
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Fields bound in onCreateView are released here, so the pager and indicator must not be
		// used after this point.
		unbinder.unbind();
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onPause() {
		super.onPause();
	}


}
