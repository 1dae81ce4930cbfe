/*
 * A user profile screen: it shows cached name and address, then fills in the nickname, coins,
 * avatar, invite reward and chain address from a user-info request, and adds extra link rows taken
 * from the response. The request runs when the view is created, when the fragment is shown again,
 * and on resume while isUserVisibleNow returns true. Responses that arrive after onDestroyView are
 * dropped. Taps on the bound rows open other screens, carrying the invite reward, the miner reward
 * and the chain-address link read from the last response. A confirm popup built with the view
 * leads to logout, which wipes stored login data and goes to registration.
 */
package com.fenlaria.wish.fragment.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.activity.login.RegisterActivity;
import com.fenlaria.wish.activity.mine.BlockInfoActivity;
import com.fenlaria.wish.activity.mine.GetBillHistoryActivity;
import com.fenlaria.wish.activity.mine.InviteFriendListActivity;
import com.fenlaria.wish.activity.mine.InviteFriendsActivity;
import com.fenlaria.wish.activity.mine.ProfitRankingActivity;
import com.fenlaria.wish.activity.mine.SettingActivity;
import com.fenlaria.wish.callback.UserInfoCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.bean.AddressBean;
import com.fenlaria.wish.bean.UserInfoBean;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * Bound fields are filled by ButterKnife.bind in onCreateView and set to null by unbind in
 * onDestroyView, so they may only be touched between those two calls.
 */
