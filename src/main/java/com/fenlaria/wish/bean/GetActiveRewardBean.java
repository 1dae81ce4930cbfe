package com.fenlaria.wish.bean;

/**
 * Gson target for claiming the active-miner reward (iwishapi/invite/claim/active/miner/reward/coin); data is the points claimed.
 */
public class GetActiveRewardBean {

    private int errorCode;
    private String reason;
    /**
     * The data key must hold a JSON number here, and an object or array fails the whole parse.
     */
    private int data;

    public int getErrorCode() {
        return errorCode;
    }

    public int getData() {
        return data;
    }
}
