/*
 * Holds the reply on yesterday's top earners. Its data is a JSON array read straight into a list
 * of entries, each with a phone, an invitee count and the points earned.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for yesterday's top earners (iwishapi/statistics/yesterday/top/earners).
 */
public class ProfitRankingBean {

    private int errorCode;
    private String reason;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String inviterPhone;
        private int inviteeCount;
        /**
         * Points earned yesterday as an int, so Gson fails the parse on a value past the int
         * range.
         */
        private int earnCoins;

        public String getInviterPhone() {
            return inviterPhone;
        }

        public int getInviteeCount() {
            return inviteeCount;
        }

        public int getEarnCoins() {
            return earnCoins;
        }
    }
}
