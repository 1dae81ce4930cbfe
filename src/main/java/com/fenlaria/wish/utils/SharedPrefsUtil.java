/*
 * Stores whole lists in the app's private preferences file by Java-serializing a copy and saving
 * the bytes as Base64 text, and getList reverses those steps. Failures on either side are logged,
 * not thrown, so a failed write leaves the key unchanged and a failed read returns null.
 */
package com.fenlaria.wish.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表存取：序列化后存入SharedPreferences，取出时元素类型不变
 */
public class SharedPrefsUtil {

    private static SharedPreferences prefs(Context context) {
        // Every call opens the preferences file named after the package, in private mode.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * list为null时删除该key
     */
    public static void putList(Context context, String key, List<?> list) {
        if (list == null) {
            // commit writes synchronously, so a read right after already sees the key removed.
            prefs(context).edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copying into an ArrayList gives a serializable container whatever List was passed
            // in, but an element that is not Serializable still makes writeObject throw, and then
            // nothing is saved.
            out.writeObject(new ArrayList<>(list));
            out.close();
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Context context, String key) {
        String stored = prefs(context).getString(key, null);
        // A missing key returns null, the same result as an unreadable value below, so callers
        // treat both as no list.
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            // The cast is unchecked. A wrong element type shows up only when an element is used,
            // not here.
            return (List<T>) in.readObject();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            return null;
        }
    }
}
