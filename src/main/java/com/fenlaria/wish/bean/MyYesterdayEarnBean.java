package com.fenlaria.wish.bean;

/**
 * Gson target for my points earned yesterday (iwishapi/bill/yesterday/earn); data is the points.
 */
public class MyYesterdayEarnBean {

    private int errorCode;
    private String reason;
    /**
     * This reads 0 both for no earnings and for a missing data key.
     */
    private int data;

    public int getErrorCode() {
        return errorCode;
    }

    public int getData() {
        return data;
    }
}
