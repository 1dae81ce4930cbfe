/*
 * Shows the user's invited friends as a paged list, twenty per request, with a header offering the
 * invite rules and a claimable miner reward. onRefresh and onLoadMore set `page` and call
 * loadFriends. Its handler passes a non-empty list to showFriends, shows the no-miner layout when
 * the list is empty, and steps `page` back when a later page fails. The reward amount comes from
 * the minerRewardCoins intent extra; claimMinerReward posts a claim and, on success, zeroes the
 * amount in memory, in preferences and in the header. The loading dialog appears only for the
 * first request.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.adapter.InviteFriendsAdapter;
import com.fenlaria.wish.bean.GetActiveRewardBean;
import com.fenlaria.wish.bean.InviteFriendBean;
import com.fenlaria.wish.callback.GetActiveRewardCallback;
import com.fenlaria.wish.callback.InviteFriendCallback;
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

public class InviteFriendListActivity extends BaseActivity implements XListView.XListViewListener {
    @BindView(R.id.lv_invite_friend) XListView mLvInviteFriends;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.rl_no_miner) RelativeLayout mRlNoMiner;
    @BindView(R.id.btn_find_miner) TextView mBtnFindMiner;


    /**
     * Sent as pageNum; a failed later page is lowered again so the next load-more asks for it once
     * more.
     */
    private int page = 1;  // 当前页码
    private InviteFriendsAdapter adapter;
    private List<InviteFriendBean.DataBean.ListBean> friends;
    private LoadingAlertDialog loadingDialog;
    /**
     * Cleared by the first onBefore rather than onAfter, so no later request shows the dialog.
     */
    private boolean loading = true;
    private Unbinder unbinder;
    private Bundle extras;
    /**
     * Unclaimed reward shown in the header; set to 0 once a claim succeeds.
     */
    private int minerRewardCoins;
    /**
     * The current list header; showFriends removes it before inflating a replacement.
     */
    private View headerView;
    private TextView minerCoinsText;
    private RelativeLayout receiveCoinLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_list);
        unbinder = ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initData() {
        extras = getIntent().getExtras();
        // getInt returns 0 when the extra is absent, and showFriends then hides the claim row.
        minerRewardCoins = extras.getInt("minerRewardCoins");
        loadFriends();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mTvTitle.setText("我的好友");  // 设置title
        mLvInviteFriends.setXListViewListener(this);  // 设置下拉刷新
        loadingDialog = new LoadingAlertDialog(this);
    }

    /**
     * 加载邀请好友列表
     */
    private void loadFriends() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", page + "");
        map.put("pageSize", "20");
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/invite/list").addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN")).addHeader("appInfo", AppUtils.getAppInfoJson(this)).params(map).build().execute(new InviteFriendCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleFriendsResponse((InviteFriendBean) response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (loading) {
                    loadingDialog.showLoading("加载中...");
                    loading = false;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) page--;
                mLvInviteFriends.stopRefresh(false);
                mLvInviteFriends.stopLoadMore();
                // The list keeps what it showed; only a toast reports the failure.
                AppUtils.showToast(InviteFriendListActivity.this, getResources().getString(R.string.net_error));
            }

            public void handleFriendsResponse(InviteFriendBean inviteFriendBean, int id) {
                if (isDestroyed()) return;
                if (inviteFriendBean != null && inviteFriendBean.getErrorCode() == 200) {
                    mLvInviteFriends.stopRefresh(true);
                    // A null data block, a null list or an empty list hides the list and shows the
                    // no-miner layout instead.
                    if (inviteFriendBean.getData() != null && inviteFriendBean.getData().getList() != null && inviteFriendBean.getData().getList().size() > 0) {
                        mLvInviteFriends.setVisibility(View.VISIBLE);
                        mRlNoMiner.setVisibility(View.GONE);
                        showFriends(inviteFriendBean);
                        // Load-more stays enabled while pages remain: with 2 pages, page 1 enables
                        // it and page 2 disables it.
                        if (page < inviteFriendBean.getData().getPages()) {
                            mLvInviteFriends.setPullLoadEnable(true);
                        } else {
                            mLvInviteFriends.setPullLoadEnable(false);
                        }
                    } else {
                        mRlNoMiner.setVisibility(View.VISIBLE);
                        mLvInviteFriends.setVisibility(View.GONE);
                    }
                } else {
                    // The server's reason is shown when present, otherwise the generic code_error
                    // text.
                    if (inviteFriendBean != null && inviteFriendBean.getReason() != null && !TextUtils.isEmpty(inviteFriendBean.getReason())) {
                        AppUtils.showToast(InviteFriendListActivity.this, inviteFriendBean.getReason());
                    } else {
                        AppUtils.showToast(InviteFriendListActivity.this, getResources().getString(R.string.code_error));
                    }
                    mLvInviteFriends.stopRefresh(true);
                    // As on network failure, only a later page is stepped back.
                    if (page > 1) page--;
                }
                mLvInviteFriends.stopLoadMore();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 显示好友
     */
    private void showFriends(InviteFriendBean inviteFriendBean) {
            if (inviteFriendBean.getData().getList().size() > 0) {
                // The old header is removed before a new one is added, so each loaded page leaves
                // a single header in the list.
                mLvInviteFriends.removeHeaderView(headerView);
                headerView = View.inflate(this, R.layout.head_my_miner, null);
                minerCoinsText = (TextView) headerView.findViewById(R.id.tv_miner_2);
                // These two views are kept in fields because claimMinerReward updates them after a
                // successful claim.
                receiveCoinLayout = (RelativeLayout) headerView.findViewById(R.id.rl_have_coin_to_receive);

                headerView.findViewById(R.id.tv_invite_rule).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRulePage();
                    }
                });
                headerView.findViewById(R.id.tv_invite_rule2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRulePage();
                    }
                });
                // Claiming is started only from this header button.
                headerView.findViewById(R.id.tv_miner_lingqu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        claimMinerReward();
                    }
                });
                // With minerRewardCoins 15 the claim row is shown with "15先知分"; with 0 or less it
                // is hidden and the text reads "0先知分".
                if (minerRewardCoins > 0) {
                    receiveCoinLayout.setVisibility(View.VISIBLE);
                    minerCoinsText.setText(minerRewardCoins + "先知分");
                } else {
                    receiveCoinLayout.setVisibility(View.GONE);
                    minerCoinsText.setText("0先知分");
                }
                mLvInviteFriends.addHeaderView(headerView);
                mLvInviteFriends.setVisibility(View.VISIBLE);
                // Page 1 takes the response list as the backing list with a new adapter; later
                // pages append to it and pass the combined list to setList.
                if (page == 1) {
                    friends = inviteFriendBean.getData().getList();
                    adapter = new InviteFriendsAdapter(this, friends);
                    mLvInviteFriends.setAdapter(adapter);
                } else {
                    friends.addAll(inviteFriendBean.getData().getList());
                    adapter.setList(friends);
                }
            } else {
                mLvInviteFriends.setAdapter(null);
                mLvInviteFriends.setNoContentText("您还没有矿工，赶快去邀请吧~");
            }
    }

    /**
     * 打开规则页面
     */
    private void openRulePage() {
        Bundle bundle = new Bundle();
        // The rules page lives under ApiConfig.baseUrl and opens in ExplainBitCoinActivity with a
        // fixed title.
        bundle.putString("url", ApiConfig.baseUrl + "public/yaoqing_android.html");
        bundle.putString("title", "详细规则");
        AppUtils.jumpToActivity(this, ExplainBitCoinActivity.class, bundle, false);
    }

    @OnClick({R.id.btn_back, R.id.btn_find_miner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_find_miner:
                // No extras are passed to the invite screen.
                AppUtils.jumpToActivity(this, InviteFriendsActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    /**
     * 领取活跃矿工奖励
     */
    private void claimMinerReward() {
        // A POST carrying only the login token and app info headers; the response's data field
        // holds the amount claimed.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "iwishapi/invite/claim/active/miner/reward/coin").addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN")).addHeader("appInfo", AppUtils.getAppInfoJson(this)).build().execute(new GetActiveRewardCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleActiveReward((GetActiveRewardBean) response, id);
            }

            // A network failure leaves the reward, the preference and the header unchanged.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            public void handleActiveReward(GetActiveRewardBean getActiveRewardBean, int id) {
                // Success needs code 200 and a positive amount: with data 30 the toast reports 30,
                // then the MINER_REWARD_COINS preference, the field and the header are all reset
                // to 0.
                if (getActiveRewardBean != null && getActiveRewardBean.getErrorCode() == 200 && getActiveRewardBean.getData() > 0) {
                    AppUtils.showToast(InviteFriendListActivity.this, "恭喜您，已成功领取" + getActiveRewardBean.getData() + "先知分");
                    AppUtils.putPrefInt(InviteFriendListActivity.this, "MINER_REWARD_COINS", 0);
                    minerRewardCoins = 0;
                    receiveCoinLayout.setVisibility(View.GONE);
                    minerCoinsText.setText("0先知分");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; the isDestroyed checks in the callbacks keep late responses from
        // touching them.
        unbinder.unbind();
    }



    @Override
    public void onRefresh() {
        // Back to page 1 so the response replaces the list.
        page = 1;
        loadFriends();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request and lowered again by the callbacks if the page fails.
        page++;
        loadFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same name.
        TCAgent.onPageStart(this, "我的矿工");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的矿工");
    }

}
