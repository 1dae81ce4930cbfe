/*
 * Shows one prediction advert, fetched by the id passed in the launching intent, and lets the user
 * stake points on answer A or B, share it, file a complaint or open its comments. The detail
 * response is stored in detailBean and copied into fields such as myCoin, answerACount and
 * advertType. bindAdvertisement paints the page from it, and the stake popup, coin watcher and
 * hint methods read those fields afterwards. Stake state lives in three ints: myCoin, and
 * participantCoin and myLastCoin, which buttons and typing keep summing to myCoin. submitGuess
 * posts a stake, reloads the detail and broadcasts an event; a completed share may earn a
 * once-a-day reward through rewardShareCoin.
 */
package com.fenlaria.wish.activity.advertisement;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.activity.common.CommentActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.activity.mine.ComplaintActivity;
import com.fenlaria.wish.adapter.AdvertisementCommentListAdapter;
import com.fenlaria.wish.adapter.AdvertisementDetailListAdapter;
import com.fenlaria.wish.callback.AdvertGuessResultCallback;
import com.fenlaria.wish.callback.AdvertisementCommentCallback;
import com.fenlaria.wish.callback.AdvertisementDetailCallback;
import com.fenlaria.wish.callback.GetShareRewardCoinCallback;
import com.fenlaria.wish.callback.ShareTemplateCallback;
import com.fenlaria.wish.bean.AdvertGuessResultBean;
import com.fenlaria.wish.bean.AdvertisementCommentBean;
import com.fenlaria.wish.bean.AdvertisementDetailBean;
import com.fenlaria.wish.bean.GetShareRewardCoinBean;
import com.fenlaria.wish.bean.ShareTemplateBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.AdvertWatchedEvent;
import com.fenlaria.wish.event.GuessPlacedEvent;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.DateUtil;
import com.fenlaria.wish.utils.Logger;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.fenlaria.wish.widget.MyListView;
import com.fenlaria.wish.widget.PercentChartView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.CHANGE_WIFI_STATE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Acts as its own click listener: onClick dispatches on view id for the page's views and also for
 * the stake popup's buttons, which initGuessPopup registers against this same listener.
 */
