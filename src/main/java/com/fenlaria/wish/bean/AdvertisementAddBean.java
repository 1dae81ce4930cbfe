package com.fenlaria.wish.bean;

/**
 * Gson target for the reply to a new comment (iwishapi/advert/comment/create).
 */
public class AdvertisementAddBean {

    private int errorCode;
    /**
     * Parsed but has no getter; only errorCode is read.
     */
    private String reason;

    public int getErrorCode() {
        return errorCode;
    }
}
