/*
 * Shows one user's ticket numbers for one prize as a paged, pull-to-refresh list. onCreate binds
 * the views, reads prizeId, userId and nickName from the intent extras, sets up the title and
 * loading dialog, then requests page 1. onRefresh resets pageNum to 1, onLoadMore advances it, and
 * both call loadTickets again. Each successful response goes to showTickets, which either replaces
 * the adapter (page 1) or appends to the accumulated list, fills in the user header, and enables
 * load-more only while pages remain. pageNum is the shared cursor: it changes before a request and
 * is stepped back when that request fails.
 */
package com.fenlaria.wish.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.CheckNumbersGridAdapter;
import com.fenlaria.wish.callback.CheckNumbersCallback;
import com.fenlaria.wish.bean.CheckNumbersBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.utils.Logger;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 查看用户在某个奖品下的号码列表
 */
public class CheckNumbersActivity extends BaseActivity implements XListView.XListViewListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //--用户信息
    @BindView(R.id.civ_grid_view_check_number)
    CircleImageView mCivHeadImg;
    @BindView(R.id.tv_user_name_check_number)
    TextView mTvUserName;
    @BindView(R.id.tv_user_participant_coins)
    TextView mTvUserCoins;
    @BindView(R.id.iv_award_cup)
    ImageView mIvAwardCup;

    @BindView(R.id.lv_check_numbers)
    XListView mLvCHeckNumbers;

    //--数据相关继续，从上一个页面传递过来
    private String userId;
    private String nickName;
    private int prizeId;

    //-- 号码信息
    private CheckNumbersGridAdapter ticketAdapter;
    /**
     * Tickets shown so far across all loaded pages; after page 1 it is the same list object the
     * response returned, and later pages are appended to it.
     */
    private List<CheckNumbersBean.DataBean.TicketListBean.ListBean> allTickets;
    /**
     * Ranges from the most recent successful response only, replaced on each load.
     */
    private List<CheckNumbersBean.DataBean.TicketListBean.ListBean> pageTickets;
    private CheckNumbersBean ticketData;
    /**
     * Page count reported by the server, compared with pageNum to decide whether load-more stays
     * enabled.
     */
    private int totalPages;
    /**
     * 1-based page cursor sent as pageNum.
     */
    private int pageNum = 1;
    private int pageSize = 50;
    /**
     * Every ticket number expanded from the ranges, as strings; in this class it only feeds the
     * log line.
     */
    private List<String> ticketNumbers = new ArrayList<>();
    private Unbinder unbinder;
    private LoadingAlertDialog loadingDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_numbers);
        // Views must be bound before initViews and the request touch them, and initViews must run
        // before loadTickets because the request's onBefore shows the dialog it creates.
        unbinder = ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        loadTickets();
    }

    /**
     * Requests page pageNum of size pageSize for this user and prize, with the stored login token
     * and app info as headers; the callback parses the reply into a CheckNumbersBean for
     * handleTicketResponse.
     */
    private void loadTickets() {
        Map<String, String> params = new HashMap<>();
        params.put("prizeId", prizeId + "");
        params.put("userId", userId);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "iwishapi/userPrize/viewTicket")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new CheckNumbersCallback() {
                    @Override
                    public void onResponse(Object ticketObject, int id) {
                        handleTicketResponse((CheckNumbersBean) ticketObject, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        loadingDialog.showLoading("加载中...");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the screen is gone and unbind has nulled the
                        // views, so it is dropped then.
                        if (isDestroyed()) return;
                        // Undoes the increment made in onLoadMore so the next pull asks for the
                        // same page again: pageNum 2 becomes 3, the request fails, and it returns
                        // to 2. Page 1 is never stepped back.
                        if (pageNum > 1) pageNum--;
                        loadingDialog.dismiss();
                        AppUtils.showToast(CheckNumbersActivity.this, getResources().getString(R.string.net_error));
                        // Both indicators are stopped because the request may have come from
                        // either a refresh or a load-more gesture.
                        mLvCHeckNumbers.stopRefresh(false);
                        mLvCHeckNumbers.stopLoadMore();
                    }

                    public void handleTicketResponse(CheckNumbersBean result, int id) {
                        if (isDestroyed()) return;
                        // Only errorCode 200 counts as success; anything else, including a null
                        // result, takes the else branch.
                        if (result != null && result.getErrorCode() == 200) {
                            ticketData = result;
                            pageTickets = ticketData.getData().getTicketList().getList();
                            totalPages = ticketData.getData().getTicketList().getPages();
                            // Each entry holds an inclusive range: beginTicket 5 and endTicket 7
                            // add "5", "6" and "7", while an end below its begin adds nothing.
                            for (int i = 0; i < pageTickets.size(); i++) {
                                for (int j = pageTickets.get(i).getBeginTicket(); j <= pageTickets.get(i).getEndTicket(); j++) {
                                    ticketNumbers.add(j + "");
                                }
                            }
                            Logger.logError(ticketNumbers.toString());
                            showTickets();
                            mLvCHeckNumbers.stopRefresh(true);
                            mLvCHeckNumbers.stopLoadMore();

                        } else {
                            // Same page rollback as onError; the server's reason is shown when it
                            // is non-empty, otherwise a generic error string.
                            if (pageNum > 1) pageNum--;
                            if (result != null && result.getReason() != null && !TextUtils.isEmpty(result.getReason())) {
                                AppUtils.showToast(CheckNumbersActivity.this, result.getReason());
                            } else {
                                AppUtils.showToast(CheckNumbersActivity.this, getResources().getString(R.string.code_error));
                            }
                            mLvCHeckNumbers.stopRefresh(false);
                            mLvCHeckNumbers.stopLoadMore();
                        }
                        // Dismissed on both branches; the destroyed case returned earlier without
                        // reaching it.
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Renders the latest page. Page 1 creates a new adapter, so a refresh discards earlier pages;
     * later pages append to allTickets and hand the whole list to the existing adapter, which
     * therefore must already exist from a page-1 load.
     */
    private void showTickets() {
        if (pageNum == 1) {
            allTickets = pageTickets;
            ticketAdapter = new CheckNumbersGridAdapter(this, pageTickets);
            mLvCHeckNumbers.setAdapter(ticketAdapter);
        } else {
            allTickets.addAll(pageTickets);
            ticketAdapter.setTickets(allTickets);
        }
        // Falls back to the bundled user icon when the image URL is null or empty.
        if (ticketData.getData().getHeadImgUrl() != null && !TextUtils.isEmpty(ticketData.getData().getHeadImgUrl())) {
            Glide.with(this).load(ticketData.getData().getHeadImgUrl()).into(mCivHeadImg);
        } else {
            Glide.with(this).load(R.drawable.icon_user).into(mCivHeadImg);
        }
        mTvUserCoins.setText(AppUtils.buildColoredText(this, "总共下注 ", ticketData.getData().getUserTotalCoin() + "", " 币"));
        // Shows nickName, or the phone number when nickName is null or empty.
        if (ticketData.getData().getNickName() != null && !TextUtils.isEmpty(ticketData.getData().getNickName())) {
            mTvUserName.setText(ticketData.getData().getNickName());
        } else {
            mTvUserName.setText(ticketData.getData().getPhone());
        }
        // Load-more stays on only while pages remain: with totalPages 3 it is enabled at pageNum 2
        // and disabled at pageNum 3.
        if (totalPages > pageNum) {
            mLvCHeckNumbers.setPullLoadEnable(true);
        } else {
            mLvCHeckNumbers.setPullLoadEnable(false);
        }
        // Here only a null nickname falls back to the phone, so an empty nickname gives a title
        // holding just the suffix.
        if (ticketData.getData().getNickName() != null) {
            mTvTitle.setText(ticketData.getData().getNickName() + "的号码");
        } else {
            mTvTitle.setText(ticketData.getData().getPhone() + "的号码");
        }


    }

    private void initViews() {
        // Provisional title from the passed nickname, replaced by showTickets once data arrives.
        mTvTitle.setText(nickName + "的号码");
        loadingDialog = new LoadingAlertDialog(this);
        // Routes pull-to-refresh and load-more gestures to onRefresh and onLoadMore below.
        mLvCHeckNumbers.setXListViewListener(this);

    }

    private void readIntentExtras() {
        // The starting intent must carry extras; a missing prizeId reads as 0 through
        // Bundle.getInt.
        Bundle extras = getIntent().getExtras();
        prizeId = extras.getInt("prizeId");
        userId = extras.getString("userId");
        nickName = extras.getString("nickName");
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; callbacks still in flight rely on the isDestroyed checks above.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Restarting from page 1 makes showTickets build a fresh adapter.
        pageNum = 1;
        loadTickets();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onError and the failure branch step it back.
        pageNum ++;
        loadTickets();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "查看号码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "查看号码");
    }

}