public class AdvertisementDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_head_adv_details)
    ImageView mIvHeadAdvertisementDetail;
    @BindView(R.id.tv_name_adv_detail)
    TextView mTvNameAdvertisementDetail;
    @BindView(R.id.tv_desc_adv_detail)
    TextView mTvDescAdvertisementDetail;
    @BindView(R.id.tv_left_adv)
    TextView mTvLeftAdv;
    @BindView(R.id.tv_right_adv)
    TextView mTvRightAdv;
    @BindView(R.id.tv_check1)
    TextView mTvCheck1;
    @BindView(R.id.tv_check2)
    TextView mTvCheck2;
    @BindView(R.id.percent_chart_adv)
    PercentChartView mChartAdv;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;
    @BindView(R.id.rl_agree)
    LinearLayout mRLAgree;
    @BindView(R.id.tv_against)
    TextView mTvAgainst;
    @BindView(R.id.rl_against)
    LinearLayout mRLAgainst;
    @BindView(R.id.avert_jump_view_1)
    View mAdverJumpView1;
    @BindView(R.id.avert_jump_view_2)
    View mAdverJumpView2;
    @BindView(R.id.lv_record_adv)
    MyListView mLvRecordAdvDetail;
    @BindView(R.id.tv_invite_friends_home_detail)
    TextView mTvShare;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_back)
    ImageView mIvBack;
    @BindView(R.id.sv_root)
    ScrollView mSvRoot;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.view_time_zone)
    View mTimeZoneLine;
    @BindView(R.id.tv_today_guess_rule)
    TextView mTvTodayGuessRule;
    @BindView(R.id.tv_explain_adv)
    TextView mTvExplainAdv;
    @BindView(R.id.tv_today_guess)
    TextView mTvTodayGuess;
    @BindView(R.id.tv_total_guess_coin)
    TextView mTvTotalGuessCoin;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rl_have_opend)
    RelativeLayout mRLHaveOpend;
    @BindView(R.id.tv_opened_text)
    TextView mTvTextOpend;
    @BindView(R.id.iv_gray_check)
    ImageView mIvGrayCheck;
    @BindView(R.id.lv_comment_three)
    MyListView mLvCommentThree;
    @BindView(R.id.tv_desc_time_detail)
    TextView mTvTimeAdvertisementDetail;
    @BindView(R.id.ll_jikai)
    LinearLayout mLlJikai;
    @BindView(R.id.tv_jikai_desc)
    TextView mTvJikaiDesc;
    @BindView(R.id.tv_jikai_result)
    TextView mTvResult;
    @BindView(R.id.tv_complaint)
    TextView mTvComplaint;
    /**
     * Created in readIntentExtras; used to post the delayed scroll-to-top and cleared in
     * onDestroy.
     */
    private Handler handler;
    /**
     * Title and action text of the instant-result popup, filled by submitGuess when an
     * instant-type stake returns.
     */
    private TextView jikaiTitleView;
    private TextView jikaiSureView;
    /**
     * Read from the intent's "advertisementId" extra and sent with every request made from this
     * screen.
     */
    private long advertisementId;
    /**
     * Share title, text and link are rebuilt on each share click from a random template and read
     * later by shareToPlatform.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareText;
    /**
     * Stake adjuster buttons inside the guess popup; updateCoinButtons enables each one from
     * participantCoin and myLastCoin.
     */
    private TextView minus10Button;
    private TextView minus1Button;
    private TextView add1Button;
    private TextView add10Button;
    /**
     * Confirm button of the guess popup. Its label also selects its action: onClick treats the
     * "立即赚取" label as a jump away rather than a stake.
     */
    private TextView participateButton;
    /**
     * Stake entry. The watcher parses its text into participantCoin, and updateGuessHint re-reads
     * the same text.
     */
    private EditText coinInput;
    private PopupWindow guessPopup;
    private TextView myLastCoinsView;
    /**
     * Odds hint in the popup. It is hidden for type 3 and when the user has no points.
     */
    private TextView currentJoinView;
    private TextView selectedAnswerView;
    private RelativeLayout notEnoughLayout;
    private LinearLayout manyButtonsLayout;
    private ImageView stakeCloseView;
    private ImageView notEnoughCloseView;
    /**
     * Null until the first detail load succeeds. The share branch, the answer-link buttons,
     * updateGuessHint and shareToPlatform all read it.
     */
    private AdvertisementDetailBean detailBean;
    private Unbinder unbinder;
    private PopupWindow jikaiResultPopup;
    private PopupWindow sharePopup;
    private View sharePopupView;
    /**
     * Stake totals per answer from the last load. They are passed to the odds helpers in an order
     * that puts the chosen side first.
     */
    private int answerACount;
    private int answerBCount;
    private int commissionRatio;
    /**
     * 1 sends answer A and 2 sends answer B, as the "answer" parameter of submitGuess.
     */
    private int selectedAnswer = 1;//默认选择A，即代表左侧
    /**
     * Points left after the current stake, kept as myCoin minus participantCoin; it decides which
     * add buttons are enabled.
     */
    private int myLastCoin;
    /**
     * Current stake, sent as "coin" by submitGuess.
     */
    private int participantCoin;
    /**
     * Spendable points from the detail response, raised locally by a watch reward or a share
     * reward.
     */
    private int myCoin;
    /**
     * Created in the detail request's onBefore and stopped in its onAfter.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * Loaded from the preference cache in onCreate, or from loadShareTemplates when that cache is
     * null or empty.
     */
    private List<ShareTemplateBean.DataBean> shareTemplates;
    private RxPermissions permissionRequester;
    /**
     * Advert type from the last load: 2 is the instant kind, 3 is titled PK, and other values take
     * the default branches.
     */
    private int advertType;
    /**
     * Built on the first load that has records and reused on later loads through setItems.
     */
    private AdvertisementDetailListAdapter recordAdapter;
    private View jikaiPopupView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_detail);
        unbinder = ButterKnife.bind(this);
        // Views are bound before anything touches them. readIntentExtras must run before
        // loadAdvertDetail because the request needs advertisementId, and it also creates the
        // handler that the response handler posts to.
        initListeners();
        readIntentExtras();
        // The popups are inflated before the request, so the popup views that updateRemainingCoin
        // and the hint write to exist when the response arrives.
        initGuessPopup();
        initJikaiPopup();
        initSharePopup();
        loadAdvertDetail();
        // The network is asked for templates only when the cached list is null or empty.
        shareTemplates = SharedPrefsUtil.getList(this, "SHARE_ADV_TEMPLATE_LIST");
        if(shareTemplates==null||shareTemplates.size()==0) {
            loadShareTemplates();
        }
    }

    private void loadAdvertDetail() {
        Map<String , String> params = new HashMap<>();
        params.put("advertisementId" , advertisementId + "");
        // Posts the advert id with the login token and app-info headers. The callback hands the
        // parsed bean to onResponse, which casts it and forwards it to handleResponse.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "iwishapi/advert/detail")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new AdvertisementDetailCallback() {
                    @Override
                    public void onResponse(Object response , int id) {
                        handleResponse((AdvertisementDetailBean) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Hides the page and starts the frame animation before the request goes
                        // out, so old content is not shown while loading; onAfter removes the
                        // spinner.
                        mSvRoot.setVisibility(View.GONE);
                        mRlLoading.setVisibility(View.VISIBLE);
                        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                        mIvLoading.setBackground(loadingAnimation);
                        loadingAnimation.start();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The activity may already be destroyed when the callback fires; in that
                        // case none of its views are touched.
                        if (isDestroyed()) return;
                        AppUtils.showToast(AdvertisementDetailActivity.this, getResources().getString(R.string.net_error));
                        // On a network failure the page stays hidden, with only the toast as
                        // feedback.
                        mSvRoot.setVisibility(View.GONE);
                    }

                    public void handleResponse(AdvertisementDetailBean response, int id) {
                        if (isDestroyed()) return;
                        // Success needs error code 200 and non-null data. Anything else hides the
                        // page and shows the server's reason, or a generic code error when the
                        // reason is null or empty.
                        if (null != response && response.getErrorCode() == 200 && response.getData() != null) {
                            detailBean = response;
                            // myCoin is set before bindAdvertisement, which may add a watch reward
                            // to it, and before updateRemainingCoin shows it, so the shown balance
                            // includes that reward.
                            myCoin = response.getData().getCoin();
                            advertType = response.getData().getAdvertisement().getType();
                            bindAdvertisement(response);
                            updateRemainingCoin();
                            // The coin watcher is attached only after detailBean is set, because
                            // updateGuessHint dereferences detailBean on every edit.
                            setupCoinInputWatcher();
                            // The scroll to the top is posted 50 ms later so it runs after the
                            // content set above has been applied, repeating the immediate scroll
                            // at the end of bindAdvertisement.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSvRoot.scrollTo(0, 0);
                                }
                            }, 50);
                            mSvRoot.setVisibility(View.VISIBLE);
                        } else {
                            if (null != response && null != response.getReason() && !TextUtils.isEmpty(response.getReason()))
                                AppUtils.showToast(AdvertisementDetailActivity.this, response.getReason());
                            else
                                AppUtils.showToast(AdvertisementDetailActivity.this, getResources().getString(R.string.code_error));
                            mSvRoot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isDestroyed()) return;
                        // Runs after both success and failure; loadingAnimation is the instance
                        // created in onBefore.
                        super.onAfter(id);
                        mRlLoading.setVisibility(View.GONE);
                        loadingAnimation.stop();
                    }
                });
    }

    private void updateRemainingCoin() {
        // Writes myCoin into the popup's remaining-points line, with the number styled by
        // buildColoredText.
        SpannableStringBuilder boldNumberText = AppUtils.buildColoredText(this , "剩余可投入 ", myCoin+"", " 先知分");
        myLastCoinsView.setText(boldNumberText);
        // The odds hint shows only when the type is not 3 and myCoin is above zero. For example,
        // myCoin 0 hides it, and type 3 hides it even with myCoin 50.
        if(advertType==3){
            currentJoinView.setVisibility(View.GONE);
        }else{
            if (myCoin>0) {
                currentJoinView.setVisibility(View.VISIBLE);
            }else{
                currentJoinView.setVisibility(View.GONE);
            }
        }
    }

    private void bindAdvertisement(AdvertisementDetailBean response) {
        // Paints the page from a successful detail response and does nothing when the
        // advertisement object is null. In order it fills the stake records, answer-link buttons,
        // image, title, time line, chart, answer buttons by status, opened results and a one-time
        // watch reward.
        if (null != response.getData().getAdvertisement()) {
            // The record list changes only when the new list is non-empty. With no adapter yet,
            // the list's empty view (tv_today_guess) is what shows.
            if (response.getData().getUserAdvertisementList() != null && response.getData().getUserAdvertisementList().size() > 0) {
                if (recordAdapter == null){
                    recordAdapter = new AdvertisementDetailListAdapter(this , response.getData().getUserAdvertisementList(),response);
                    mLvRecordAdvDetail.setAdapter(recordAdapter);
                } else {
                    recordAdapter.setItems(response.getData().getUserAdvertisementList());
                }
            }
            //显示答案可跳转与否
            if(TextUtils.isEmpty(response.getData().getAdvertisement().getAnswerAJump()) && TextUtils.isEmpty(response.getData().getAdvertisement().getAnswerBJump())){
                // With neither answer linking anywhere, the gray marker and both link buttons are
                // hidden.
                mIvGrayCheck.setVisibility(View.INVISIBLE);
                mTvCheck1.setVisibility(View.GONE);
                mTvCheck2.setVisibility(View.GONE);
            }else{
                // Otherwise each button starts visible and is then hidden when its own URL is
                // empty.
                mIvGrayCheck.setVisibility(View.VISIBLE);
                mTvCheck1.setVisibility(View.VISIBLE);
                mTvCheck2.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(response.getData().getAdvertisement().getAnswerAJump())){
                    mTvCheck1.setVisibility(View.GONE);
                }
                if(TextUtils.isEmpty(response.getData().getAdvertisement().getAnswerBJump())){
                    mTvCheck2.setVisibility(View.GONE);
                }
                // When both answers link to the same URL, only the second button stays, so one
                // page is not offered twice. For example, A and B both pointing to "x" leaves
                // tv_check2 as the only visible button.
                if(TextUtils.equals(response.getData().getAdvertisement().getAnswerBJump(), response.getData().getAdvertisement().getAnswerAJump())){
                    mTvCheck1.setVisibility(View.GONE);
                }
            }

            //获取图片
            Glide.with(this).load(response.getData().getAdvertisement().getAdUrl()).apply(AppUtils.buildImageOptions(this,6)).into(mIvHeadAdvertisementDetail);

            //获取标题
            if(response.getData().getAdvertisement().getType()==3){
                // Type 3 gets the PK prefix, and every other type gets the prediction prefix.
                mTvNameAdvertisementDetail.setText("【PK】"+response.getData().getAdvertisement().getQuestion());
            }else{
                mTvNameAdvertisementDetail.setText("【预测】"+response.getData().getAdvertisement().getQuestion());
            }

            //获取描述
            if(TextUtils.isEmpty(response.getData().getAdvertisement().getDescription())){
                // A null or empty description hides the description view.
                mTvDescAdvertisementDetail.setVisibility(View.GONE);
            }else{
                mTvDescAdvertisementDetail.setText(response.getData().getAdvertisement().getDescription());
            }

            // Type 2 turns the time line into a heading, states the once-per-day rule and hides
            // the rules link. Other types show the close time and expected reveal time, each
            // formatted as MM-dd HH:mm.
            if(response.getData().getAdvertisement().getType()==2){
                mTvTimeAdvertisementDetail.setText("今日竞猜情况:");
                mTvTimeAdvertisementDetail.setTextSize(16);
                mTvTimeAdvertisementDetail.setTextColor(getResources().getColor(R.color.black));
                mTimeZoneLine.setVisibility(View.VISIBLE);
                mTvTodayGuessRule.setText("温馨提示：即开型预测，每日每场只可参加一次");
                mTvExplainAdv.setVisibility(View.INVISIBLE);
            }else {
                mTvTimeAdvertisementDetail.setText(AppUtils.formatDate(response.getData().getAdvertisement().getNoMoreGuessDate(), "MM-dd HH:mm") + "截止 / 预计" + AppUtils.formatDate(response.getData().getAdvertisement().getExpectCompleteDate(), "MM-dd HH:mm") + "揭晓");
                mTvTimeAdvertisementDetail.setTextSize(12);
                mTvTimeAdvertisementDetail.setTextColor(getResources().getColor(R.color.color_8A8988));
                mTimeZoneLine.setVisibility(View.GONE);
                mTvTodayGuessRule.setText("预测获胜方将平分败方先知分");
                mTvExplainAdv.setVisibility(View.VISIBLE);
            }

            //获取答案
            mChartAdv.setLeftText(response.getData().getAdvertisement().getAnswerA());
            mChartAdv.setRightText(response.getData().getAdvertisement().getAnswerB());

            // The counts are kept in fields because updateGuessHint recomputes the odds from them
            // on each stake change.
            answerACount = response.getData().getAdvertisement().getAnswerACount();
            answerBCount = response.getData().getAdvertisement().getAnswerBCount();
            mChartAdv.setLeftCount(answerACount);
            mChartAdv.setRightCount(answerBCount);
            mTvLeftAdv.setText(answerACount + "分");
            mTvRightAdv.setText(answerBCount + "分");

            //设置底部提示投注先知分描述，这里AnswerA默认为左侧
            commissionRatio= response.getData().getAdvertisement().getCommissionRatio();
            // The first odds are for a zero stake on A, the left side, so the hint reads "invest
            // 0, win 0" until the popup updates it.
            String discount=AppUtils.formatDiscount(0, commissionRatio, response.getData().getAdvertisement().getAnswerACount(), response.getData().getAdvertisement().getAnswerBCount());
            currentJoinView.setText("按照当前赔率" + discount + "投入0分，赢可获得0分");
            mTvAgree.setText(response.getData().getAdvertisement().getAnswerA());
            mTvAgainst.setText(response.getData().getAdvertisement().getAnswerB());

            // Status 1 is the only one that can enable answering. myAnswer 0 allows both sides, 1
            // or 2 locks the user to the side already chosen, and any other value locks both.
            if(response.getData().getAdvertisement().getStatus()==1){
                switch (response.getData().getMyAnswer()) {
                    case 0://未答
                        mRLAgree.setClickable(true);
                        mRLAgree.setBackgroundResource(R.drawable.bg_btn_corner_agree);
                        mRLAgainst.setClickable(true);
                        mRLAgainst.setBackgroundResource(R.drawable.bg_btn_corner);
                        break;
                    case 1://选了同意，则对立面不可点
                        mRLAgree.setClickable(true);
                        mRLAgree.setBackgroundResource(R.drawable.bg_btn_corner_agree);
                        mRLAgainst.setClickable(false);
                        mRLAgainst.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                        break;
                    case 2://选了反对，则对立面不可点
                        mRLAgree.setClickable(false);
                        mRLAgree.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                        mRLAgainst.setClickable(true);
                        mRLAgainst.setBackgroundResource(R.drawable.bg_btn_corner);
                        break;
                    default:
                        mRLAgree.setClickable(false);
                        mRLAgree.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                        mRLAgainst.setClickable(false);
                        mRLAgainst.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                        break;
                }
                // Both result panels are hidden while answering is open.
                mRLHaveOpend.setVisibility(View.GONE);
                mLlJikai.setVisibility(View.GONE);
                // tv_today_guess is also the record list's empty view, so this text is visible
                // only when there are no records.
                if(response.getData().getAdvertisement().getType()!=2){
                    mTvTodayGuess.setText("你还没投入过哦~");
                }else{
                    mTvTodayGuess.setText("您今日还没有对该场进行竞猜～");
                }
                // Type 3 shows the total stake instead of per-side scores, so the side labels
                // filled above are cleared.
                if(response.getData().getAdvertisement().getType()==3){
                    mChartAdv.setVisibility(View.VISIBLE);
                    mTvLeftAdv.setVisibility(View.VISIBLE);
                    mTvLeftAdv.setText("");
                    mTvRightAdv.setVisibility(View.VISIBLE);
                    mTvRightAdv.setText("");
                    mTvTotalGuessCoin.setVisibility(View.VISIBLE);
                    mTvTotalGuessCoin.setText("总分："+response.getData().getAdvertisement().getTotalGuessCoin());
                }else{
                    mChartAdv.setVisibility(View.VISIBLE);
                    mTvLeftAdv.setVisibility(View.VISIBLE);
                    mTvRightAdv.setVisibility(View.VISIBLE);
                    mTvTotalGuessCoin.setVisibility(View.INVISIBLE);
                }
                // Past the no-more-guess time both buttons are locked, overriding the myAnswer
                // result. The check compares against the device clock in milliseconds.
                if(response.getData().getAdvertisement().getNoMoreGuessDate()<System.currentTimeMillis()){
                    mRLAgree.setClickable(false);
                    mRLAgree.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                    mRLAgainst.setClickable(false);
                    mRLAgainst.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                }
            }else if(response.getData().getAdvertisement().getStatus()==2){
                // Status 2 locks both sides and hides both result panels.
                mRLAgree.setClickable(false);
                mRLAgree.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                mRLAgainst.setClickable(false);
                mRLAgainst.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                mRLHaveOpend.setVisibility(View.GONE);
                mLlJikai.setVisibility(View.GONE);
            }else{
                // Any other status is shown as revealed: both sides are locked and the winning
                // answer is marked on the chart.
                mRLAgree.setClickable(false);
                mRLAgree.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                mRLAgainst.setClickable(false);
                mRLAgainst.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                //设置预测胜利方
                mChartAdv.setShowImage(response.getData().getAdvertisement().getAnswer());
                // Non-instant types show the summary panel; instant type 2 shows the user's own
                // record instead.
                if(response.getData().getAdvertisement().getType()!=2) {
                    //显示开奖结果
                    mRLHaveOpend.setVisibility(View.VISIBLE);
                    mLlJikai.setVisibility(View.GONE);
                    // For a winner, answer 2 picks B's text and colour, and any other value picks
                    // A's.
                    if (response.getData().isWinner()) {
                        //如果自己答案是赢的，则显示自己答案
                        String winAnswer;
                        if (response.getData().getAdvertisement().getAnswer() == 2) {
                            winAnswer = response.getData().getAdvertisement().getAnswerB();
                            mTvTextOpend.setTextColor(getResources().getColor(R.color.home_text_color));
                        } else {
                            winAnswer = response.getData().getAdvertisement().getAnswerA();
                            mTvTextOpend.setTextColor(getResources().getColor(R.color.color_FE4B4A));
                        }
                        // The best winner is shown by name, or by phone number when the name is
                        // null or empty.
                        String topWinnerName = "";
                        if(TextUtils.isEmpty(response.getData().getAdvertisement().getTopWinnerName())){
                            topWinnerName=response.getData().getAdvertisement().getTopWinnerPhone();
                        }else{
                            topWinnerName=response.getData().getAdvertisement().getTopWinnerName();
                        }
                        // Only the quoted answer is styled by buildColoredText. The staked and won
                        // totals come from the data object, and the best winner's win comes from
                        // the advertisement.
                        SpannableStringBuilder boldNumberText = AppUtils.buildColoredText(this, "恭喜，您总共向", "“" + winAnswer + "”", "投入了"+response.getData().getTotalGuessCoin()+"先知分，赢得了"+response.getData().getTotalWinCoin()+"先知分，本场最佳“"+topWinnerName+"”赢得了"+response.getData().getAdvertisement().getTopWinnerWinCoin()+"先知分~");
                        mTvTextOpend.setText(boldNumberText);
                    } else {
                        //显示本场最佳
                        String topWinnerName = "";
                        if(TextUtils.isEmpty(response.getData().getAdvertisement().getTopWinnerName())){
                            topWinnerName=response.getData().getAdvertisement().getTopWinnerPhone();
                        }else{
                            topWinnerName=response.getData().getAdvertisement().getTopWinnerName();
                        }
                        String stringOpend = "本场最佳“"+topWinnerName +  "”赢得了"+response.getData().getAdvertisement().getTopWinnerWinCoin()+"先知分~";
                        mTvTextOpend.setTextColor(getResources().getColor(R.color.home_list_text_title_color));
                        mTvTextOpend.setText(stringOpend);
                    }
                }else{
                    // Instant type hides the record list and shows a single HTML line built from
                    // the first record.
                    mRLHaveOpend.setVisibility(View.GONE);
                    mLvRecordAdvDetail.setVisibility(View.GONE);
                    mLlJikai.setVisibility(View.VISIBLE);
                    if (response.getData().getUserAdvertisementList() != null && response.getData().getUserAdvertisementList().size() > 0) {
                        String advertAnswer="";
                        // Opened instant-type adverts show only the first user record, when
                        // there is one.
                        if(response.getData().getUserAdvertisementList().get(0).getAnswer()==1){
                            advertAnswer=response.getData().getAdvertisement().getAnswerA();
                        }else{
                            advertAnswer=response.getData().getAdvertisement().getAnswerB();
                        }
                        // The record time is formatted as MM-dd HH:mm:ss, and the font colour tags
                        // are turned into spans by Html.fromHtml below. The win text quotes the
                        // record's winCoin.
                        String stringWin = AppUtils.formatDate(response.getData().getUserAdvertisementList().get(0).getCreatedAt(),"MM-dd HH:mm:ss")+" 我向<font color = '#FE4B4A'>“"+advertAnswer+"”</font>投了"+response.getData().getUserAdvertisementList().get(0).getGuessCoin()+"先知分，赢了<font color = '#FE4B4A'>“"+response.getData().getUserAdvertisementList().get(0).getWinCoin()+"</font>”先知分";
                        String stringLose = AppUtils.formatDate(response.getData().getUserAdvertisementList().get(0).getCreatedAt(),"MM-dd HH:mm:ss")+" 我向<font color = '#5A84FE'>“"+advertAnswer+"”</font>投了"+response.getData().getUserAdvertisementList().get(0).getGuessCoin()+"先知分，输了<font color = '#5A84FE'>“"+response.getData().getUserAdvertisementList().get(0).getGuessCoin()+"”</font>先知分";
                        // The win or loss text is chosen by whether that record's answer is the
                        // winning one. The loss text repeats the staked amount as the amount lost.
                        String text = response.getData().getUserAdvertisementList().get(0).getAnswer()==response.getData().getAdvertisement().getAnswer()?stringWin:stringLose;
                        mTvJikaiDesc.setText(Html.fromHtml(text));
                    }
                    // The server's result message is shown even when there are no records.
                    mTvResult.setText(response.getData().getResultMsg());
                }
            }

            //如果有知识加分
            if(!response.getData().isWatched()&&response.getData().getWatchCoin()!=0){
                // The reward applies only when the advert is not yet watched and watchCoin is
                // non-zero. It is added to myCoin locally, and AdvertWatchedEvent tells other
                // subscribers. For example, myCoin 30 with watchCoin 5 makes the remaining line
                // show 35.
                AppUtils.showToast(this,"恭喜您获得"+response.getData().getWatchCoin()+"先知分奖励");
                myCoin+=response.getData().getWatchCoin();
                EventBus.getDefault().post(new AdvertWatchedEvent(true));
            }
            // Scrolls to the top right away; the handler's delayed scroll repeats this afterwards.
            mSvRoot.scrollTo(0,0);
        }
    }

    private void initListeners() {
        // Sets the title bar and wires the page views to this activity's onClick. The text share
        // control tv_right is hidden, leaving rl_share as the title-bar share control.
        mTvTitle.setText("预测详情");
        mTvRight.setText("分享赚分");
        mRlShare.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mRlShare.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mRLAgree.setOnClickListener(this);
        mRLAgainst.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        // Created once here and used by the share branch to check and request permissions.
        permissionRequester = new RxPermissions(this);
        mTvCheck1.setOnClickListener(this);
        mTvCheck2.setOnClickListener(this);
        mTvComplaint.setOnClickListener(this);
        // tv_today_guess is the "no stakes yet" text: shown only while the stake list is empty.
        mLvRecordAdvDetail.setEmptyView(mTvTodayGuess);
        // The comment block: its link and any of its comments open the comment screen.
        findViewById(R.id.tv_comment_more).setOnClickListener(this);
        // Any row opens the full comment screen, whatever its position.
        mLvCommentThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openComments();
            }
        });
    }

    /**
     * Fills the comment block with the first three comments, through the comment screen's adapter.
     */
    private void loadCommentPreview() {
        Map<String, String> params = new HashMap<>();
        params.put("id", advertisementId + "");
        params.put("pageNum", "1");
        params.put("pageSize", "3");
        // Requests page 1 with page size 3. Each success installs a new adapter, and failures
        // leave the block as it was.
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/advert/comment/list")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new AdvertisementCommentCallback() {
                    @Override
                    public void onResponse(AdvertisementCommentBean response, int id) {
                        // The activity may already be destroyed when the response arrives; its
                        // views are then left alone.
                        if (isDestroyed()) return;
                        if (null != response && response.getErrorCode() == 200 && response.getData() != null) {
                            mLvCommentThree.setAdapter(new AdvertisementCommentListAdapter(AdvertisementDetailActivity.this, response.getData().getList()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void openComments() {
        // Opens the full comment screen for this advert, passing the id under the key
        // "AdvertisementId".
        Bundle bundle = new Bundle();
        bundle.putLong("AdvertisementId", advertisementId);
        AppUtils.jumpToActivity(this, CommentActivity.class, bundle, false);
    }

    private void readIntentExtras() {
        // 获取参数
        advertisementId = getIntent().getExtras().getLong("advertisementId");
        // The Handler is created on the main thread, so the runnables posted to it run there.
        handler = new Handler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complaint:
                // The complaint screen gets the advert id under the key "AdverId".
                Bundle bundle= new Bundle();
                bundle.putLong("AdverId",advertisementId);
                AppUtils.jumpToActivity(this, ComplaintActivity.class, bundle,false);
                break;
            case R.id.rl_agree://这里默认点在左侧，即answerA那一边
                // The stake is first reset to 0 and the hint refreshed, then a default stake is
                // picked: 10 when myCoin exceeds 10, otherwise all of myCoin. For example, myCoin
                // 25 gives stake 10 and remaining 15, while myCoin 6 gives stake 6 and remaining
                // 0.
                selectedAnswer = 1;
                myLastCoin = myCoin;
                participantCoin = 0;
                // Once the watcher is attached, each setText re-runs afterTextChanged, which
                // recomputes both counters from the text and refreshes the buttons and hint.
                coinInput.setText("0");
                updateGuessHint(coinInput.getText().toString());
                participateButton.setClickable(false);
                if (myCoin>0) {
                    selectedAnswerView.setVisibility(View.VISIBLE);
                    manyButtonsLayout.setVisibility(View.VISIBLE);
                    notEnoughLayout.setVisibility(View.GONE);
                    currentJoinView.setVisibility(View.VISIBLE);
                    stakeCloseView.setVisibility(View.VISIBLE);
                    notEnoughCloseView.setVisibility(View.GONE);
                    participateButton.setText("确认投入");
                    if(myCoin>10){
                        coinInput.setText("10");
                        participantCoin = 10;
                        myLastCoin= myCoin-10;
                    }else{
                        coinInput.setText(myCoin+"");
                        participantCoin = myCoin;
                        myLastCoin= 0;
                    }
                } else {
                    // With no points, the popup swaps the stake controls for the not-enough panel
                    // and turns the confirm button into an "earn now" action.
                    selectedAnswerView.setVisibility(View.GONE);
                    stakeCloseView.setVisibility(View.GONE);
                    notEnoughCloseView.setVisibility(View.VISIBLE);
                    manyButtonsLayout.setVisibility(View.GONE);
                    notEnoughLayout.setVisibility(View.VISIBLE);
                    currentJoinView.setVisibility(View.GONE);
                    participateButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                    participateButton.setClickable(true);
                    participateButton.setText("立即赚取");
                }
                updateRemainingCoin();
                // The popup is anchored at the bottom of ll_root and the window is dimmed to 0.3;
                // the popup's dismiss listener restores full opacity.
                guessPopup.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.3f);
                break;
            case R.id.rl_against://这里默认点在右侧，即answerB那一边
                // Same flow as rl_agree, but with answer 2.
                selectedAnswer = 2;
                myLastCoin = myCoin;
                participantCoin = 0;
                coinInput.setText("0");
                updateGuessHint(coinInput.getText().toString());
                participateButton.setClickable(false);
                if (myCoin>0) {
                    selectedAnswerView.setVisibility(View.VISIBLE);
                    manyButtonsLayout.setVisibility(View.VISIBLE);
                    notEnoughLayout.setVisibility(View.GONE);
                    currentJoinView.setVisibility(View.VISIBLE);
                    stakeCloseView.setVisibility(View.VISIBLE);
                    notEnoughCloseView.setVisibility(View.GONE);
                    participateButton.setText("确认投入");
                    if(myCoin>10){
                        coinInput.setText("10");
                        participantCoin= 10;
                        myLastCoin= myCoin-10;
                    }else{
                        coinInput.setText(myCoin+"");
                        participantCoin= myCoin;
                        myLastCoin= 0;
                    }
                } else {
                    selectedAnswerView.setVisibility(View.GONE);
                    manyButtonsLayout.setVisibility(View.GONE);
                    stakeCloseView.setVisibility(View.GONE);
                    notEnoughCloseView.setVisibility(View.VISIBLE);
                    notEnoughLayout.setVisibility(View.VISIBLE);
                    currentJoinView.setVisibility(View.GONE);
                    participateButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
                    participateButton.setClickable(true);
                    participateButton.setText("立即赚取");
                }
                updateRemainingCoin();
                guessPopup.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.3f);
                break;
            case R.id.tv_right:
            // Three share controls use this branch. It needs share templates and a loaded detail;
            // otherwise a try-later toast is shown.
            case R.id.tv_invite_friends_home_detail:
            case R.id.rl_share:
                com.tendcloud.tenddata.TCAgent.onEvent(this, "预测页分享", "预测页分享");
                if(shareTemplates==null||shareTemplates.size()<=0||detailBean==null){
                    AppUtils.showToast(this,"暂时不能分享，请稍后再试");
                }else {
                    // A template is picked at random. ${itemTitle} in its title becomes the
                    // question, and ${referId} in its description becomes the stored invite code.
                    ShareTemplateBean.DataBean shareTemplate = shareTemplates.get(new Random().nextInt(shareTemplates.size()));
                    String question = detailBean.getData().getAdvertisement().getQuestion();
                    shareTitle = shareTemplate.getTitle().replace("${itemTitle}", question);
                    shareText = shareTemplate.getDescription().replace("${referId}", AppUtils.getPrefString(this, "INVITE_CODE"));
                    StringBuffer param = new StringBuffer("");
                    // Each link parameter is URL-encoded separately: id, a fixed type 2, the
                    // stored head image URL and the invite code. They are appended after "?" to
                    // the template's link.
                    param.append("id=").append(AppUtils.urlEncode(advertisementId + ""))
                            .append("&type=").append(AppUtils.urlEncode(2 + ""))
                            .append("&headImgUrl=").append(AppUtils.urlEncode(AppUtils.getPrefString(this, "HEAD_URL")))
                            .append("&inviteCode=").append(AppUtils.urlEncode(AppUtils.getPrefString(this, "INVITE_CODE")));
                    shareUrl = shareTemplate.getLinkUrl() + "?" + param.toString();
                    //1、请求权限
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if(permissionRequester.isGranted(READ_EXTERNAL_STORAGE)){
                            sharePopup.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
                            setWindowAlpha(0.3f);
                        }else{
                            requestSharePermissions();
                        }
                    }else{
                        sharePopup.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
                        setWindowAlpha(0.3f);
                    }
                }
                break;
            case R.id.tv_check1:
                // Opens answer A's link page with its title when the jump URL is non-empty;
                // tv_check2 below does the same for B.
                if(detailBean.getData().getAdvertisement().getAnswerAJump()!=null&&!TextUtils.isEmpty(detailBean.getData().getAdvertisement().getAnswerAJump())){
                    bundle= new Bundle();
                    bundle.putString("url",detailBean.getData().getAdvertisement().getAnswerAJump());
                    bundle.putString("title",detailBean.getData().getAdvertisement().getAnswerATitle());
                    AppUtils.jumpToActivity(this, ExplainBitCoinActivity.class, bundle,false);
                }
                break;
            case R.id.tv_check2:
                if(detailBean.getData().getAdvertisement().getAnswerBJump()!=null&&!TextUtils.isEmpty(detailBean.getData().getAdvertisement().getAnswerBJump())){
                    bundle= new Bundle();
                    bundle.putString("url",detailBean.getData().getAdvertisement().getAnswerBJump());
                    bundle.putString("title",detailBean.getData().getAdvertisement().getAnswerBTitle());
                    AppUtils.jumpToActivity(this, ExplainBitCoinActivity.class, bundle,false);
                }
                break;
            case R.id.btn_detail_to_next:
                // Resets the stake to 0 and reopens the popup without refreshing the hint or the
                // buttons.
                myLastCoin=myCoin;
                participantCoin = 0;
                coinInput.setText("0");
                guessPopup.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.3f);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_comment_more:
                openComments();
                break;
            case R.id.btn_minus10:
                // Each adjuster moves points between stake and remaining in equal and opposite
                // steps, keeping participantCoin plus myLastCoin equal to myCoin. For example,
                // stake 10 and remaining 15 become 20 and 5 after add10, and +10 is then disabled
                // because 5/10 is 0.
                myLastCoin = myLastCoin+10;
                participantCoin= participantCoin-10;
                // updateCoinButtons(true) writes the stake back into the entry, and the watcher
                // then recomputes both counters from that text.
                updateCoinButtons(true);
                break;
            case R.id.btn_minus1:
                myLastCoin = myLastCoin+1;
                participantCoin= participantCoin-1;
                updateCoinButtons(true);
                break;
            case R.id.btn_add1:
                myLastCoin -= 1;
                participantCoin += 1;
                updateCoinButtons(true);
                break;
            case R.id.btn_add10:
                myLastCoin -= 10;
                participantCoin += 10;
                updateCoinButtons(true);
                break;
            case R.id.btn_participant_right_now:
                // A stake above myCoin is refused with a toast. Otherwise the label decides:
                // "立即赚取" posts the string "1" on EventBus and leaves this screen, while the
                // confirm label logs an analytics event with the amount and submits.
                if(participantCoin>myCoin){
                    AppUtils.showToast(this,"投入先知分数量不符");
                }else {
                    if (participateButton.getText().equals("立即赚取")) {
                        EventBus.getDefault().post("1");
                        onBackPressed();
                        break;
                    }
                    Map<String, Object> map = new HashMap();
                    map.put("投入先知币数量", participantCoin);
                    com.tendcloud.tenddata.TCAgent.onEvent(this, "预测页投入先知币", "先知币数量", map);
                    submitGuess();
                }
                break;
            default:
                break;
        }
    }

    private void requestSharePermissions() {
        // Requests six permissions. requestEach emits one Permission result per name, so accept
        // runs once for each: every granted one shows the share sheet, and every denied one shows
        // the same toast whether or not a rationale could be shown.
        permissionRequester.requestEach(READ_EXTERNAL_STORAGE, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, CHANGE_WIFI_STATE, ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permissionResult) throws Exception {
                        if (permissionResult.granted) {//同意权限
                            if (sharePopup!=null) {
                                sharePopup.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
                            }
                        } else {
                            if (permissionResult.shouldShowRequestPermissionRationale) {
                                AppUtils.showToast(AdvertisementDetailActivity.this, "权限已拒绝，可能导致部分功能无法使用");
                            } else {
                                AppUtils.showToast(AdvertisementDetailActivity.this, "权限已拒绝，可能导致部分功能无法使用");
                            }
                        }
                    }
                });
    }

    private void loadShareTemplates() {

        Map<String , String> params = new HashMap<>();
        // Fetches type 2 share templates. On error code 200 they replace the in-memory list and
        // are cached in preferences for later visits, and today's date is stored under
        // SHARE_ADV_TEMPLATE_SWITCH.
        params.put("type" , 2+"");
        OkHttpUtils.get().url(ApiConfig.baseUrl+"iwishapi/invite/get/template")
                .addHeader("ACCESS_TOKEN" , AppUtils.getPrefString(getApplicationContext(),"LOGIN_TOKEN"))
                .addHeader("appInfo" , AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new ShareTemplateCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((ShareTemplateBean) response, id);
                    }

                    public void handleResponse(ShareTemplateBean response, int id) {
                        if(null != response && response.getErrorCode() == 200){
                            shareTemplates=response.getData();
                            SharedPrefsUtil.putList(AdvertisementDetailActivity.this,"SHARE_ADV_TEMPLATE_LIST",shareTemplates);
                            AppUtils.putPrefString(AdvertisementDetailActivity.this, "SHARE_ADV_TEMPLATE_SWITCH", DateUtil.getCurrentDate());
                        }

                    }

                    // Failures are ignored, so the share branch keeps showing its try-later toast
                    // while no templates are held.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void submitGuess() {
        Map<String, String> params = new HashMap<>();
        // Sends the stake as advertisementId, coin and answer, taken from the fields at call time.
        params.put("advertisementId" , advertisementId+"");
        params.put("coin" , participantCoin+"");
        params.put("answer" , selectedAnswer+"");
        OkHttpUtils.post().url(ApiConfig.baseUrl+"iwishapi/advert/guess")
                .addHeader("ACCESS_TOKEN" , AppUtils.getPrefString(getApplicationContext(),"LOGIN_TOKEN"))
                .addHeader("appInfo" , AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new AdvertGuessResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((AdvertGuessResultBean) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The stake popup closes as soon as the request starts, before any result
                        // is known.
                        guessPopup.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the stake counters keep their
                        // values.
                        AppUtils.showToast(AdvertisementDetailActivity.this, getResources().getString(R.string.net_error));
                    }

                    public void handleResponse(AdvertGuessResultBean response, int id) {
                        if (isDestroyed()) return;
                        if (null != response && response.getErrorCode() == 200) {
                            // Non-instant types just confirm with a toast. Instant type 2 settles
                            // at once: the result popup shows the won amount from the response, or
                            // the loss as participantCoin, read when the response arrives.
                            if(advertType!=2){
                                AppUtils.showToast(AdvertisementDetailActivity.this, "投入成功");
                            }else{
                                if (response.getData().isWinflag()){
                                    jikaiTitleView.setText("恭喜你！预测正确\n赢得了"+response.getData().getResultCoin()+"先知分");
                                    jikaiTitleView.setTextColor(getResources().getColor(R.color.color_FE4B4A));
                                    jikaiSureView.setText(response.getData().getResultMsg());
                                    jikaiSureView.setBackgroundResource(R.drawable.bg_text_pink_corner);
                                }else{
                                    jikaiTitleView.setText("很抱歉！猜错了\n损失了"+participantCoin+"先知分");
                                    jikaiTitleView.setTextColor(getResources().getColor(R.color.home_text_color));
                                    jikaiSureView.setText(response.getData().getResultMsg());
                                    jikaiSureView.setBackgroundResource(R.drawable.bg_text_dark_blue_corner);
                                }
                                jikaiResultPopup.showAtLocation(findViewById(R.id.ll_root), Gravity.CENTER, 0, -100);
                                setWindowAlpha(0.3f);
                            }
                            // The page is reloaded to show new totals and balance, and
                            // GuessPlacedEvent informs other subscribers.
                            loadAdvertDetail();
                            EventBus.getDefault().post(new GuessPlacedEvent(true));
                        } else {
                            // Shows the server reason, or a fixed failure text when the response
                            // or its reason is null.
                            AppUtils.showToast(AdvertisementDetailActivity.this, null != response && null != response.getReason() ? response.getReason() : "投入失败");
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    private void updateCoinButtons(boolean updateCoinInput) {
        // Writes participantCoin into the entry only when asked to; that write fires the watcher
        // again.
        if (updateCoinInput) {
            coinInput.setText(participantCoin+"");
        }
        // Add buttons follow myLastCoin in three tiers: none at 0 or below, +1 only below 10, both
        // from 10 up. For example, remaining 7 enables +1 only, because 7/10 is 0.
        if(myLastCoin<=0){
            add1Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner_little4));
            add1Button.setClickable(false);
            add10Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner_little4));
            add10Button.setClickable(false);
        }else if(myLastCoin/10<1){
            add1Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_little4));
            add1Button.setClickable(true);
            add10Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner_little4));
            add10Button.setClickable(false);
        }else{
            add1Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_little4));
            add1Button.setClickable(true);
            add10Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_little4));
            add10Button.setClickable(true);
        }
        // Minus buttons follow participantCoin the same way. For example, stake 15 enables both −1
        // and −10, and stake 4 enables −1 only.
        if(participantCoin<=0){
            minus10Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner_little4));
            minus10Button.setClickable(false);
            minus1Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner_little4));
            minus1Button.setClickable(false);
        }else if (participantCoin / 10 < 1) {
            minus10Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner_little4));
            minus10Button.setClickable(false);
            minus1Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_little4));
            minus1Button.setClickable(true);
        } else {
            minus1Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_little4));
            minus1Button.setClickable(true);
            minus10Button.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_little4));
            minus10Button.setClickable(true);
        }
        // Confirm is enabled only for a stake between 1 and myCoin inclusive.
        if(participantCoin>0&&participantCoin<=myCoin){
            participateButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner));
            participateButton.setClickable(true);
        } else {
            participateButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_corner));
            participateButton.setClickable(false);
        }

        // Keeps the caret at the end of the rewritten number.
        coinInput.setSelection(coinInput.getText().length());
        Logger.logError("myCoin== "+myCoin+" myLastCoin== "+myLastCoin+" myParticipantCoin=== "+participantCoin);
    }

    private void setupCoinInputWatcher() {
        // Links the rules text to the rules web page; this is wired here, after a successful load,
        // along with the watcher.
        mTvExplainAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url",ApiConfig.baseUrl+"public/yuce_android.html");
                bundle.putString("title","游戏规则");
                AppUtils.jumpToActivity(AdvertisementDetailActivity.this, ExplainBitCoinActivity.class, bundle,false);
            }
        });
        coinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Drops one leading zero from multi-digit input, so "010" becomes "10". Editing
                // the Editable inside afterTextChanged calls the watcher again on the new text
                // before this call continues.
                if(s.toString().length()>1&&content.startsWith("0")){
                    s.replace(0,1,"");
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    // The parse assumes the entry holds only digits.
                    participantCoin = Integer.parseInt(s.toString());
                    myLastCoin = myCoin-participantCoin;
                    // An overspend is clamped. For example, myCoin 20 with "35" typed sets stake
                    // 20, remaining 0, and rewrites the text to "20", which runs the watcher
                    // again.
                    if(myLastCoin<0){
                        myLastCoin = 0;
                        participantCoin = myCoin;
                        coinInput.setText(myCoin+"");
                    }
                    Logger.logError("myLastCoin=== "+myLastCoin+" myParticipantCoin==  "+participantCoin);
                    updateCoinButtons(false);
                    updateGuessHint(s.toString());
                } else {
                    // Empty text counts as stake 0. updateCoinButtons(true) writes "0" back first,
                    // so updateGuessHint's own parse of the entry finds a number.
                    participantCoin = 0;
                    myLastCoin = myCoin;
                    updateCoinButtons(true);
                    updateGuessHint("0");
                }
            }
        });
    }

    private void updateGuessHint(String coin) {
        // Rebuilds the chosen-answer title and the odds hint. The stake is parsed from coinInput's
        // current text, so that text must be numeric, and detailBean must already be loaded.
        if (detailBean.getData().getAdvertisement().getType()==2){
            // Instant type 2 uses the fixed defaultRatio: the shown win is
            // centToYuan(defaultRatio) times the stake, truncated to int.
            int defaultRatio = detailBean.getData().getAdvertisement().getDefaultRatio();
            SpannableStringBuilder boldNumberText = AppUtils.buildMultiColoredText(this, "按照当前赔率"+ AppUtils.formatMoney(defaultRatio)+"，投入",coinInput.getText().toString() ,"分，赢可获得", (int)(AppUtils.centToYuan(defaultRatio)*(Integer.parseInt(coinInput.getText().toString()))) + " ","先知分");
            currentJoinView.setText(boldNumberText);
            if(selectedAnswer==1){
                selectedAnswerView.setText("已选择“" + detailBean.getData().getAdvertisement().getAnswerA() + "”");
            }else if(selectedAnswer==2) {
                selectedAnswerView.setText("已选择“" + detailBean.getData().getAdvertisement().getAnswerB() + "”");
            }
        }else{
            // Other types compute odds from the live counts. The chosen side's count goes first
            // and the other side's second, so B swaps the order used for A.
            String discount="";
            float discountRate=0;
            if (selectedAnswer==1){//这里默认点在左侧，即answerA那一边
                selectedAnswerView.setText("已选择“"+detailBean.getData().getAdvertisement().getAnswerA()+"”");
                discount=AppUtils.formatDiscount(Integer.parseInt(coinInput.getText().toString()), commissionRatio, answerACount, answerBCount);
                discountRate=AppUtils.calculateDiscountRate(Integer.parseInt(coinInput.getText().toString()), commissionRatio, answerACount, answerBCount);
            }else if(selectedAnswer==2){//这里默认点在右侧，即answerB那一边
                selectedAnswerView.setText("已选择“"+detailBean.getData().getAdvertisement().getAnswerB()+"”");
                discount = AppUtils.formatDiscount(Integer.parseInt(coinInput.getText().toString()), commissionRatio, answerBCount, answerACount);
                discountRate = AppUtils.calculateDiscountRate(Integer.parseInt(coinInput.getText().toString()), commissionRatio, answerBCount, answerACount);
            }
            // The shown win is discountRate times the stake, truncated by the int cast. For
            // example, a rate of 1.85 and a stake of 10 show 18.
            SpannableStringBuilder boldNumberText = AppUtils.buildMultiColoredText(this, "按照当前赔率"+discount+"，投入",coinInput.getText().toString() ,"分，赢可获得",(int)(discountRate*(Integer.parseInt(coinInput.getText().toString())))+" ", "先知分");
            currentJoinView.setText(boldNumberText);
        }

    }

    private void initGuessPopup() {
        // Inflates the stake popup once, keeps its views in fields and routes its buttons to
        // onClick.
        View contentView = getLayoutInflater().inflate(R.layout.popup_advertisement_details, null);
        // The constructor's true makes the popup focusable, which lets the coin entry take
        // keyboard input.
        guessPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        guessPopup.setFocusable(true);
        guessPopup.setTouchable(true);
        guessPopup.setOutsideTouchable(true);
        guessPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        guessPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set together with outside-touchable; older PopupWindow versions
        // rely on a background to dismiss on an outside tap.
        guessPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        guessPopup.getContentView().setFocusableInTouchMode(true);
        guessPopup.getContentView().setFocusable(true);
        guessPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        // Every dismissal path restores the window alpha that was lowered when the popup was
        // shown.
        guessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        minus10Button = (TextView) contentView.findViewById(R.id.btn_minus10);
        minus1Button = (TextView) contentView.findViewById(R.id.btn_minus1);
        add1Button = (TextView) contentView.findViewById(R.id.btn_add1);
        add10Button = (TextView) contentView.findViewById(R.id.btn_add10);
        participateButton = (TextView) contentView.findViewById(R.id.btn_participant_right_now);
        coinInput = (EditText) contentView.findViewById(R.id.et_participant_coin);
        myLastCoinsView = (TextView) contentView.findViewById(R.id.tv_my_last_coins);
        currentJoinView = (TextView) contentView.findViewById(R.id.tv_current_join_xiangqing);
        selectedAnswerView = (TextView) contentView.findViewById(R.id.tv_title_popup);
        notEnoughLayout = (RelativeLayout) contentView.findViewById(R.id.rl_not_enough);
        manyButtonsLayout = (LinearLayout) contentView.findViewById(R.id.ll_many_btns);
        stakeCloseView = (ImageView) contentView.findViewById(R.id.iv_popup_close1);
        notEnoughCloseView = (ImageView) contentView.findViewById(R.id.iv_popup_close2);
        stakeCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guessPopup.dismiss();
            }
        });
        notEnoughCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guessPopup.dismiss();
            }
        });
        minus10Button.setOnClickListener(this);
        minus1Button.setOnClickListener(this);
        add1Button.setOnClickListener(this);
        add10Button.setOnClickListener(this);
        participateButton.setOnClickListener(this);
        coinInput.setOnClickListener(this);
        // The minus buttons start disabled because the stake starts at zero; updateCoinButtons
        // takes over on the first change.
        minus10Button.setClickable(false);
        minus1Button.setClickable(false);
    }

    public void initSharePopup(){
        // Inflates the share sheet with four platform icons and a cancel button. Each icon
        // dismisses the sheet and passes its ShareSDK platform name to shareToPlatform.
        sharePopupView = getLayoutInflater().inflate(R.layout.popup_share, null);
        sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(sharePopupView);
        sharePopup.setFocusable(true);
        //设置pop关闭监听，用于改变背景透明度
        sharePopup.setOnDismissListener(new AlphaResetDismissListener());
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        sharePopup.getContentView().setFocusableInTouchMode(true);
        sharePopup.getContentView().setFocusable(true);
        sharePopup.setAnimationStyle(R.style.anim_menu_bottombar);
        ImageView wechatIcon = (ImageView) sharePopupView.findViewById(R.id.iv_wechat);
        ImageView momentsIcon = (ImageView) sharePopupView.findViewById(R.id.iv_circel);
        ImageView qqIcon = (ImageView) sharePopupView.findViewById(R.id.iv_qq);
        ImageView qzoneIcon = (ImageView) sharePopupView.findViewById(R.id.iv_qzone);
        qqIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                // The sheet is dismissed first, so its dismiss listener restores the alpha before
                // the share UI opens.
                shareToPlatform(ShareSDK.getPlatform(QQ.NAME).getName());
            }
        });
        qzoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareToPlatform(ShareSDK.getPlatform(QZone.NAME).getName());
            }
        });
        wechatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareToPlatform(ShareSDK.getPlatform(Wechat.NAME).getName());
            }
        });
        momentsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareToPlatform(ShareSDK.getPlatform(WechatMoments.NAME).getName());

            }
        });
        TextView cancelTextView = (TextView) sharePopupView.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
    }

    /**
     * 自定义分享
     */
    private void shareToPlatform(String platform) {
        // Configures a one-key share with the title, text and link built in onClick and the advert
        // image from detailBean; a null platform skips setPlatform.
        OnekeyShare oks = new OnekeyShare();
        //指定分享平台
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        oks.setImageUrl(detailBean.getData().getAdvertisement().getAdUrl());
        oks.setUrl(shareUrl);
        oks.setComment("");
        oks.setSite("比特先知");
        oks.setSiteUrl(shareUrl);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share can earn a reward. The reward request is sent unless
                // INVITE_SWITCH already holds today's date, so once a reward is stored for today,
                // later shares that day skip the request.
                String shareSwitch = AppUtils.getPrefString(AdvertisementDetailActivity.this , "INVITE_SWITCH");
                if(shareSwitch==null||TextUtils.isEmpty(shareSwitch)||!shareSwitch.equals(DateUtil.getCurrentDate())){
                    rewardShareCoin();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败的回调
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //分享取消的回调
            }
        });
        oks.show(this);
    }

    /**
     * 给用户奖励分享先知分
     */
    private void rewardShareCoin() {

        Map<String, String> params = new HashMap<>();
        // Sends type 10 with the advert id and its question as the title.
        params.put("type" , "10");
        params.put("id" , advertisementId+"");
        params.put("title" , detailBean.getData().getAdvertisement().getQuestion()+"");

        OkHttpUtils.post().url(ApiConfig.baseUrl+"iwishapi/invite/share/reward/coin")
                .addHeader("ACCESS_TOKEN" , AppUtils.getPrefString(getApplicationContext(),"LOGIN_TOKEN"))
                .addHeader("appInfo" , AppUtils.getAppInfoJson(this))
                .params(params)
                .build()
                .execute(new GetShareRewardCoinCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((GetShareRewardCoinBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    public void handleResponse(GetShareRewardCoinBean response, int id) {
                        // Only a positive reward counts. It is shown in a toast, today's date is
                        // stored under INVITE_SWITCH to stop further requests today, and it is
                        // added to myCoin and redisplayed.
                        if(null != response && response.getErrorCode() == 200 && response.getData()>0){
                            AppUtils.showToast(AdvertisementDetailActivity.this,"恭喜你获取"+response.getData()+"先知分");
                            AppUtils.putPrefString(AdvertisementDetailActivity.this , "INVITE_SWITCH" ,DateUtil.getCurrentDate());
                            myCoin+=response.getData();
                            updateRemainingCoin();
                        }
                    }
                });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Dims or restores the whole activity window; the popups call it with 0.3 when shown and 1
        // when dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /***
     * 初始化即开型弹框布局
     */
    public void initJikaiPopup() {
        // Inflated once. submitGuess fills its title and action text for each instant result and
        // shows it centred, shifted 100 px up.
        jikaiPopupView = getLayoutInflater().inflate(R.layout.popup_jikai_result, null);
        jikaiResultPopup = new PopupWindow(jikaiPopupView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
        jikaiResultPopup.setContentView(jikaiPopupView);
        jikaiResultPopup.setFocusable(true);
        jikaiResultPopup.setBackgroundDrawable(new BitmapDrawable());
        //设置pop关闭监听，用于改变背景透明度
        jikaiResultPopup.setOnDismissListener(new AlphaResetDismissListener());
        jikaiTitleView  = (TextView) jikaiPopupView.findViewById(R.id.tv_title_popup_window);
        jikaiSureView  = (TextView) jikaiPopupView.findViewById(R.id.tv_sure_popup_window);
        ImageView closeView = (ImageView) jikaiPopupView.findViewById(R.id.iv_jikai_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing restores the window alpha through AlphaResetDismissListener.
                jikaiResultPopup.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed scroll so it cannot run against views that are unbound next.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Dismiss listener shared by the share sheet and the result popup; it restores full window
     * opacity.
     */
    class AlphaResetDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timer, which onPause ends with the same page name.
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "预测详情");
        // Also on coming back from the comment screen, so a new comment shows here.
        loadCommentPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "预测详情");
    }
}