public class UserFragment extends BaseFragment {
    @BindView(R.id.rl_friend_user)
    RelativeLayout mRlInviteFriends;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_my_bit_coins)
    TextView mTvMyBitCoins;
    @BindView(R.id.tv_my_bit_address)
    TextView mTvMyBitAddress;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.iv_header_user)
    CircleImageView mIvUserHead;
    @BindView(R.id.iv_dot_miner)
    ImageView mIvDotMiner;

    @BindView(R.id.ll_user_fragment)
    LinearLayout mLlUserFragment;
    @BindView(R.id.tv_my_friends)
    TextView mTvMyFriends;
    @BindView(R.id.tv_user_invite_coins)
    TextView mTvUserInviteCoins;


    /**
     * The popup and its content view are built anew by initLogoutPopup each time a view is
     * created.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private Unbinder binder;
    /**
     * Zero until the first successful response, so a tap on the invite row before then passes 0.
     */
    private int inviteReward;
    /**
     * Both chain-address values stay null until a response sets them, and the row click handlers
     * read them at tap time.
     */
    private String chainAddressDetail;
    private String chainAddressName;
    /**
     * Starts true, and again with each new view, so the first successful user-info response adds
     * the extra rows; addAdditionalItems sets it false only after adding at least one row, so a
     * null or empty list leaves it true and a later response can still add them.
     */
    private boolean additionalPending=true;
    /**
     * Copied from the MINER_REWARD_COINS preference, both to drive the red dot and to pass to the
     * friend list screen.
     */
    private int minerRewardCoins;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first because showCachedUserInfo, initLogoutPopup and refreshMinerDot all touch
        // the bound fields; called before bind, they would hit null views.
        View rootView = inflater.inflate(R.layout.fragment_user_layout, container, false);
        binder = ButterKnife.bind(this, rootView);
        showCachedUserInfo();
        initLogoutPopup();
        refreshMinerDot();
        return rootView;
    }

    /**
     * Starts a request, then sets the dot from the stored count: for example 3 shows it, and 0 or
     * a negative value hides it. INVISIBLE keeps the dot's space in the layout.
     */
    private void refreshMinerDot() {
        loadUserInfo();
        minerRewardCoins = AppUtils.getPrefInt(getActivity(), "MINER_REWARD_COINS");
        if (minerRewardCoins > 0) {
            mIvDotMiner.setVisibility(View.VISIBLE);
        } else {
            mIvDotMiner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads each time the fragment is shown again, and opens and closes the TCAgent page pair
     * under the same page name.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            loadUserInfo();
            TCAgent.onPageStart(getActivity(), "我的");
        }else{
            TCAgent.onPageEnd(getActivity(), "我的");
        }

    }
    @Override
    protected void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
    }

    /**
     * GET request that sends the stored login token and the app info as headers; the callback runs
     * handleUserInfo.
     */
    private void loadUserInfo() {
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "iwishapi/myIndiana/user/info")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                .build()
                .execute(new UserInfoCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast expects the parsed object to be a UserInfoBean; any other type
                        // throws ClassCastException.
                        handleUserInfo((UserInfoBean) response,id);
                    }

                    // Failures are ignored, so the cached or earlier values stay on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void handleUserInfo(UserInfoBean userInfoBean, int id) {
                            // A response that comes after onDestroyView finds no view and returns
                            // before it touches null fields.
                            if (getView() == null) return;
                            // Only errorCode 200 with non-null data updates the screen; any other
                            // result leaves the current values.
                            if (userInfoBean != null && userInfoBean.getErrorCode() == 200 && userInfoBean.getData() != null) {
                                //昵称为空时显示手机号
                                mTvNickName.setText((userInfoBean.getData().getNickname()!= null) ? userInfoBean.getData().getNickname() : userInfoBean.getData().getPhone());
                                // Appending an empty string turns the coin value into text,
                                // whatever its type.
                                mTvMyBitCoins.setText(userInfoBean.getData().getCoin() + "");
                                // Plain address text that the colored text below replaces when a
                                // detail link is present.
                                mTvMyBitAddress.setText("先知分地址：" + userInfoBean.getData().getChainAddress());
                                // TextUtils.isEmpty is true for both null and "", and either case
                                // loads the default icon.
                                if (!TextUtils.isEmpty(userInfoBean.getData().getHeadImgUrl())) {
                                    Glide.with(UserFragment.this.getActivity()).load(userInfoBean.getData().getHeadImgUrl()).into(mIvUserHead);
                                } else {
                                    Glide.with(UserFragment.this.getActivity()).load(R.drawable.icon_user).into(mIvUserHead);
                                }
                                // The friends count is a fixed value, not taken from the response.
                                // inviteReward is shown here and passed to InviteFriendsActivity.
                                mTvMyFriends.setText("1");
                                inviteReward = userInfoBean.getData().getInviteReward();
                                mTvUserInviteCoins.setText("可获奖励" + inviteReward + "分");
                                //只加载一次
                                if (additionalPending){
                                    addAdditionalItems(userInfoBean.getData().getAdditional());
                                }
                                // Stored in fields so that the address click and the record row
                                // both use the values from the latest response.
                                chainAddressDetail=userInfoBean.getData().getChainAddressDetail();
                                chainAddressName=userInfoBean.getData().getChainAddressName();
                                // With a detail link the address is colored and opens the link.
                                // Without one it returns to the title color and is made not
                                // clickable.
                                if (!TextUtils.isEmpty(userInfoBean.getData().getChainAddressDetail())) {
                                    mTvMyBitAddress.setTextColor(UserFragment.this.getResources().getColor(R.color.home_text_color));
                                    SpannableStringBuilder spannableStringBuilder = AppUtils.buildColoredText(UserFragment.this.getActivity(),"先知分地址：",userInfoBean.getData().getChainAddress()," ");
                                    mTvMyBitAddress.setText(spannableStringBuilder);
                                    mTvMyBitAddress.setClickable(true);
                                    // The listener reads the fields when tapped, not the values
                                    // present when it was set, so it follows later responses.
                                    mTvMyBitAddress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url",chainAddressDetail);
                                            bundle.putString("title",chainAddressName);
                                            AppUtils.jumpToActivity(UserFragment.this.getActivity(), ExplainBitCoinActivity.class, bundle, false);
                                        }
                                    });
                                } else {
                                    mTvMyBitAddress.setTextColor(UserFragment.this.getResources().getColor(R.color.home_list_text_title_color));
                                    mTvMyBitAddress.setClickable(false);
                                }
                        }
                    }
                });

    }

    /**
     * 添加额外数据
     */
    private void addAdditionalItems(List<UserInfoBean.DataBean.AdditionalBean> additionalItems) {
        // Each entry adds one row with its own captured name and URL. Because of
        // additionalPending, rows are added only once for each view, so a later response with a
        // changed list does not update them.
        if (additionalItems != null && additionalItems.size() > 0) {
            // For example, two entries add two rows in list order below the existing children.
            for (int i = 0; i < additionalItems.size(); i++) {
                // Inflated with no parent; addView below attaches it.
                View itemView = View.inflate(getActivity(), R.layout.item_user_fragment, null);
                TextView tvItemName = (TextView) itemView.findViewById(R.id.tv_user_fragment);
                final String name = additionalItems.get(i).getName();
                final String urlAdditional = additionalItems.get(i).getUrl();
                tvItemName.setText(name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url",urlAdditional);
                        bundle.putString("title",name);
                        AppUtils.jumpToActivity(UserFragment.this.getActivity(), ExplainBitCoinActivity.class, bundle, false);
                    }
                });
                // The rows are appended to mLlUserFragment, which is part of the current view
                // tree. A new view after onDestroyView starts without them, and onDestroyView sets
                // additionalPending back to true so they are added again.
                mLlUserFragment.addView(itemView);
            }
          // Reached only when at least one row was added.
          additionalPending=false;
        }
    }

    /**
     * Filled from preferences that logout sets to empty strings, so after logout the name is blank
     * and the address prefix stands alone.
     */
    private void showCachedUserInfo() {
        mTvNickName.setText(AppUtils.getPrefString(getActivity(), "NIKE_NAME"));
        // No coin amount is stored, so the coin view stays empty until the network data arrives.
        mTvMyBitCoins.setText("");
        mTvMyBitAddress.setText("先知分地址：" + AppUtils.getPrefString(getActivity(), "CHAIN_ADDRESS"));
    }

    /**
     * A single handler for all the views bound in the annotation; the switch chooses the target
     * screen by view id.
     */
    @OnClick({R.id.iv_setting, R.id.rl_user_record, R.id.rl_friend_list, R.id.rl_friend_user, R.id.rl_profit_ranking,R.id.rl_block_info,R.id.rl_wallet,R.id.iv_header_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                AppUtils.jumpToActivity(getActivity(), SettingActivity.class, null, false);
                break;
            // Before any response the url and title are null and are passed that way.
            case R.id.rl_user_record:
                Bundle bundle = new Bundle();
                bundle.putString("url",chainAddressDetail);
                bundle.putString("title",chainAddressName);
                AppUtils.jumpToActivity(getActivity(), GetBillHistoryActivity.class, bundle, false);
                break;
            case R.id.rl_friend_list:
                Bundle friendListBundle = new Bundle();
                friendListBundle.putInt("minerRewardCoins",minerRewardCoins);
                AppUtils.jumpToActivity(getActivity(), InviteFriendListActivity.class,friendListBundle, false);
                break;
            case R.id.rl_friend_user:
                Bundle inviteBundle = new Bundle();
                inviteBundle.putInt("rewardCoins",inviteReward);
                AppUtils.jumpToActivity(getActivity(), InviteFriendsActivity.class,inviteBundle, false);
                break;
            case R.id.rl_profit_ranking:
                AppUtils.jumpToActivity(getActivity(), ProfitRankingActivity.class, null, false);
                break;
            case R.id.rl_block_info:
                AppUtils.jumpToActivity(getActivity(), BlockInfoActivity.class, null, false);
                break;
            // Shows a toast only and opens no screen.
            case R.id.rl_wallet:
                AppUtils.showToast(getActivity(),"由于政策法律限制，我的钱包暂不开放");
                break;

        }
    }

    /**
     * The popup is focusable, and each of its buttons closes it. Confirm then calls logout.
     */
    public void initLogoutPopup() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_sure_commit, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // The popup needs a background set to close when the user touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new DismissHandler());

        TextView tvCommit = (TextView) popupView.findViewById(R.id.tv_popwindow_commit);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_popwindow_title);
        tvCommit.setText("确定");
        tvCancel.setText("取消");
        tvTitle.setText("确定退出登录？");
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs DismissHandler, which restores the window alpha before
                // logout closes the activity.
                popupWindow.dismiss();
                logout();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * 登出
     */
    private void logout() {
        // Stored values are reset to empty strings or zero, not removed. The zero reward count
        // keeps the dot hidden at the next check.
        AppUtils.putPrefString(getActivity(), "NIKE_NAME", "");
        AppUtils.putPrefString(getActivity(), "LOGIN_TOKEN", "");
        AppUtils.putPrefString(getActivity(), "CHAIN_ADDRESS", "");
        AppUtils.putPrefString(getActivity(), "USER_ID", "");
        AppUtils.putPrefString(getActivity(), "USER_NAME", "");
        AppUtils.putPrefString(getActivity(), "USER_PHONE", "");
        AppUtils.putPrefString(getActivity(), "INVITE_CODE", "");
        AppUtils.putPrefString(getActivity(), "USER_PHONE_REGISTER", "");
        AppUtils.putPrefString(getActivity(), "INVITE_SWITCH", "");
        AppUtils.putPrefString(getActivity(), "REWARD_INVITE_SWITCH", "");
        AppUtils.putPrefString(getActivity(), "HEAD_URL", "");
        AppUtils.putPrefInt(getActivity(), "MINER_REWARD_COINS",0);
        AppUtils.putPrefString(getActivity(), "SHARE_PICS_SWITCH", "");
        AppUtils.putPrefString(getActivity(), "SHARE_ADV_TEMPLATE_SWITCH", "");
        AppUtils.putPrefString(getActivity(), "SHARE_INDIANA_TEMPLATE_SWITCH", "");
        // Deletes every stored AddressBean row in the LitePal database.
        DataSupport.deleteAll(AddressBean.class);
        SharedPrefsUtil.putList(getActivity(), "SHARE_PICS_LIST", null);
        SharedPrefsUtil.putList(getActivity(), "SHARE_ADV_TEMPLATE_LIST", null);
        SharedPrefsUtil.putList(getActivity(), "SHARE_INDIANA_TEMPLATE_LIST", null);
        AppUtils.clearPicCache(getActivity());
        // finish only marks the activity to close, so getActivity still returns it for the jump
        // that follows.
        getActivity().finish();
        AppUtils.jumpToActivity(getActivity(), RegisterActivity.class, null, false);
    }

    // 设置窗口透明度
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Whatever closes the popup, it makes the window fully opaque again.
     */
    class DismissHandler implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * Unlike refreshMinerDot, the request here runs only while isUserVisibleNow returns true, but
     * the dot is updated on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isUserVisibleNow()){
            loadUserInfo();
        }
        minerRewardCoins = AppUtils.getPrefInt(getActivity(), "MINER_REWARD_COINS");
        if (minerRewardCoins > 0) {
            mIvDotMiner.setVisibility(View.VISIBLE);
        } else {
            mIvDotMiner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a network response that arrives after this finds no view and is
        // dropped. The extra rows go with the view, so the next view adds them again.
        binder.unbind();
        additionalPending=true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
