/*
 * Runs the app's main screen: a bottom radio bar switches among three fragments that share one
 * container, and creation starts several background requests. Share pictures, two text template
 * lists and the invite reward report are each requested at most once per day, gated by a
 * preference holding the date of the last accepted result. A miner reward count controls a dot on
 * the bar, and a version check can fill and show an update popup. A String posted on EventBus
 * while the screen is away can switch to the coin tab on the next resume, and pausing clears it.
 */
package com.fenlaria.wish.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.bean.AppVersionBean;
import com.fenlaria.wish.bean.InviterRewardBean;
import com.fenlaria.wish.bean.MinerRewardCoinsBean;
import com.fenlaria.wish.bean.SharePicsBean;
import com.fenlaria.wish.bean.ShareTemplateBean;
import com.fenlaria.wish.callback.AppVersionCallback;
import com.fenlaria.wish.callback.InviterRewardCallback;
import com.fenlaria.wish.callback.MinerRewardCoinsCallback;
import com.fenlaria.wish.callback.SharePicsCallback;
import com.fenlaria.wish.callback.ShareTemplateCallback;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.LogoutEvent;
import com.fenlaria.wish.fragment.home.GainCoinFragment;
import com.fenlaria.wish.fragment.home.HomeFragment;
import com.fenlaria.wish.fragment.home.UserFragment;
import com.fenlaria.wish.utils.AppManager;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.ApkDownloader;
import com.fenlaria.wish.utils.BitmapTextUtils;
import com.fenlaria.wish.utils.DateUtil;
import com.fenlaria.wish.utils.Md5Utils;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the radio group's listener in initViews, so every tab change, including
 * checks made from code, goes through onCheckedChanged.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Each fragment field stays null until its tab is first selected, except the one onCreate
     * builds as the start tab; hideFragment and onCheckedChanged read null as not yet added.
     */
    private HomeFragment homeFragment;//夺宝首页
    private GainCoinFragment gainCoinFragment;//赚宝币
    private UserFragment userFragment;//用户中心

    private RadioButton homeRadioButton, coinRadioButton, userRadioButton;
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    /**
     * Starts empty rather than null so onResume can call equals safely; only the value "1" has an
     * effect, and onPause resets it so a tag acts on one resume only.
     */
    private String eventTag = "";
    /**
     * Holds the last picture list from loadSharePics so the permission callback can process it
     * after access is granted.
     */
    private List<SharePicsBean.DataBean> sharePics;

    private ImageView minerDot;
    /**
     * Read once in onCreate before initViews, which uses it to hide or show the home button; it
     * also picks the start tab.
     */
    private boolean showIndiana;
    private View popupView;
    private PopupWindow popupWindow;

    private RelativeLayout rootLayout;
    private TextView commitButton, cancelButton, titleView, updateTitleView;
    /**
     * The installed version, assigned in onCreate before checkAppVersion sends its request, so the
     * response compares against a set value.
     */
    private int versionCode;
    private RxPermissions rxPermissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be read before initViews, because initViews hides the home button based on this
        // flag.
        showIndiana = AppUtils.getPrefBoolean(this, "SHOW_INDIANA");
        initViews();
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Created before any request is sent, because the picture and update callbacks call
        // isGranted and requestEach on it.
        rxPermissions = new RxPermissions(this);

        // Assigned before radioGroup.check below, because a change of selection calls
        // onCheckedChanged at once, and that method begins a transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment field is set before check is called, so if the listener fires,
        // onCheckedChanged finds it non-null and only shows it instead of adding a second
        // instance; the outer transaction then puts it in the container.
        if (showIndiana) {
            homeFragment = new HomeFragment();
            radioGroup.check(R.id.rb_home);
            transaction.replace(R.id.content_layout, homeFragment);
        } else {
            gainCoinFragment = new GainCoinFragment();
            radioGroup.check(coinRadioButton.getId());
            transaction.replace(R.id.content_layout, gainCoinFragment);
        }
        transaction.commit();

        //分享图片今天是否已经获取过
        if (AppUtils.getPrefString(this, "SHARE_PICS_SWITCH") == null || TextUtils.isEmpty(AppUtils.getPrefString(this, "SHARE_PICS_SWITCH")) ||
                !AppUtils.getPrefString(this, "SHARE_PICS_SWITCH").equals(DateUtil.getCurrentDate())) {//没有获取过
            // The date stamp is written only in processSharePics, which runs only when storage
            // access is available. A failed request or a denied permission therefore leaves the
            // old date, and the request repeats on the next launch. For example, a stamp holding
            // yesterday's date fails the equals test and triggers a new load.
            loadSharePics();
        }
        //分享广告文字模板
        if (AppUtils.getPrefString(this, "SHARE_ADV_TEMPLATE_SWITCH") == null || TextUtils.isEmpty(AppUtils.getPrefString(this, "SHARE_ADV_TEMPLATE_SWITCH")) ||
                !AppUtils.getPrefString(this, "SHARE_ADV_TEMPLATE_SWITCH").equals(DateUtil.getCurrentDate())) {//没有获取过
            // This stamp is written only when the template response has error code 200.
            loadAdvTemplates();
        }
        //夺宝分享文字模板
        if (AppUtils.getPrefString(this, "SHARE_INDIANA_TEMPLATE_SWITCH") == null || TextUtils.isEmpty(AppUtils.getPrefString(this, "SHARE_INDIANA_TEMPLATE_SWITCH")) ||
                !AppUtils.getPrefString(this, "SHARE_INDIANA_TEMPLATE_SWITCH").equals(DateUtil.getCurrentDate())) {//没有获取过
            loadIndianaTemplates();
        }
        //邀请奖励
        if (AppUtils.getPrefString(this, "REWARD_INVITE_SWITCH") == null || TextUtils.isEmpty(AppUtils.getPrefString(this, "REWARD_INVITE_SWITCH")) ||
                !AppUtils.getPrefString(this, "REWARD_INVITE_SWITCH").equals(DateUtil.getCurrentDate())) {//没有获取过
            // The invite stamp is written for any response that reaches onResponse, whatever its
            // error code, so only an onError outcome causes a retry.
            reportInviteReward();
        }

        // The popup views must exist before the version response arrives, because showUpdateDialog
        // writes to them. Calling initPopup before checkAppVersion sends its request keeps that
        // order.
        initPopup();
        // Unlike the requests above, the miner reward has no date gate and is fetched on every
        // creation.
        loadMinerReward();
        versionCode = AppUtils.getVersionCode(this);
        checkAppVersion();

    }

    /**
     * Requests the latest Android version. Only a response with code 200, non-null data and a
     * version whose code is above the installed one fills the popup. That popup is then shown 600
     * ms later through updateHandler. Errors are ignored, so no popup appears.
     */
    private void checkAppVersion() {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "iwishapi/config/app/version")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new AppVersionCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((AppVersionBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseResponse(AppVersionBean response, int id) {
                        if (response != null && response.getErrorCode() == 200 && response.getData() != null &&
                                response.getData().getAndroidAppVersion() != null) {
                            AppVersionBean.DataBean.AndroidAppVersionBean version = response.getData().getAndroidAppVersion();
                            if (version.getVersionCode() > versionCode) {
                                showUpdateDialog(response.getData().getAndroidAppVersion());
                                updateHandler.sendEmptyMessageDelayed(0, 600);
                            }
                        }
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Posts to the inviter reward endpoint with only the shared headers. The reply's content is
     * never examined; receiving it only records today's date.
     */
    private void reportInviteReward() {
        OkHttpUtils
                .post()
                .url(ApiConfig.baseUrl + "iwishapi/invite/reward/inviter")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new InviterRewardCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseInviterRewardBean((InviterRewardBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseInviterRewardBean(InviterRewardBean response, int id) {
                        AppUtils.putPrefString(MainActivity.this, "REWARD_INVITE_SWITCH", DateUtil.getCurrentDate());
                    }
                });
    }

    /**
     * Fetches the reward coin count, caches it in preferences and updates the dot at once. For
     * example, a count of 3 makes the dot visible and 0 makes it invisible. onResume later
     * restores the dot from the cached value.
     */
    private void loadMinerReward() {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "iwishapi/invite/miner/reward/coin")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new MinerRewardCoinsCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((MinerRewardCoinsBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseResponse(MinerRewardCoinsBean response, int id) {
                        if (response != null && response.getErrorCode() == 200) {
                            AppUtils.putPrefInt(MainActivity.this, "MINER_REWARD_COINS", response.getData());
                            if (response.getData() > 0) {
                                minerDot.setVisibility(View.VISIBLE);
                            } else {
                                minerDot.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The popup lives in its own window, so its buttons still receive touches. Touches to the
        // activity window are dropped without dispatch while it shows, which makes the screen
        // beneath inert.
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Built during field initialization on the main thread, so it posts to the main looper. Any
     * message, whatever its what value, shows the popup centered and shifted 100 px upward, then
     * dims the activity window to 0.6.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, -100);
            setWindowAlpha(0.6f);
        }
    };

    /**
     * Builds the update popup once. The constructor passes focusable true, but the later
     * setFocusable(false) overrides it, and outside touches do not dismiss it. The dismiss
     * listener restores full window alpha. The button and title texts set here are defaults;
     * showUpdateDialog replaces the title and rebinds both buttons for each version.
     */
    public void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.popup_update, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener());

        commitButton = (TextView) popupView.findViewById(R.id.tv_popwindow_commit);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        titleView = (TextView) popupView.findViewById(R.id.tv_popwindow_title);
        updateTitleView = (TextView) popupView.findViewById(R.id.tv_update_title);
        commitButton.setText("更新");
        cancelButton.setText("忽略");
        titleView.setText("发现新版本，请立即更新");
    }

    /**
     * Fills the popup for one version. The commit button downloads the APK from the version's URL.
     * This happens directly below API 23, where storage permission needs no runtime grant, and on
     * API 23 and above only when read access is already granted. Otherwise it requests
     * permissions, and a later grant does not start the download by itself, so the button must be
     * tapped again.
     */
    private void showUpdateDialog(final AppVersionBean.DataBean.AndroidAppVersionBean version) {
        titleView.setText(version.getUpdateContent());
        updateTitleView.setText("新版本：" + version.getVersionName());
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ApkDownloader.getInstance().download(version.getUrl(), MainActivity.this, "com.fenlaria.wish");
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    ApkDownloader.getInstance().download(version.getUrl(), MainActivity.this, "com.fenlaria.wish");
                }
            }
        });
        // Forced mode applies when the server flags it or the installed code is below the minimum.
        // For example, installed 5, minimum 6 and latest 8 turns the cancel button into an exit
        // button. Installed 7 with the same values only allows ignoring.
        if (version.isForceUpdate() || versionCode < version.getMinVersionCode()) {
            cancelButton.setText("退出");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels any download in progress before calling AppManager's exitApp.
                    ApkDownloader.getInstance().cancel();
                    AppManager.getInstance().exitApp();
                }
            });
        } else {
            cancelButton.setText("忽略");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing triggers PopupDismissListener, which restores the window alpha to
                    // 1.
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not just finish this activity: it cancels any download and calls
        // exitApp, after which the default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApkDownloader.getInstance().cancel();
            AppManager.getInstance().exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Changes the alpha of the whole activity window. It is set to 0.6 while the update popup
     * shows and back to 1 when the popup is dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    /**
     * Uses the same template endpoint as loadIndianaTemplates; type "2" requests the advertising
     * templates and type "1" the Indiana ones. On code 200 the list and today's stamp are both
     * stored, and any other outcome leaves both untouched.
     */
    private void loadAdvTemplates() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        OkHttpUtils
                .get()
                .params(params)
                .url(ApiConfig.baseUrl + "iwishapi/invite/get/template")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new ShareTemplateCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((ShareTemplateBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseResponse(ShareTemplateBean response, int id) {
                        if (response != null && response.getErrorCode() == 200) {
                            SharedPrefsUtil.putList(MainActivity.this, "SHARE_ADV_TEMPLATE_LIST", response.getData());
                            AppUtils.putPrefString(MainActivity.this, "SHARE_ADV_TEMPLATE_SWITCH", DateUtil.getCurrentDate());
                        }
                    }
                });
    }

    private void loadIndianaTemplates() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkHttpUtils
                .get()
                .params(params)
                .url(ApiConfig.baseUrl + "iwishapi/invite/get/template")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new ShareTemplateCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((ShareTemplateBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseResponse(ShareTemplateBean response, int id) {
                        if (response != null && response.getErrorCode() == 200) {
                            SharedPrefsUtil.putList(MainActivity.this, "SHARE_INDIANA_TEMPLATE_LIST", response.getData());
                            AppUtils.putPrefString(MainActivity.this, "SHARE_INDIANA_TEMPLATE_SWITCH", DateUtil.getCurrentDate());
                        }
                    }
                });
    }

    /**
     * Fetches the share picture list, keeps it in sharePics and in preferences, then processes it.
     * On API 23 and above, processing waits for read access to external storage; without it,
     * permissions are requested and processing happens in that callback.
     */
    private void loadSharePics() {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "iwishapi/invite/get/picture")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new SharePicsCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((SharePicsBean) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseResponse(SharePicsBean response, int id) {
                        if (response != null && response.getErrorCode() == 200) {
                            // Assigned before any permission request, because
                            // requestStoragePermission's callback reads this field, not a
                            // parameter.
                            sharePics = response.getData();
                            SharedPrefsUtil.putList(MainActivity.this, "SHARE_PICS_LIST", response.getData());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    processSharePics(sharePics);
                                } else {
                                    requestStoragePermission();
                                }
                            } else {
                                processSharePics(sharePics);
                            }
                        }
                    }
                });
    }

    /**
     * requestEach emits one result per requested permission, so accept can run up to six times.
     * Each granted entry processes sharePics when it is non-empty, and processSharePics skips
     * pictures already in the cache. The update button also calls this method, when sharePics may
     * still be null, and the null check covers that. Both denial branches show the same toast.
     */
    private void requestStoragePermission() {
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permissionResult) throws Exception {
                // Called once for each requested permission
                if (permissionResult.granted) {
                    if (sharePics != null && sharePics.size() > 0) {
                        processSharePics(sharePics);
                    }
                } // Denied, may be asked again
                else if (permissionResult.shouldShowRequestPermissionRationale) {
                    AppUtils.showToast(MainActivity.this, "权限已拒绝，可能导致部分功能无法使用");
                } else { // Denied with never ask again
                    AppUtils.showToast(MainActivity.this, "权限已拒绝，可能导致部分功能无法使用");
                }
            }
        });
    }

    /**
     * The cache key is the MD5 of the picture URL, the same key downloadSharePic saves under, so
     * only pictures missing from the cache are downloaded. The day's stamp is written once the
     * downloads are started, not finished. A picture whose download fails is therefore not
     * attempted again until a later day's fetch.
     */
    private void processSharePics(List<SharePicsBean.DataBean> sharePics) {

        for (final SharePicsBean.DataBean pic : sharePics) {
            Bitmap cachedPicture = AppUtils.loadBitmapFromCache(this, Md5Utils.md5(pic.getUrl()));
            if (cachedPicture == null) {
                downloadSharePic(pic);
            }
        }
        AppUtils.putPrefString(this, "SHARE_PICS_SWITCH", DateUtil.getCurrentDate());
    }

    /**
     * Loads the picture from its own URL without the auth headers. It then draws the stored
     * INVITE_CODE onto it, using the bean's size, a color built with Color.rgb from its three
     * components (for example 255, 0, 0 gives red) and its Xportion and Yportion values. It caches
     * the result under the URL's MD5. Any exception while drawing or saving is swallowed, leaving
     * that picture uncached.
     */
    private void downloadSharePic(final SharePicsBean.DataBean pic) {
        OkHttpUtils
                .get()
                .url(pic.getUrl())
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((Bitmap) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseResponse(Bitmap response, int id) {
                        Bitmap pictureWithCode;
                        try {
                            // Draw the invite code onto the picture and cache it
                            pictureWithCode = BitmapTextUtils.drawText(MainActivity.this, response, AppUtils.getPrefString(MainActivity.this, "INVITE_CODE"),
                                    pic.getSize(), Color.rgb(pic.getRcolor(), pic.getGcolor(), pic.getBcolor()), pic.getXportion(), pic.getYportion());
                            AppUtils.saveBitmapToCache(MainActivity.this, pictureWithCode, Md5Utils.md5(pic.getUrl()));
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(String tag) {
        eventTag = tag;
    }

    /**
     * Closes this activity when an enabled LogoutEvent is posted.
     */
    @Subscribe
    public void onEventMainThread(LogoutEvent msg) {
        if (msg.getEnabled()) {
            finish();
        }
    }

    /**
     * A pending tag of "1" selects the coin tab, which goes through onCheckedChanged when it
     * changes the selection. The dot is restored from the cached coin count, so it reflects the
     * last successful reward load even from an earlier session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (eventTag.equals("1")) {
            radioGroup.check(coinRadioButton.getId());
        }
        if (AppUtils.getPrefInt(MainActivity.this, "MINER_REWARD_COINS") > 0) {
            minerDot.setVisibility(View.VISIBLE);
        } else {
            minerDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the tab listener before onCreate calls radioGroup.check, so the start selection is
     * routed through onCheckedChanged. The dot's right margin is 40 dp when the home button is
     * visible and 70 dp when it is gone; the preference is read again here rather than from the
     * field.
     */
    private void initViews() {
        homeRadioButton = (RadioButton) findViewById(R.id.rb_home);
        if (showIndiana) {
            homeRadioButton.setVisibility(View.VISIBLE);
        } else {
            homeRadioButton.setVisibility(View.GONE);
        }
        coinRadioButton = (RadioButton) findViewById(R.id.rb_coin);
        userRadioButton = (RadioButton) findViewById(R.id.rb_user);
        radioGroup = (RadioGroup) findViewById(R.id.home_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        minerDot = (ImageView) findViewById(R.id.iv_dot_miner_main);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

        if (AppUtils.getPrefBoolean(this, "SHOW_INDIANA")) {
            setViewMargins(minerDot, 0, 0, AppUtils.dpToPx(this, 40.0f), AppUtils.dpToPx(this, 35.0f));
        } else {
            setViewMargins(minerDot, 0, 0, AppUtils.dpToPx(this, 70.0f), AppUtils.dpToPx(this, 35.0f));
        }

    }

    /**
     * Does nothing when the view's layout params carry no margins. Otherwise it changes them in
     * place and requests a new layout so they take effect.
     */
    public static void setViewMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    /**
     * A null fragment was never added to the transaction's container, so there is nothing to hide.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction fragmentTransaction) {
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * Hides the other two fragments, adds the chosen one on its first selection and shows it, all
     * in one transaction. For example, the first tap on the user tab hides home and coin, then
     * adds and shows a new UserFragment. Later taps only show it, so each fragment keeps its
     * state. The fragments coexist in the same container as the start fragment placed by onCreate.
     * An id outside the three cases commits an empty transaction.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rb_home:
                hideFragment(gainCoinFragment, fragmentTransaction);
                hideFragment(userFragment, fragmentTransaction);

                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.content_layout, homeFragment);
                }
                fragmentTransaction.show(homeFragment);
                break;
            case R.id.rb_coin:
                hideFragment(homeFragment, fragmentTransaction);
                hideFragment(userFragment, fragmentTransaction);

                if (gainCoinFragment == null) {
                    gainCoinFragment = new GainCoinFragment();
                    fragmentTransaction.add(R.id.content_layout, gainCoinFragment);
                }
                fragmentTransaction.show(gainCoinFragment);
                break;
            case R.id.rb_user:
                hideFragment(homeFragment, fragmentTransaction);
                hideFragment(gainCoinFragment, fragmentTransaction);

                if (userFragment == null) {
                    userFragment = new UserFragment();
                    fragmentTransaction.add(R.id.content_layout, userFragment);
                }
                fragmentTransaction.show(userFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        // Drops a pending delayed message so the popup is not shown on a destroyed activity.
        updateHandler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the tag so a String event only switches tabs on the first resume after it
        // arrives.
        eventTag = "";
    }
}
