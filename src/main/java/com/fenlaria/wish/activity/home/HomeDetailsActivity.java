/*
 * Shows one draw's detail screen: the activity reads prizeId from its intent, loads the detail
 * over HTTP, and bindDetail fills in the prize text and the recent-entries list. It also shows
 * exactly one of the four status panels, chosen by the draw's status. The loaded bean is kept in
 * detailBean, which the join button, share and shareToPlatform read afterwards, so those paths
 * only work after a successful load. Every click goes through one onClick switch, which opens a
 * follow-up screen or starts share; share fills the share* fields that shareToPlatform later
 * sends. A ParticipatedEvent received over EventBus starts a fresh load, and the EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.fenlaria.wish.activity.home;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.HomeDetailListAdapter;
import com.fenlaria.wish.bean.HomeDetailBeanNew;
import com.fenlaria.wish.bean.ShareTemplateBean;
import com.fenlaria.wish.callback.HomeDetailCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.ParticipatedEvent;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.fenlaria.wish.widget.MyListView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 夺宝详情：奖品、开奖状态、最近参与、参与入口
 */
public class HomeDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_product_home_details)
    ImageView mIvProductDetails;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_has_joined)
    TextView mTvHasJoined;
    @BindView(R.id.tv_need_personcount)
    TextView mTvNeedPersonCount;
    @BindView(R.id.lv_total_joined_count)
    MyListView mLvJoinedCount;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_detail_to_next)
    TextView mBtnToNext;
    @BindView(R.id.sv_root)
    ScrollView mSvRoot;
    @BindView(R.id.rl_not_open)
    RelativeLayout mRlNotOpen;
    @BindView(R.id.rl_not_participant_opened)
    RelativeLayout mRlNotParticipantOpend;
    @BindView(R.id.ll_participant_award)
    RelativeLayout mLiParticipantAward;
    @BindView(R.id.ll_invalid)
    LinearLayout mLlInvalid;
    @BindView(R.id.tv_namelist_details)
    TextView mTvNameListDetails;
    @BindView(R.id.tv_kaijiang_title)
    TextView mTvKaijiangTitle;
    @BindView(R.id.tv_kaijiang_content)
    TextView mTvKaijiangContent;
    @BindView(R.id.tv_kaijiang_person_count)
    TextView mTvKaijiangPersonCount;
    @BindView(R.id.iv_kaijiang_1)
    CircleImageView mIvKaijiang1;
    @BindView(R.id.iv_kaijiang_2)
    CircleImageView mIvKaijiang2;
    @BindView(R.id.iv_kaijiang_3)
    CircleImageView mIvKaijiang3;
    @BindView(R.id.tv_not_person_count)
    TextView mTvNotPersonCount;
    @BindView(R.id.iv_not_1)
    CircleImageView mIvNot1;
    @BindView(R.id.iv_not_2)
    CircleImageView mIvNot2;
    @BindView(R.id.iv_not_3)
    CircleImageView mIvNot3;
    @BindView(R.id.tv_explain_bit_coin)
    TextView mTvExplainBitCoin;
    @BindView(R.id.tv_look_rules)
    TextView mTvLookRules;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.tv_invite_friends_home_detail)
    TextView mTvInviteFriends;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.tv_detail_end_time)
    TextView mTvEndTime;

    /**
     * Draw id from the intent extras; it is the detail request parameter and is passed on to the
     * join, participant and lucky-user screens and into the share link.
     */
    private long prizeId;
    /**
     * Last valid detail response; it stays null until the first good load, and a failed reload
     * leaves the previous value in place.
     */
    private HomeDetailBeanNew detailBean;
    /**
     * Created anew in each request's onBefore and stopped in the matching onAfter.
     */
    private AnimationDrawable loadingAnimation;
    private Unbinder unbinder;
    /**
     * Filled by share() just before the platform dialog opens and read by shareToPlatform once a
     * platform is picked; all three fields are rebuilt on every share.
     */
    private String shareTitle;
    private String shareText;
    private String shareUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_details);
        unbinder = ButterKnife.bind(this);
        // The screen must be started with extras that hold prizeId; an absent key reads as 0
        // through Bundle.getLong.
        prizeId = getIntent().getExtras().getLong("prizeId");
        initListeners();
        // A successful join (ParticipateActivity) posts ParticipatedEvent; the detail is then reloaded.
        EventBus.getDefault().register(this);
        loadDetail();
    }

    private void initListeners() {
        mTvTitle.setText("夺宝详情");
        mTvRight.setText("往期夺宝");
        mBtnBack.setOnClickListener(this);
        // setOnClickListener also makes a view clickable, so the disabling call below has to come
        // after it to take effect.
        mBtnToNext.setOnClickListener(this);
        // Stays off until the detail says the draw is open.
        mBtnToNext.setClickable(false);
        mTvNameListDetails.setOnClickListener(this);
        mTvKaijiangPersonCount.setOnClickListener(this);
        mIvKaijiang1.setOnClickListener(this);
        mIvKaijiang2.setOnClickListener(this);
        mIvKaijiang3.setOnClickListener(this);
        mTvNotPersonCount.setOnClickListener(this);
        mIvNot1.setOnClickListener(this);
        mIvNot2.setOnClickListener(this);
        mIvNot3.setOnClickListener(this);
        mTvExplainBitCoin.setOnClickListener(this);
        mTvLookRules.setOnClickListener(this);
        mTvInviteFriends.setOnClickListener(this);
        // The right-hand title label, set to the past-draws text above, opens the history list.
        mTvRight.setOnClickListener(this);
        mRlShare.setOnClickListener(this);
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("prizeId", prizeId + "");
        // GET request with the stored login token and the app info as headers; onResponse below
        // casts its result to HomeDetailBeanNew.
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/indiana/detail")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new HomeDetailCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The page is hidden and the loading animation shown while the request
                        // runs; onAfter removes the overlay again.
                        mSvRoot.setVisibility(View.GONE);
                        mRlLoading.setVisibility(View.VISIBLE);
                        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                        mIvLoading.setBackground(loadingAnimation);
                        loadingAnimation.start();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        HomeDetailBeanNew bean = (HomeDetailBeanNew) response;
                        // Only a body with errorCode 200, a data object and a prize is bound,
                        // because bindDetail dereferences data and prize without further checks.
                        // For example, a 200 response whose data has no prize takes the else
                        // branch and hides the page.
                        if (bean != null && bean.getErrorCode() == 200 && bean.getData() != null
                                && bean.getData().getPrize() != null) {
                            detailBean = bean;
                            bindDetail(bean);
                            mSvRoot.setVisibility(View.VISIBLE);
                            // The scroll is posted so it runs after the view has been laid out
                            // with the new content, so the page opens at its top.
                            mSvRoot.post(new Runnable() {
                                @Override
                                public void run() {
                                    mSvRoot.scrollTo(0, 0);
                                }
                            });
                        } else {
                            // The server's reason text is shown when there is one; the generic
                            // code_error string covers a null bean or an empty reason.
                            if (bean != null && !TextUtils.isEmpty(bean.getReason())) {
                                AppUtils.showToast(HomeDetailsActivity.this, bean.getReason());
                            } else {
                                AppUtils.showToast(HomeDetailsActivity.this, getResources().getString(R.string.code_error));
                            }
                            mSvRoot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppUtils.showToast(HomeDetailsActivity.this, getResources().getString(R.string.net_error));
                        mSvRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mRlLoading.setVisibility(View.GONE);
                        loadingAnimation.stop();
                    }
                });
    }

    private void bindDetail(HomeDetailBeanNew bean) {
        HomeDetailBeanNew.DataBean data = bean.getData();
        HomeDetailBeanNew.DataBean.PrizeBean prize = data.getPrize();

        // AppUtils.buildImageOptions(this, 6) supplies the Glide request options for the prize
        // picture.
        Glide.with(this).load(prize.getImgUrl()).apply(AppUtils.buildImageOptions(this, 6)).into(mIvProductDetails);
        // Same name/price text as the list rows: "name[xN]/￥price" or "name[xN]/price分" for points.
        String name = prize.getWinnerCount() == 1 ? prize.getName() : prize.getName() + "x" + prize.getWinnerCount();
        // Example: a prize named Pen with winnerCount 3 and price 5 shows "Penx3/￥5" for type 1
        // and "Penx3/5分" for type 2. With a winnerCount of 1 the "x3" part is dropped.
        mTvProductName.setText(prize.getType() != 2 ? name + "/￥" + prize.getPrice() : name + "/" + prize.getPrice() + "分");
        // Each line is built from three parts: a prefix, the number and a suffix, with the number
        // passed separately to AppUtils.buildColoredText.
        mTvHasJoined.setText(AppUtils.buildColoredText(this, "共有", prize.getTotalUser() + "", "人次参加，"));
        mTvNeedPersonCount.setText(AppUtils.buildColoredText(this, "共投入", prize.getTotalCoin() + "", "先知分"));
        mTvEndTime.setText("开奖时间：" + AppUtils.formatDate(prize.getEndTime(), "yyyy-MM-dd HH:mm"));
        // The adapter is given the whole bean, not just a list, and builds its rows from it.
        mLvJoinedCount.setAdapter(new HomeDetailListAdapter(this, bean));

        // All four status panels are hidden first, so that after a reload where the status
        // changed, only the panel chosen below stays visible.
        mRlNotOpen.setVisibility(View.GONE);
        mLiParticipantAward.setVisibility(View.GONE);
        mRlNotParticipantOpend.setVisibility(View.GONE);
        mLlInvalid.setVisibility(View.GONE);
        // A missing brief winner info counts as zero winners and a null list, and showWinners then
        // hides every avatar.
        int winnerCount = data.getBriefWinnerListInfo() == null ? 0 : data.getBriefWinnerListInfo().getWinnerCount();
        List<HomeDetailBeanNew.DataBean.BriefWinnerListInfoBean.WinnerUserPrizeListBean> winners =
                data.getBriefWinnerListInfo() == null ? null : data.getBriefWinnerListInfo().getWinnerUserPrizeList();
        // Each status shows one panel and sets the join button. Only the default branch leaves the
        // button clickable.
        switch (prize.getStatus()) {
            case 3: // 已开奖
                // A myBetCoin above zero means the user staked on this draw. Then a
                // userPrizeStatus other than 0 selects the win text, which reuses the formatted
                // prize name.
                if (data.getMyBetCoin() > 0) {
                    mLiParticipantAward.setVisibility(View.VISIBLE);
                    if (data.getUserPrizeStatus() != 0) {
                        mTvKaijiangTitle.setText("恭喜您，中奖了！");
                        mTvKaijiangContent.setText("您投入了" + data.getMyBetCoin() + "先知分，获得" + name);
                    } else {
                        mTvKaijiangTitle.setText("很遗憾，未中奖");
                        mTvKaijiangContent.setText("您投入了" + data.getMyBetCoin() + "先知分，下次好运");
                    }
                    mTvKaijiangPersonCount.setText("幸运用户" + winnerCount + "人次 >");
                    showWinners(winners, mIvKaijiang1, mIvKaijiang2, mIvKaijiang3);
                } else {
                    mRlNotParticipantOpend.setVisibility(View.VISIBLE);
                    mTvNotPersonCount.setText("幸运用户" + winnerCount + "人次 >");
                    showWinners(winners, mIvNot1, mIvNot2, mIvNot3);
                }
                // A finished draw keeps the gray, unclickable button whether or not the user took
                // part.
                setNextButton("已结束", false);
                break;
            case 4: // 已失效
                mLlInvalid.setVisibility(View.VISIBLE);
                setNextButton("已失效", false);
                break;
            case 2: // 开奖中
                mRlNotOpen.setVisibility(View.VISIBLE);
                setNextButton("开奖中", false);
                break;
            // Any status other than 2, 3 and 4 lands here, including 0 and 1.
            default: // 0/1 未开奖
                mRlNotOpen.setVisibility(View.VISIBLE);
                setNextButton("立即参与", true);
                break;
        }
    }

    /**
     * Label, background and clickability are always set together, so a gray button is never
     * clickable and a colored one always is.
     */
    private void setNextButton(String text, boolean enabled) {
        mBtnToNext.setText(text);
        mBtnToNext.setBackground(getResources().getDrawable(enabled ? R.drawable.bg_btn_corner : R.drawable.bg_btn_gray_corner));
        mBtnToNext.setClickable(enabled);
    }

    /**
     * Up to three winner avatars from the left; a missing avatar shows the default user icon.
     */
    private void showWinners(List<HomeDetailBeanNew.DataBean.BriefWinnerListInfoBean.WinnerUserPrizeListBean> winners,
                             CircleImageView... avatars) {
        // The loop runs over the avatar slots, not the winners. With two winners and three slots,
        // slots 0 and 1 load pictures and slot 2 is hidden; a fourth winner is never shown.
        for (int i = 0; i < avatars.length; i++) {
            if (winners != null && i < winners.size()) {
                avatars[i].setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(winners.get(i).getHead_img_url())) {
                    Glide.with(this).load(winners.get(i).getHead_img_url()).into(avatars[i]);
                } else {
                    Glide.with(this).load(R.drawable.icon_user).into(avatars[i]);
                }
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled avatars
                // keep their places.
                avatars[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle for each click; only the branch taken fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_detail_to_next:
                // Reached only once the button is clickable, which happens only after bindDetail
                // has run, so detailBean is set. The join screen gets the user's coin, the draw's
                // total coin and the prize id.
                bundle.putInt("myCoin", detailBean.getData().getCoin());
                bundle.putInt("totalCoin", detailBean.getData().getPrize().getTotalCoin());
                bundle.putLong("prizeId", prizeId);
                AppUtils.jumpToActivity(this, ParticipateActivity.class, bundle, false);
                break;
            case R.id.tv_namelist_details:
                // The participant and lucky-user screens read prizeId as an int, unlike the join
                // screen, which gets a long.
                bundle.putInt("prizeId", (int) prizeId);
                AppUtils.jumpToActivity(this, ParticipantsListActivity.class, bundle, false);
                break;
            // Every winner-count label and avatar in both opened panels leads to the same
            // lucky-user list.
            case R.id.tv_kaijiang_person_count:
            case R.id.iv_kaijiang_1:
            case R.id.iv_kaijiang_2:
            case R.id.iv_kaijiang_3:
            case R.id.tv_not_person_count:
            case R.id.iv_not_1:
            case R.id.iv_not_2:
            case R.id.iv_not_3:
                bundle.putInt("prizeId", (int) prizeId);
                AppUtils.jumpToActivity(this, LuckyUserActivity.class, bundle, false);
                break;
            case R.id.tv_explain_bit_coin:
                // The explanation and rules pages both take a full url built on ApiConfig.baseUrl
                // and a title through the bundle.
                bundle.putString("url", ApiConfig.baseUrl + "public/xianzhifen.html");
                bundle.putString("title", "关于先知分");
                AppUtils.jumpToActivity(this, ExplainBitCoinActivity.class, bundle, false);
                break;
            case R.id.tv_look_rules:
                bundle.putString("url", ApiConfig.baseUrl + "public/rules.html");
                bundle.putString("title", "参与规则");
                AppUtils.jumpToActivity(this, ParticipantRulesActivity.class, bundle, false);
                break;
            case R.id.tv_right:
                AppUtils.jumpToActivity(this, HistoryPrizeListActivity.class, null, false);
                break;
            // The invite label and the share area both lead to the same share flow.
            case R.id.tv_invite_friends_home_detail:
            case R.id.rl_share:
                share();
                break;
        }
    }

    /**
     * Fills a random draw share template (cached by MainActivity) and lets the user pick a platform.
     */
    private void share() {
        List<ShareTemplateBean.DataBean> shareTemplates = SharedPrefsUtil.getList(this, "SHARE_INDIANA_TEMPLATE_LIST");
        // Sharing needs a loaded detail and at least one cached template; otherwise only a toast
        // appears and no dialog opens.
        if (detailBean == null || shareTemplates == null || shareTemplates.size() <= 0) {
            AppUtils.showToast(this, "暂时不能分享，请稍后再试");
            return;
        }
        // nextInt(size) returns an index from 0 to size-1, so with three templates it picks 0, 1
        // or 2.
        ShareTemplateBean.DataBean shareTemplate = shareTemplates.get(new Random().nextInt(shareTemplates.size()));
        // The ${itemTitle} placeholder is replaced with the prize name and ${referId} with the
        // stored invite code; a template without them is used unchanged.
        shareTitle = shareTemplate.getTitle().replace("${itemTitle}", detailBean.getData().getPrize().getName());
        shareText = shareTemplate.getDescription().replace("${referId}", AppUtils.getPrefString(this, "INVITE_CODE"));
        StringBuffer param = new StringBuffer("");
        // For prizeId 42 the query reads "id=" with 42 encoded, then "&type=" with 1, then the
        // stored head picture URL and the invite code, each run through AppUtils.urlEncode. The
        // template's link and "?" go in front of it.
        param.append("id=").append(AppUtils.urlEncode(prizeId + ""))
                .append("&type=").append(AppUtils.urlEncode(1 + ""))
                .append("&headImgUrl=").append(AppUtils.urlEncode(AppUtils.getPrefString(this, "HEAD_URL")))
                .append("&inviteCode=").append(AppUtils.urlEncode(AppUtils.getPrefString(this, "INVITE_CODE")));
        shareUrl = shareTemplate.getLinkUrl() + "?" + param.toString();
        // The order must match the dialog labels below, because the picked item's index is used to
        // look up this array.
        final String[] platforms = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
        new AlertDialog.Builder(this)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈", "QQ", "QQ空间"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareToPlatform(platforms[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void shareToPlatform(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // setPlatform sends straight to the platform chosen in the dialog; the three link setters
        // all receive shareUrl and the prize picture is the share image.
        oks.setPlatform(platform);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        oks.setImageUrl(detailBean.getData().getPrize().getImgUrl());
        oks.setUrl(shareUrl);
        oks.setComment("");
        oks.setSite("比特先知");
        oks.setSiteUrl(shareUrl);
        // Success and failure each show a toast; a cancelled share is silent.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                AppUtils.showToast(HomeDetailsActivity.this, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                AppUtils.showToast(HomeDetailsActivity.this, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

    @Subscribe
    public void onEventMainThread(ParticipatedEvent event) {
        // Only an event whose enabled flag is true reloads the detail; other events are ignored.
        if (event.enabled) {
            loadDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, and unbind releases the bound views;
        // both run each time the activity is destroyed.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name, so each visible
        // period is counted once.
        TCAgent.onPageStart(this, "夺宝详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "夺宝详情");
    }
}
