package com.fenlaria.wish.bean;

/**
 * Gson target for the reply to feedback or a topic proposal (iwishapi/myIndiana/addFeedback).
 */
public class FeedBackResultBean {

    /**
     * Field names must match the reply's keys, or a renamed field stays at its default.
     */
    private int errorCode;
    private String reason;

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
