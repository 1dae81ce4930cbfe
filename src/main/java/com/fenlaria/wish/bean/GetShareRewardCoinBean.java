package com.fenlaria.wish.bean;

/**
 * Gson target for the share reward reply (iwishapi/invite/share/reward/coin); data is the points given.
 */
public class GetShareRewardCoinBean {

    private int errorCode;
    private String reason;
    /**
     * This reads 0 when data is missing, the same as a zero-point reward.
     */
    private int data;

    public int getErrorCode() {
        return errorCode;
    }

    public int getData() {
        return data;
    }
}
