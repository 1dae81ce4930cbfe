package com.fenlaria.wish.bean;

/**
 * Gson target for the reply to a stake (iwishapi/advert/guess); data is filled for the instant kind.
 */
public class AdvertGuessResultBean {

    private int errorCode;
    private String reason;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Gson fills fields by name, so each name must match its JSON key.
         */
        private boolean winflag;
        /**
         * Reads 0 when the key is absent.
         */
        private int resultCoin;
        private String resultMsg;

        public boolean isWinflag() {
            return winflag;
        }

        public int getResultCoin() {
            return resultCoin;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
