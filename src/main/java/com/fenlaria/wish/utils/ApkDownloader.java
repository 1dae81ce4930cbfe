/*
 * Fetches an APK over the app's shared OkHttpClient, writes it into the activity's cache directory
 * and opens the system installer on it. One shared instance holds the call in progress, so
 * starting a new download or calling cancel stops the previous one. The network callbacks run off
 * the main thread, so their toasts and the installer launch are posted back with runOnUiThread. A
 * cancelled call ends quietly, because both failure paths check isCanceled before warning the
 * user.
 */
package com.fenlaria.wish.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本APK并打开安装界面
 */
public class ApkDownloader {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ApkDownloader instance;
    /**
     * Holds the latest call started by download, or null after cancel.
     */
    private Call call;

    public static synchronized ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * Downloads url into cacheDir/apk/wish.apk over the app's OkHttpClient, then opens the
     * installer for it. authority is the FileProvider's, used from API 24 on. A running download
     * is cancelled first.
     */
    public void download(String url, final Activity activity, final String authority) {
        // Cancelling first leaves at most one call tracked in the call field.
        cancel();
        // The same fixed path is reused for every download, so each new file overwrites the
        // previous one.
        final File file = new File(activity.getCacheDir(), "apk/wish.apk");
        AppUtils.showToast(activity, "正在下载新版本...");
        call = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancellation also arrives as a failure, and checking isCanceled keeps a
                // requested stop from showing the failure toast.
                if (!call.isCanceled()) {
                    showToast(activity, "下载失败，请稍后重试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so an error page is never saved as
                    // the APK and the user sees the same toast as for a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("response code " + response.code());
                    }
                    // The apk subdirectory may not exist yet, and opening the FileOutputStream
                    // would fail without it.
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies 8 KB at a time until read returns -1 at end of stream. A read can
                    // return fewer bytes than the buffer holds, hence write(buffer, 0, len).
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    // Starting the installer is posted to the UI thread, because onResponse runs
                    // on an OkHttp worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(activity, file, authority);
                        }
                    });
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        showToast(activity, "下载失败，请稍后重试");
                    }
                } finally {
                    // Closing the response releases the connection whether the copy finished or
                    // threw.
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private static void install(Activity activity, File file, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 the APK is shared through the FileProvider's content Uri, and the installer
        // is granted read access to it. Older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Lets the OkHttp callbacks show a toast by switching to the activity's UI thread.
     */
    private static void showToast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(activity, msg);
            }
        });
    }
}
