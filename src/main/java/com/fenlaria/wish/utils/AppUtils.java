/*
 * Static helpers shared across the app: network state, SharedPreferences access with per-key
 * encryption for strings, money and discount formatting, version and metadata lookup, activity
 * navigation, a reused toast, time formatting, colored text spans, Glide options, and a JPEG cache
 * under the app's cache directory. Every preference helper uses the file named after the package,
 * in private mode, and reassigns the shared prefs field on each call. putPrefString passes the
 * preference key to AesUtils.encrypt, and getPrefString passes it to AesUtils.decrypt, so strings
 * read back correctly only when written through putPrefString. getAppInfoJson combines getMetaData
 * and getVersionName into the header sent with network requests.
 */
package com.fenlaria.wish.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.RoundedCornerTransform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class AppUtils {
    public static final String SU_PATH = File.separator + "system" + File.separator
            + "bin" + File.separator + "su";
    /**
     * Holds whichever SharedPreferences the most recent helper call fetched.
     */
    private static SharedPreferences prefs = null;
    /**
     * A single Toast is reused, so a new message replaces the visible one instead of queueing; it
     * keeps the context from the first call.
     */
    private static Toast toast;

    /**
     * 获取当前网络类型
     * <p>
     * '-100':没有网络 or 获取类型错误，否则返回 ConnectivityManager 的网络类型
     */
    public static int getNetworkType(Context context) {
        // -100 marks no network; it cannot clash with a real type such as TYPE_MOBILE (0) or
        // TYPE_WIFI (1).
        int netType = -100;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return netType;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as available here, and therefore in
        // isNetworkAvailable too.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            netType = networkInfo.getType();
        }
        return netType;
    }

    /**
     * 网络连接是否是可用状态
     */
    public static boolean isNetworkAvailable(Context context) {

        int netWorkType = getNetworkType(context);
        return netWorkType != -100;
    }

    /**
     * 获取sharedPreferences的Key对应的值
     **/
    public static String getPrefString(Context context, final String key) {
        String result = null;
        if (!TextUtils.isEmpty(key)) {
            // 读取私有SharedPreferences
            prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
            if (null != prefs) {
                // A missing key reads as "", which still goes through decrypt below.
                result = prefs.getString(key, "");
            }
        }
        try {
            // An empty key skips the read and hands null to decrypt. If decrypt throws, the stack
            // trace is printed and the raw stored string is returned as is.
            result = AesUtils.decrypt(key, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取sharedPreferences的Key对应的值
     **/
    public static int getPrefInt(Context context, final String key) {
        int result = 0;
        if (!TextUtils.isEmpty(key)) {
            // 读取私有SharedPreferences
            prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
            if (null != prefs) {
                // A missing key and a stored 0 both give 0.
                result = prefs.getInt(key, 0);
            }
        }
        return result;
    }

    /**
     * 获取sharedPreferences的Key对应的值
     **/
    public static boolean getPrefBoolean(Context context, final String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            // 读取私有SharedPreferences
            prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
            if (null != prefs) {
                result = prefs.getBoolean(key, false);
            }
        }
        return result;
    }

    /**
     * 存入sharedPreferences K-V
     **/
    public static boolean putPrefBoolean(Context context, final String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            // 存入私有SharedPreferences
            prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
            // getPrefBoolean and getPrefInt have no null-context check, unlike putPrefString and
            // putPrefInt.
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(key, value);
                // commit writes to disk synchronously on the calling thread.
                editor.commit();
            }
        }
        // Returns the value passed in, not the commit result, so a failed write still reports that
        // value.
        return value;
    }

    /**
     * 存入sharedPreferences K-V
     **/
    public static void putPrefString(Context context, final String key,
                                     final String value) {
        if (!TextUtils.isEmpty(key) && context != null) {
            // 存入私有SharedPreferences
            prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                String result = value;
                try {
                    // Null or empty values are stored without encryption. If encrypt throws, the
                    // plain value is stored instead.
                    if (!TextUtils.isEmpty(value)) {
                        result = AesUtils.encrypt(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putString(key, result);
                editor.commit();
            }
        }
    }


    /**
     * 存入sharedPreferences K-V
     **/
    public static void putPrefInt(Context context, final String key,
            final int value) {
        if (!TextUtils.isEmpty(key) && context != null) {
            // 存入私有SharedPreferences
            prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        }
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Needs the phone-state permission and a device with telephony service.
        return tm.getDeviceId();
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpVal
     * @return
     */
    public static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0,
        // so 28.
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5F);
    }

    /**
     * 返回格式为0.00的折扣数
     * @param cost      成本
     * @param deduct    拿货价
     * @param bonus     奖励
     * @param amount    回国价
     * @return String 折扣的字符串数值
     */
    public static String formatDiscount(int cost, int deduct, int bonus, int amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        // FLOOR truncates rather than rounds, so a discount of 0.958 prints as "0.95".
        df.setRoundingMode(RoundingMode.FLOOR);
        float discount = calculateDiscountRate(cost,deduct, bonus, amount);
        Logger.logError(discount+"");
        // Formatted from the float's shortest digits: widened to double, 0.95f reads 0.9499999.
        return df.format(Double.parseDouble(Float.toString(discount)));
    }



    /**
     * 返回格式为0.00的价格数(分)
     * @param money  需要格式化的金额
     * @return
     */
    public static String formatMoney(int money) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.FLOOR);
        double m = money;
        // Converts cents to yuan in double: 150 gives 1.5, formatted as "1.50"; 12300 gives
        // "123.00".
        m = m / 100;
        return df.format(m);
    }

    /**
     * 单位从分 转为元
     * @param cents 以分为单位的数值
     * @return float 对应的元的浮点数值
     */
    public static float centToYuan(int cents) {
        // The float cast comes before the division, so 150 gives 1.5f rather than 1.
        return (float) cents / 100;
    }


    /**
     * 返回折扣数
     * @param cost      成本
     * @param deduct    拿货价
     * @param bonus     奖励
     * @param amount    回国价
     * @return  float 折扣数
     */
    public static float calculateDiscountRate(int cost, int deduct, int bonus, int amount) {
        // deduct is in units of 1/10000; e.g. deduct 500, amount 1000, bonus 100, cost 900 gives
        // 9500*1000/(1000*10000)=0.95. Computed in double, so large counts do not overflow;
        // bonus+cost of 0 divides by zero to Infinity or NaN.
        return (float) ((10000 - deduct) * (double) amount / ((bonus + cost) * 10000.0));
    }

    /**
     * 获取当前版本号
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Returns 0 if the package lookup fails.
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // Returns null if the package lookup fails.
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 页面跳转封装
     *
     * @param activity      当前指向的页面
     * @param target        需要跳转的页面
     * @param bundle        需要传递的数据
     * @param isKillCurrent 是否需要关闭当前页面
     */
    public static void jumpToActivity(Activity activity, Class<?> target, Bundle bundle, boolean isKillCurrent) {
        if (activity != null) {
            // The current activity, not the target, is pushed onto AppManager's stack; getInstance
            // also creates the stack on first use.
            AppManager.getInstance().addActivity(activity);
        }

        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // finish() is called directly, so the finished activity stays on AppManager's stack.
        if (isKillCurrent) {
            activity.finish();
        }
    }

    /**
     * 用于显示Toast消息，单例
     *
     * @param context 当前上下文环境
     * @param msg     需要显示的消息
     */
    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static String formatTimeAgo(long now, long then) {
        // Integer division truncates at each step. For example, 7,200,000 ms gives 7200 s, then
        // 120 min, then 2 h, so "2小时前"; 119 s gives 1 minute. A negative difference, where then is
        // later than now, falls under the first branch.
        long sec = (now - then) / 1000;
        //一分钟以内，刚刚
        if (sec < 60) {
            return "刚刚";
        }
        //60分钟以内，*分钟前
        long min = sec / 60;
        if (min < 60) {
            return min + "分钟前";
        }
        //24小时以内,*小时前
        long hour = min / 60;
        if (hour < 24) {
            return hour + "小时前";
        }
        //30天以内,*天之前
        long day = hour / 24;
        if (day < 30) {
            return day + "天之前";
        }
        // Reached for 30 days or more.
        return "一个月前";

    }

    public static String formatDate(long dateTime, String format) {
        Date date = new Date(dateTime);
        // A new formatter is made on each call; it uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 创建一个包含多col信息的spannableString
     */
    public static SpannableStringBuilder buildColoredText(Activity activity, String start, String middle, String end) {
        // The first and last segments get color_81828A and the middle keeps the view's color. For
        // example, "共" + "3" + "件" gets spans over 0..1 and 2..3.
        SpannableStringBuilder style = new SpannableStringBuilder(
                start + middle + end
        );
        style.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.color_81828A)),
                0, start.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.color_81828A)),
                style.length() - end.length(), style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 创建一个包含多col信息的spannableString,用在广告列表的标题
     */
    public static SpannableStringBuilder buildTitleColoredText(Activity activity, String start, String middle, String end) {
        // Same layout as buildColoredText, using home_list_text_title_color for the outer
        // segments.
        SpannableStringBuilder style = new SpannableStringBuilder(
                start + middle + end
        );
        style.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.home_list_text_title_color)),
                0, start.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.home_list_text_title_color)),
                style.length() - end.length(), style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 创建一个包含多个文字的颜色，包含5段文字
     */
    public static SpannableStringBuilder buildMultiColoredText(Activity activity, String start,
                                                               String firstNumber, String middle,
                                                               String secondNumber, String end) {
        SpannableStringBuilder style = new SpannableStringBuilder(
                start + firstNumber + middle
                        + secondNumber + end

        );
        // For example, with "A", "10", "B", "5", "C", the colored ranges are 0..1, 3..4 and 5..6.
        style.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.color_81828A)),
                0, start.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets skip start and firstNumber, so firstNumber and secondNumber keep the default
        // color.
        style.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.color_81828A)),
                start.length() + firstNumber.length(), start.length() + firstNumber.length() + middle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.color_81828A)),
                start.length() + firstNumber.length() + middle.length() + secondNumber.length(), style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Glide options with rounded corners of the given radius, a placeholder while loading, an
     * error drawable on failure, and automatic disk caching.
     */
    public static RequestOptions buildImageOptions(Context context, int radius) {
        return new RequestOptions()
                .priority(Priority.NORMAL)
                .skipMemoryCache(false)
                .error(R.drawable.load_error)
                .placeholder(R.drawable.load_before)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new RoundedCornerTransform(context, radius));
    }


    /**
     * 缓存文件，先检测是否有该文件，如果存在就更新
     */
    public static void saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        // The same folder is built in loadBitmapFromCache and clearPicCache, so all three must
        // agree on the path.
        String foloder = context.getCacheDir().getPath() + "/cache/pics";
        try {
            File file = new File(foloder, fileName);
            File f = file.getParentFile();
            if (!f.exists()) {
                f.mkdirs();
            }
            // An existing file is deleted and recreated, so the file holds only the new bitmap.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 100 drops any alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearPicCache(Context context) {
        String picFoloder = context.getCacheDir().getPath() + "/cache/pics";
        File file = new File(picFoloder);
        // A missing folder fails isDirectory and nothing is done. Otherwise each direct entry is
        // deleted; File.delete does not remove a non-empty subdirectory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        } else if (file.exists()) {
        }
    }

    public static Bitmap loadBitmapFromCache(Context context, String fileName) {
        String foloder = context.getCacheDir().getPath() + "/cache/pics";
        try {
            File file = new File(foloder, fileName);
            if (file.exists()) {
                // Returns null when the file is missing or BitmapFactory cannot decode it.
                return BitmapFactory.decodeStream(new FileInputStream(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取MetaData信息
     */
    public static String getMetaData(Context context, final String name) {
        // Returns null for a null context, an empty name, absent metadata or an unknown package.
        // Bundle.getString also returns null when the entry is not a String, for example a numeric
        // channel id.
        String ret = null;
        if (context == null || TextUtils.isEmpty(name)) {
            return ret;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return ret;
            }

            ApplicationInfo app = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (app == null || app.metaData == null) {
                return ret;
            }

            ret = app.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取appInfo JsonString 串
     */
    public static String getAppInfoJson(Context context) {
        StringBuilder builder = new StringBuilder();
        // Values are appended without escaping; null metadata appears as the text "null", giving
        // {"channel":"null",...}.
        builder.append("{")
                .append("\"channel\":\"").append(getMetaData(context, "TD_CHANNEL_ID")).append("\",")
                .append("\"version\":\"").append(getVersionName(context)).append("\"")
                .append("}");
        return builder.toString();
    }

    public static String urlEncode(String str) {
        String encodeStr = "";
        // Null or empty input logs and returns "".
        if (null == str || "".equals(str)) {
            Logger.logDebug("toURLEncoded error:" + str);
            return encodeStr;
        }
        try {
            // The bytes come from the platform charset, which is UTF-8 on Android, so the string
            // round-trips unchanged. URLEncoder then encodes a space as "+", so "a b" becomes
            // "a+b".
            encodeStr = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
            Logger.logError(encodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }
}
