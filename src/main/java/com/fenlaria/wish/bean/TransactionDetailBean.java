/*
 * Holds one chain transaction reply: an envelope, then data with the transaction id, the sender
 * and recipient account strings, the amount, the block height and the timestamp.
 */
package com.fenlaria.wish.bean;

/**
 * Gson target for one chain transaction (iwishblock/blockchain/block/transaction).
 */
public class TransactionDetailBean {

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

        private String transaction;
        private String senderRS;
        private String recipientRS;
        /**
         * The amount is a String, so Gson keeps the JSON text as is, whether it arrives as a
         * number or a string, and no precision is lost.
         */
        private String amountNQT;
        /**
         * height and timestamp are longs, so a value that is not a whole number fails the whole
         * parse.
         */
        private long height;
        private long timestamp;

        public String getTransaction() {
            return transaction;
        }

        public String getSenderRS() {
            return senderRS;
        }

        public String getRecipientRS() {
            return recipientRS;
        }

        public String getAmountNQT() {
            return amountNQT;
        }

        public long getHeight() {
            return height;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
