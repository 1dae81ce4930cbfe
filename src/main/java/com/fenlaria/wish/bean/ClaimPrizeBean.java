package com.fenlaria.wish.bean;

/**
 * Gson target for the goods-prize claim reply (iwishapi/myIndiana/claimPrize).
 */
public class ClaimPrizeBean {

    private int errorCode;
    private String reason;

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
