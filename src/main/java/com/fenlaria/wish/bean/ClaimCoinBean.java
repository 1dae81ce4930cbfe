package com.fenlaria.wish.bean;

/**
 * Gson target for the points-prize claim reply (iwishapi/myIndiana/claimCoin).
 */
public class ClaimCoinBean {

    /**
     * Gson fills this by field name, and a missing errorCode key also reads as 0.
     */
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
