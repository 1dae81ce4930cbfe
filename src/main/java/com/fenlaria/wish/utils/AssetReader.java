/*
 * Loads a whole asset file into memory as UTF-8 text. Any failure is logged and returned as an
 * empty string, so callers cannot tell a missing asset from an empty one.
 */
package com.fenlaria.wish.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取assets中的文本文件
 */
public class AssetReader {

    public static String readAsString(Context context, String assetName) {
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            return "";
        }
    }
}
