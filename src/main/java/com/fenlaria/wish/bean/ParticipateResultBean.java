package com.fenlaria.wish.bean;

/**
 * Gson target for the join-a-draw reply (iwishapi/indiana/participate).
 */
public class ParticipateResultBean {

    private int errorCode;
    /**
     * This is null when the reply carries no reason key.
     */
    private String reason;

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
