package com.fenlaria.wish.bean;

/**
 * Gson target for the unclaimed miner reward (iwishapi/invite/miner/reward/coin); data is the
 * number of points waiting.
 */
public class MinerRewardCoinsBean {

    private int errorCode;
    private String reason;
    /**
     * This reads 0 both when no points are waiting and when the data key is missing.
     */
    private int data;

    public int getErrorCode() {
        return errorCode;
    }

    public int getData() {
        return data;
    }
}
