/*
 * Shows yesterday's earnings leaderboard in a list, with a header holding the user's own score
 * from yesterday. Two GET requests start together in onCreate and may finish in either order: one
 * stores the user's score in yesterdayEarn, the other installs the adapter and the header. The
 * header builder reads whatever score is already stored, and the score handler repaints the header
 * when it is on screen. The scroll listener repaints again when scrolling settles at the top, and
 * a spinner GIF stands in until a score exists.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.ProfitRankingListAdapter;
import com.fenlaria.wish.bean.MyYesterdayEarnBean;
import com.fenlaria.wish.bean.ProfitRankingBean;
import com.fenlaria.wish.callback.MyYesterdayEarnCallback;
import com.fenlaria.wish.callback.ProfitRankingCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.utils.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

public class ProfitRankingActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @BindView(R.id.ll_profit_ranking)
    ListView mLvProfitRanking;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private Unbinder unbinder;
    private LoadingAlertDialog loadingDialog;
    /**
     * -1 means not loaded yet, so a fetched score of -1 cannot be told apart from a missing one.
     */
    private int yesterdayEarn = -1;
    /**
     * True only until the first leaderboard request finishes; it gates the loading dialog in that
     * request's onBefore.
     */
    private boolean loadingInProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_ranking);
        unbinder = ButterKnife.bind(this);
        initView();
        // Set before the requests start so the leaderboard request's onBefore sees it.
        loadingInProgress = true;
        loadData();
    }

    private void loadData() {
        // Both requests run at the same time, with no ordering between their callbacks.
        loadYesterdayEarn();
        loadTopEarners();
    }

    private void loadYesterdayEarn() {
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/bill/yesterday/earn")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this)).build().execute(new MyYesterdayEarnCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleYesterdayEarn((MyYesterdayEarnBean) response, id);
            }

            // Errors are ignored: yesterdayEarn stays -1 and the header keeps the spinner.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handleYesterdayEarn(MyYesterdayEarnBean myYesterdayEarnBean, int id) {
                if (isDestroyed()) return;
                if (myYesterdayEarnBean != null && myYesterdayEarnBean.getErrorCode() == 200) {
                    ProfitRankingActivity.this.yesterdayEarn = myYesterdayEarnBean.getData();
                    // Position 0 on screen means the header is the first child, so it can be
                    // repainted in place; otherwise the scroll listener does it later. If the
                    // leaderboard has not arrived, the list has no children and showYesterdayScore
                    // does nothing, leaving addRankingHeader to use the stored value.
                    if (mLvProfitRanking.getFirstVisiblePosition() == 0) {
                        showYesterdayScore();
                    }
                }
            }
        });
    }

    public void showYesterdayScore() {
        // getChildAt counts visible rows, so child 0 is the header only when position 0 is
        // visible; both callers check that first.
        View header = mLvProfitRanking.getChildAt(0);
        if (header != null) {
            TextView tv = (TextView) header.findViewById(R.id.tv_profit_ranking_header);
            ImageView iv = (ImageView) header.findViewById(R.id.iv_profit_ranking_header);
            // Three pieces with the number in the middle: a score of 35 gives " ", "35", " 分".
            SpannableStringBuilder builder = AppUtils.buildColoredText(this, " ", yesterdayEarn + "", " 分");
            tv.setVisibility(View.VISIBLE);
            tv.setText(builder);
            iv.setVisibility(View.GONE);
        }
    }

    private void loadTopEarners() {
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/statistics/yesterday/top/earners")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this)).build().execute(new ProfitRankingCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Only the first load shows the dialog.
                if (loadingInProgress) {
                    loadingDialog.showLoading("加载中...");
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                handleEarners((ProfitRankingBean) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Runs after either the response or the error callback, so the dialog closes and the
            // flag clears on failure too.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                loadingDialog.dismiss();
                loadingInProgress = false;
            }

            public void handleEarners(ProfitRankingBean profitRankingBean, int id) {
                if (isDestroyed()) return;
                // On a null bean or a non-200 code nothing is added, and the list stays empty.
                if (profitRankingBean != null && profitRankingBean.getErrorCode() == 200) {
                    addRankingHeader(profitRankingBean);
                }
            }
        });
    }

    private void addRankingHeader(final ProfitRankingBean profitRankingBean) {
        View header = View.inflate(this, R.layout.header_profit_ranking, null);
        TextView tv = (TextView) header.findViewById(R.id.tv_profit_ranking_header);
        ImageView iv = (ImageView) header.findViewById(R.id.iv_profit_ranking_header);
        // Uses the score if its request has already finished; otherwise shows the animated loading
        // GIF, which showYesterdayScore replaces later.
        if (yesterdayEarn != -1) {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(AppUtils.buildColoredText(this, " ", yesterdayEarn + "", " 分"));
        } else {
            iv.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.loading_chao).into(iv);
            tv.setVisibility(View.GONE);
        }
        mLvProfitRanking.setAdapter(new ProfitRankingListAdapter(this, profitRankingBean.getData()));
        mLvProfitRanking.addHeaderView(header);
    }

    private void initView() {
        mTvTitle.setText("昨日赚分排行榜");
        // The activity is its own scroll listener so it can repaint the header when scrolling
        // stops.
        mLvProfitRanking.setOnScrollListener(this);
        loadingDialog = new LoadingAlertDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                Logger.logError("---------" + mLvProfitRanking.getFirstVisiblePosition());
                // Reapplies the score when scrolling stops at the top. This covers a score that
                // arrived while the header was off screen. Until it arrives the spinner stays.
                if (mLvProfitRanking.getFirstVisiblePosition() == 0 && yesterdayEarn != -1) {
                    showYesterdayScore();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "昨日赚分排行榜");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "昨日赚分排行榜");
    }
}
