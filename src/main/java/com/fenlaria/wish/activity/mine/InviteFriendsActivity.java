/*
 * Builds the invite screen once in onCreate: a reward line from the launching intent, the user's
 * invite code from preferences, a row of posters made from cached bitmaps, and the first page of
 * invited friends fetched from the server. Posters and the pics list are filled in the same loop,
 * so child i of the poster row always matches pics.get(i), and selected indexes both. The four
 * share buttons go through onClick to share, which hands the invite code and the selected poster's
 * URL to OnekeyShare. Results come back through showShareResult on the UI thread, and onResume and
 * onPause mark the page for TCAgent.
 */
package com.fenlaria.wish.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.adapter.InviteFriendsListAdapter;
import com.fenlaria.wish.bean.InviteFriendBean;
import com.fenlaria.wish.bean.SharePicsBean;
import com.fenlaria.wish.callback.InviteFriendCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.Md5Utils;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.fenlaria.wish.widget.MyListView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import okhttp3.Call;

/**
 * 邀请好友：邀请码、MainActivity缓存的分享海报（已画上邀请码）、分享、规则页和已邀请的好友
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once from preferences in onCreate and reused as the share text, so a code stored later
     * is not picked up while the page is open.
     */
    private String inviteCode;
    /** The posters whose stamped copy is in the cache, in the order shown. */
    private List<SharePicsBean.DataBean> pics = new ArrayList<>();
    private LinearLayout mLlPosters;
    /**
     * Index into pics of the poster to share. It starts at 0 and only selectPoster changes it,
     * which is only given 0 or an index below pics.size(), so it is in range whenever pics is not
     * empty.
     */
    private int selected;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
        // Only UserFragment passes the reward; the other callers start this page with no extras.
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for a missing key, so extras without a reward hide the line just as no
        // extras do.
        int rewardCoins = extras != null ? extras.getInt("rewardCoins") : 0;
        TextView reward = (TextView) findViewById(R.id.tv_invite_reward);
        if (rewardCoins > 0) {
            reward.setText("每邀请一位好友可获得" + rewardCoins + "先知分");
        } else {
            reward.setVisibility(View.GONE);
        }
        inviteCode = AppUtils.getPrefString(this, "INVITE_CODE");
        ((TextView) findViewById(R.id.tv_invite_code)).setText("我的邀请码：" + inviteCode);
        // One listener serves all six controls; onClick tells them apart by view id.
        for (int id : new int[]{R.id.btn_back, R.id.tv_invite_rule, R.id.tv_share_wechat,
                R.id.tv_share_moments, R.id.tv_share_qq, R.id.tv_share_qzone}) {
            findViewById(id).setOnClickListener(this);
        }
        // Posters are laid out before the friend request is sent, so the row shows even if that
        // network call fails.
        showPosters();
        loadFriends();
    }

    private void showPosters() {
        mLlPosters = (LinearLayout) findViewById(R.id.ll_posters);
        // A null list leaves pics empty and shows the no-poster hint.
        List<SharePicsBean.DataBean> cached = SharedPrefsUtil.getList(this, "SHARE_PICS_LIST");
        if (cached != null) {
            for (SharePicsBean.DataBean pic : cached) {
                // A poster is shown only if its bitmap is found in the cache, keyed by
                // Md5Utils.md5 of its URL. A miss skips the poster entirely, so pics may be
                // shorter than the cached list.
                Bitmap bitmap = AppUtils.loadBitmapFromCache(this, Md5Utils.md5(pic.getUrl()));
                if (bitmap == null) {
                    continue;
                }
                // Taken before the add, so it equals the poster's position in both pics and the
                // view row. For example, the third poster found gets index 2 even if earlier
                // cached entries were skipped.
                final int index = pics.size();
                pics.add(pic);
                ImageView poster = new ImageView(this);
                // With adjustViewBounds and a wrap-content width, each poster keeps its aspect
                // ratio while filling the row's height.
                poster.setAdjustViewBounds(true);
                poster.setImageBitmap(bitmap);
                poster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPoster(index);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.rightMargin = AppUtils.dpToPx(this, 10);
                mLlPosters.addView(poster, lp);
            }
        }
        findViewById(R.id.tv_no_poster).setVisibility(pics.isEmpty() ? View.VISIBLE : View.GONE);
        // Highlights the first poster. With no posters the loop in selectPoster has nothing to
        // fade, and selected stays 0.
        selectPoster(0);
    }

    /** The chosen poster is drawn in full, the others faded. */
    private void selectPoster(int index) {
        selected = index;
        // Alpha is reset on every child each time, so the previously chosen poster drops back to
        // 0.4 without being tracked.
        for (int i = 0; i < mLlPosters.getChildCount(); i++) {
            mLlPosters.getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }

    private void loadFriends() {
        Map<String, String> map = new HashMap<>();
        // Only the first page of ten is requested; this screen loads no later pages.
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/invite/list")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .params(map).build().execute(new InviteFriendCallback() {
            @Override
            public void onResponse(Object response, int id) {
                InviteFriendBean bean = (InviteFriendBean) response;
                List<InviteFriendBean.DataBean.ListBean> friends = null;
                // friends stays null unless the reply parsed, has errorCode 200 and carries data,
                // so any server error ends with the no-friend hint shown.
                if (bean != null && bean.getErrorCode() == 200 && bean.getData() != null) {
                    friends = bean.getData().getList();
                }
                ((MyListView) findViewById(R.id.lv_invite_friends))
                        .setAdapter(new InviteFriendsListAdapter(InviteFriendsActivity.this, friends));
                findViewById(R.id.tv_no_friend).setVisibility(
                        friends == null || friends.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only a toast appears; the list and the no-friend hint keep
                // whatever the layout gave them.
                AppUtils.showToast(InviteFriendsActivity.this, getResources().getString(R.string.net_error));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_invite_rule:
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiConfig.baseUrl + "public/yaoqing_android.html");
                bundle.putString("title", "详细规则");
                AppUtils.jumpToActivity(this, ExplainBitCoinActivity.class, bundle, false);
                break;
            case R.id.tv_share_wechat:
                // Each button resolves its platform through ShareSDK and passes that platform's
                // name on to share.
                share(ShareSDK.getPlatform(Wechat.NAME).getName());
                break;
            case R.id.tv_share_moments:
                share(ShareSDK.getPlatform(WechatMoments.NAME).getName());
                break;
            case R.id.tv_share_qq:
                share(ShareSDK.getPlatform(QQ.NAME).getName());
                break;
            case R.id.tv_share_qzone:
                share(ShareSDK.getPlatform(QZone.NAME).getName());
                break;
        }
    }

    /**
     * Shares the chosen poster with the invite code as its text.
     */
    private void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.disableSSOWhenAuthorize();
        oks.setTitle("邀请好友");
        oks.setText("快来和我一起赚先知分，注册时填写我的邀请码：" + inviteCode);
        // With no cached posters the share carries text only; otherwise the selected poster's URL
        // is sent.
        if (!pics.isEmpty()) {
            oks.setImageUrl(pics.get(selected).getUrl());
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showShareResult("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showShareResult("分享失败");
            }

            // A cancel shows no toast, unlike success and failure.
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

    /** ShareSDK may report from its own thread. */
    private void showShareResult(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(InviteFriendsActivity.this, text);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is timed from
        // resume to pause.
        TCAgent.onPageStart(this, "邀请好友");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "邀请好友");
    }
}
