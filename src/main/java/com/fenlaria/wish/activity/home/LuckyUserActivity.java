/*
 * Shows the paged list of winners for one prize, whose id comes from the launching intent.
 * loadWinners requests the page held in pageNum, ten rows at a time. Its callback installs a fresh
 * list on page 1 and appends on later pages. Pull-to-refresh resets pageNum and load-more advances
 * it, and every failure steps it back so the same page is retried.
 */
package com.fenlaria.wish.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.LuckyUserListAdapter;
import com.fenlaria.wish.bean.WinnerListBean;
import com.fenlaria.wish.callback.WinnerListCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LuckyUserActivity extends BaseActivity implements XListView.XListViewListener {
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.lv_lucky_user)
	XListView mLvLuckyUser;

	private Unbinder unbinder;
	private int prizeId;
	private int pageNum = 1;
	private List<WinnerListBean.DataBean.ListBean> winnerList;
	private LuckyUserListAdapter adapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_user);
		// Binding must come before initTitle and initListView, which use the bound views.
		unbinder = ButterKnife.bind(this);

		initTitle();
		initListView();
		readPrizeId();
		loadWinners();
	}

	private void initListView() {
		mLvLuckyUser.setXListViewListener(this);
	}

	private void readPrizeId() {
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt yields 0 when the key is absent, and that 0 is then sent as the prize id.
		prizeId = bundle.getInt("prizeId");
	}

	private void loadWinners() {
		Map<String, String> map = new HashMap<>();
		map.put("prizeId", prizeId + "");
		map.put("pageNum", pageNum + "");
		// All query values go as strings; after one load-more the request sends pageNum "2" and
		// pageSize "10".
		map.put("pageSize", 10 + "");
		OkHttpUtils
				.get()
				.url(ApiConfig.baseUrl+"iwishapi/userPrize/winner/list")
				.addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
				.addHeader("appInfo", AppUtils.getAppInfoJson(this))
				.params(map)
				.build()
				.execute(new WinnerListCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// The response may arrive after onDestroy has unbound the views, so the
						// callback stops here rather than touching null fields.
						if (isDestroyed()) return;
						// Undoes the increment made by onLoadMore so the next attempt asks for the
						// same page; page 1 stays at 1.
						if (pageNum > 1) pageNum--;
						mLvLuckyUser.stopLoadMore();
						mLvLuckyUser.stopRefresh(false);
						AppUtils.showToast(LuckyUserActivity.this, getResources().getString(R.string.net_error));
					}

					@Override
					public void onResponse(Object response, int id) {
						handleResponse((WinnerListBean) response,id);
					}

					public void handleResponse(WinnerListBean response, int id) {
						if (isDestroyed()) return;
						if (response != null && response.getErrorCode() == 200) {
							showWinners(response);
							// Load-more stays enabled only while this is not the last page: with 3
							// pages, page 2 keeps it on and page 3 turns it off.
							if (pageNum < response.getData().getPages())  {
								mLvLuckyUser.setPullLoadEnable(true);
							} else {
								mLvLuckyUser.setPullLoadEnable(false);
							}
							mLvLuckyUser.stopLoadMore();
							mLvLuckyUser.stopRefresh(true);
						} else if (response != null && response.getReason() != null && !TextUtils.isEmpty(response.getReason())) {
							if (pageNum > 1) pageNum--;
							mLvLuckyUser.stopLoadMore();
							mLvLuckyUser.stopRefresh(false);
							AppUtils.showToast(LuckyUserActivity.this, response.getReason());
						} else {
							if (pageNum > 1) pageNum--;
							mLvLuckyUser.stopLoadMore();
							mLvLuckyUser.stopRefresh(false);
							AppUtils.showToast(LuckyUserActivity.this, getResources().getString(R.string.code_error));
						}
					}
				});
	}

	private void showWinners(WinnerListBean response) {
		// Page 1 replaces the list and the adapter outright; later pages append into that same
		// list object and hand it back to the adapter.
		if (pageNum == 1)  {
			winnerList = response.getData().getList();
			adapter = new LuckyUserListAdapter(this, winnerList);
			mLvLuckyUser.setAdapter(adapter);
		} else {
			winnerList.addAll(response.getData().getList());
			adapter.setWinners(winnerList);
		}
	}

	private void initTitle() {
		mTvTitle.setText("幸运用户");
	}

	@OnClick({R.id.btn_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			default:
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
		pageNum = 1;
		loadWinners();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		loadWinners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Start and end use the same label so the analytics calls pair up across resume and pause.
		TCAgent.onPageStart(this, "幸运用户");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, "幸运用户");
	}
}
