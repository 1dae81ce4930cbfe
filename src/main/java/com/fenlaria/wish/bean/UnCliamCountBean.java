package com.fenlaria.wish.bean;

/**
 * Gson target for the unclaimed prize count (iwishapi/myIndiana/getUnclaimedPrizeCount).
 */
public class UnCliamCountBean {

    private int errorCode;
    private String reason;
    private int data;

    public int getErrorCode() {
        return errorCode;
    }

    public int getData() {
        return data;
    }
}
