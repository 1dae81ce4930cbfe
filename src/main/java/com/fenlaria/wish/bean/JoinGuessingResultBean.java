package com.fenlaria.wish.bean;

/**
 * Gson target of JoinGuessingResultCallback, which nothing uses; only the common reply fields.
 */
public class JoinGuessingResultBean {

    /**
     * Gson sets these fields by name, and no getter exposes them.
     */
    private int errorCode;
    private String reason;
}
