/*
 * Shows a paged list of the users who joined one prize draw, fetched 50 at a time by prizeId,
 * under a header with winner avatars and coin totals. onCreate binds views, reads prizeId from the
 * intent extras and loads page 1. Pull-to-refresh sets pageNum back to 1 and load-more raises it
 * before each request, and failed requests step it back. Usable responses go to fillData. On page
 * 1 it rebuilds the header and the adapter; on later pages it appends to the shared participants
 * list and reuses the header fields set on page 1.
 */
package com.fenlaria.wish.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.ParticipantsListAdapter;
import com.fenlaria.wish.callback.ParticipantsListCallback;
import com.fenlaria.wish.bean.ParticipantsListBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @ File ParticipantsListActivity
 * @ Description 参与抽奖名单
 */
public class ParticipantsListActivity extends BaseActivity implements XListView.XListViewListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_participants_list)
    XListView mLvParticipantsList;

    /**
     * Read once from the "prizeId" extra; sent with every request and passed on to
     * LuckyUserActivity and CheckNumbersActivity.
     */
    private int prizeId;
    /**
     * 1-based page asked for next. onRefresh sets it to 1, onLoadMore increments it, and the error
     * paths decrement it when above 1, so a failed page is requested again on the next load-more.
     */
    private int pageNum = 1;
    /**
     * On page 1 this is the list object from the response itself; later pages addAll into it, so
     * it holds every row loaded since the last refresh.
     */
    private List<ParticipantsListBean.DataBean.BetInfosBean.ListBean> participants;
    private ParticipantsListBean participantsBean;
    private ParticipantsListAdapter adapter;
    private Unbinder unbinder;

    /**
     * The header view and the fields below are assigned only when pageNum is 1; later pages and
     * the click listeners reuse them.
     */
    private View headerView;
    private RelativeLayout headWinnerLayout;
    private TextView winnerCountText;
    private CircleImageView firstAvatar;
    private CircleImageView secondAvatar;
    private CircleImageView thirdAvatar;
    private TextView explainText;
    private TextView totalCoinsText;
    private TextView participantsNumText;
    private TextView myCoinsText;
    private TextView checkNumbersText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participants_list);
        unbinder = ButterKnife.bind(this);
        initViews();
        readPrizeId();
        loadParticipants();
    }

    /**
     * Builds the query from prizeId, the current pageNum and a fixed page size of 50; the token
     * and app info headers come from AppUtils.
     */
    private void loadParticipants() {
        Map<String,String> params = new HashMap<>();
        params.put("prizeId",prizeId+"");
        params.put("pageNum",pageNum+"");
        params.put("pageSize",50+"");

        OkHttpUtils.get()
                .url(ApiConfig.baseUrl+"iwishapi/indiana/getParticipants")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new ParticipantsListCallback(){
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((ParticipantsListBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the activity is gone, when unbind has already
                        // set mLvParticipantsList to null, so nothing is touched then.
                        if (isDestroyed()) return;
                        // Undoes onLoadMore's increment. Example: loading page 2 fails, pageNum
                        // returns to 1, and the next load-more asks for page 2 again.
                        if (pageNum > 1) pageNum--;
                        mLvParticipantsList.stopRefresh(false);
                        AppUtils.showToast(ParticipantsListActivity.this, getResources().getString(R.string.net_error));
                    }

                    public void handleResponse(ParticipantsListBean bean, int id) {
                        if (isDestroyed()) return;
                        participantsBean = bean;
                        // Only errorCode 200 with a non-null betInfos list is shown; any other
                        // reply restores pageNum and shows a toast.
                        if (bean!=null&&bean.getErrorCode()==200
                                &&bean.getData().getBetInfos()!=null
                                &&bean.getData().getBetInfos().getList()!=null) {
                            fillData(bean);
                            mLvParticipantsList.stopRefresh(true);
                        }else {
                            if (pageNum > 1) pageNum--;
                            mLvParticipantsList.stopRefresh(true);
                            // Prefers the server's non-empty reason text; otherwise it falls back
                            // to the generic code_error string.
                            if (bean != null && bean.getReason() != null && !TextUtils.isEmpty(bean.getReason())) {
                                AppUtils.showToast(ParticipantsListActivity.this, bean.getReason());
                            } else {
                                AppUtils.showToast(ParticipantsListActivity.this, getResources().getString(R.string.code_error));
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isDestroyed()) return;
                        // Stops the load-more footer whether the request succeeded or failed,
                        // unless the activity is already destroyed.
                        mLvParticipantsList.stopLoadMore();
                        super.onAfter(id);
                    }
                });
    }

    /**
     * Fills the header (page 1 only), sets the click listeners and the load-more flag, then
     * replaces or extends the list. Needs bean.getData() and its betInfos list to be non-null,
     * which handleResponse checks before calling.
     */
    private void fillData(final ParticipantsListBean bean) {
        //添加或加载头布局
        if (mLvParticipantsList.getHeaderViewsCount()>=2&&pageNum==1) {
            // On a refresh the header added by the previous page-1 load is removed before a new
            // one is inflated, so headers don't stack up.
            mLvParticipantsList.removeHeaderView(headerView);
        }
        if (pageNum == 1) {
            // Inflated with no parent, then every header field is looked up again, so the old
            // header's views are no longer used.
            headerView = View.inflate(this, R.layout.head_participants_list,null);
            headWinnerLayout = (RelativeLayout)headerView.findViewById(R.id.rl_participants_head);  //中奖信息头展示
            winnerCountText = (TextView) headerView.findViewById(R.id.tv_winner_count);         //幸运用户数
            firstAvatar = (CircleImageView) headerView.findViewById(R.id.civ_first_participants_list); //第一中奖头像
            secondAvatar = (CircleImageView)headerView.findViewById(R.id.civ_second_participants_list); //第二中奖头像
            thirdAvatar = (CircleImageView)headerView.findViewById(R.id.civ_third_participants_list); //第三中奖头像
            explainText = (TextView) headerView.findViewById(R.id.textView3);
            totalCoinsText = (TextView) headerView.findViewById(R.id.tv_total_coins_participants);     //总投币
            participantsNumText = (TextView) headerView.findViewById(R.id.tv_participants_num);        //参与人数
            myCoinsText = (TextView) headerView.findViewById(R.id.tv_my_coins_participants);            //我投的币
            checkNumbersText = (TextView) headerView.findViewById(R.id.tv_check_my_numbers);            //查看号码

            //设置数据
            //中奖信息
            if (bean.getData().getPrize()!=null&&bean.getData().getPrize().getStatus()==3) {
                // The winner strip appears only when the prize status is 3; in every other case it
                // is GONE and its avatars stay untouched.
                headWinnerLayout.setVisibility(View.VISIBLE);
                if (bean.getData().getBriefWinnerListInfo()!=null) {
                    int winnerCount = bean.getData().getBriefWinnerListInfo().getWinnerCount();
                    winnerCountText.setText("幸运用户"+winnerCount+"人次");
                    List<ParticipantsListBean.DataBean.BriefWinnerListInfoBean.WinnerUserPrizeListBean> winnerList =
                            bean.getData().getBriefWinnerListInfo().getWinnerUserPrizeList();
                    // Avatars fill from the right. Three winners go into the first, second and
                    // third slots in order. Two winners leave the first slot invisible and use the
                    // second and third. One winner uses only the third. Any other count hides all
                    // three.
                    if (winnerList.size()==3) {
                        firstAvatar.setVisibility(View.VISIBLE);
                        secondAvatar.setVisibility(View.VISIBLE);
                        thirdAvatar.setVisibility(View.VISIBLE);
                        // A null URL skips the load, so that slot keeps whatever image the layout
                        // gives it.
                        if (winnerList.get(0).getHead_img_url() != null) {
                            Glide.with(this).load(winnerList.get(0).getHead_img_url()).into(firstAvatar);
                        }
                        if (winnerList.get(1).getHead_img_url() != null) {
                            Glide.with(this).load(winnerList.get(1).getHead_img_url()).into(secondAvatar);
                        }
                        if (winnerList.get(2).getHead_img_url() != null) {
                            Glide.with(this).load(winnerList.get(2).getHead_img_url()).into(thirdAvatar);
                        }
                    }else if(winnerList.size()==2){
                        firstAvatar.setVisibility(View.INVISIBLE);
                        secondAvatar.setVisibility(View.VISIBLE);
                        thirdAvatar.setVisibility(View.VISIBLE);
                        if (winnerList.get(0).getHead_img_url() != null) {
                            Glide.with(this).load(winnerList.get(0).getHead_img_url()).into(secondAvatar);
                        }
                        if (winnerList.get(1).getHead_img_url() != null) {
                            Glide.with(this).load(winnerList.get(1).getHead_img_url()).into(thirdAvatar);
                        }
                    }else if(winnerList.size()==1){
                        firstAvatar.setVisibility(View.INVISIBLE);
                        secondAvatar.setVisibility(View.INVISIBLE);
                        thirdAvatar.setVisibility(View.VISIBLE);
                        if (winnerList.get(0).getHead_img_url() != null) {
                            Glide.with(this).load(winnerList.get(0).getHead_img_url()).into(thirdAvatar);
                        }
                    }else {
                        firstAvatar.setVisibility(View.INVISIBLE);
                        secondAvatar.setVisibility(View.INVISIBLE);
                        thirdAvatar.setVisibility(View.INVISIBLE);
                    }
                }
            }else {
                headWinnerLayout.setVisibility(View.GONE);
            }
            //总投币、参与人数、我投的币
            if (bean.getData().getMyBetCoin()>0) {
                // The "my coins" line and the link to check my numbers appear only when the user
                // bet more than zero coins.
                myCoinsText.setVisibility(View.VISIBLE);
                checkNumbersText.setVisibility(View.VISIBLE);
            }else {
                myCoinsText.setVisibility(View.GONE);
                checkNumbersText.setVisibility(View.GONE);
            }
            // Each line is built by AppUtils from a prefix, the number as text and a suffix. For
            // example, a totalCoin of 500 gives "总共投入 500 先知分".
            SpannableStringBuilder totalCoins = AppUtils.buildTitleColoredText(this, "总共投入 ", bean.getData().getTotalCoin() + "", " 先知分");
            SpannableStringBuilder participantsNum = AppUtils.buildTitleColoredText(this, "累计参与 ", bean.getData().getTotalUser() + "", " 人次");
            SpannableStringBuilder myCoins = AppUtils.buildTitleColoredText(this, "我投入了 ", bean.getData().getMyBetCoin() + "", " 先知分");
            totalCoinsText.setText(totalCoins);
            participantsNumText.setText(participantsNum);
            myCoinsText.setText(myCoins);

            //添加头布局
            mLvParticipantsList.addHeaderView(headerView);
        }

        //幸运用户
        headWinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners are set again on every fill, not only on page 1, and each call
                // replaces the one already on the same header view.
                Bundle bundle = new Bundle();
                bundle.putInt("prizeId",prizeId);
                AppUtils.jumpToActivity(ParticipantsListActivity.this, LuckyUserActivity.class, bundle,false);
            }
        });

        //计算公式示例
        explainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The explanation page is a fixed path on ApiConfig.baseUrl, shown with its own
                // title.
                bundle.putString("url",ApiConfig.baseUrl+"public/jisuanshili.html");
                bundle.putString("title","计算公式示例");
                AppUtils.jumpToActivity(ParticipantsListActivity.this, ExplainBitCoinActivity.class, bundle,false);
            }
        });

        //查看号码
        checkNumbersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("prizeId",prizeId);
                // Opens the number list for the current user: the id comes from the "USER_ID"
                // preference and the nickname is fixed as "我".
                bundle.putString("userId", AppUtils.getPrefString(ParticipantsListActivity.this, "USER_ID"));
                bundle.putString("nickName","我");
                AppUtils.jumpToActivity(ParticipantsListActivity.this, CheckNumbersActivity.class, bundle,false);
            }
        });

        //设置列表可加载
        if (pageNum < bean.getData().getBetInfos().getPages()) {
            // Load-more stays on while pages remain. Example: with 3 pages it is on after pages 1
            // and 2, and off once page 3 is filled.
            mLvParticipantsList.setPullLoadEnable (true);
        } else {
            mLvParticipantsList.setPullLoadEnable (false);
        }

        //参与人员list
        if (pageNum == 1) {
            // Page 1 builds a new adapter on the response list. Later pages append to that same
            // list and hand it back to the adapter with setParticipants.
            participants = bean.getData().getBetInfos().getList();
            adapter = new ParticipantsListAdapter(this,participants);
            mLvParticipantsList.setAdapter(adapter);
        }else {
            participants.addAll(bean.getData().getBetInfos().getList());
            adapter.setParticipants(participants);
        }
    }

    private void readPrizeId() {
        // Needs the launching intent to carry extras; if the "prizeId" key is missing, getInt
        // returns 0.
        prizeId = getIntent().getExtras().getInt("prizeId");
    }

    private void initViews() {
        mTvTitle.setText("参与名单");
        // Sends the list's pull-to-refresh and load-more events to onRefresh and onLoadMore.
        mLvParticipantsList.setXListViewListener(this);
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadParticipants();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request goes out; loadParticipants reads it, and the failure paths
        // lower it again.
        pageNum++;
        loadParticipants();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound views to null, which is why each network callback first checks
        // isDestroyed.
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timer under the same label that onPause uses to end it.
        TCAgent.onPageStart(this,"参与名单");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"参与名单");
    }
}
