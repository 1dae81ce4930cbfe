/*
 * Encrypts and decrypts strings with AES, taking the key from a caller-supplied string and
 * carrying the ciphertext as Base64 on one line. encrypt and decrypt must be given the same key
 * string, because both derive the cipher key through keyOf.
 */
package com.fenlaria.wish.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密钥由传入的key字符串生成
 */
public class AesUtils {

    private static SecretKeySpec keyOf(String key) throws Exception {
        // MD5 always produces 16 bytes, so a key string of any length becomes a 128-bit AES key.
        byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(hash, "AES");
    }

    public static String encrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 空值解密为空字符串
     */
    public static String decrypt(String key, String value) throws Exception {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
        // Decoding the Base64 text reverses encrypt. A different key string can make doFinal throw
        // on the padding check.
        return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
    }
}
