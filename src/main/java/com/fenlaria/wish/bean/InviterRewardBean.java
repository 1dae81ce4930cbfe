package com.fenlaria.wish.bean;

/**
 * Gson target for the daily inviter reward report (iwishapi/invite/reward/inviter); data is the
 * number of points credited. Nothing in it is read.
 */
public class InviterRewardBean {

    private int errorCode;
    private String reason;
    /**
     * No getters exist, so Gson is the only writer of these fields.
     */
    private int data;
}
