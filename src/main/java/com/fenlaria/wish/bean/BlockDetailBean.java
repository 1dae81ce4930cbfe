/*
 * Gson reads one block under data: its id, time, linked neighbours and the ids of its
 * transactions. reason has a getter alongside errorCode for reporting failures.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for one chain block by height (iwishblock/blockchain/block).
 */
public class BlockDetailBean {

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
         * A List<String>, the shape DetailTransactionListAdapter takes for its rows.
         */
        private List<String> transactions;
        private String block;
        private long timestamp;
        private int numberOfTransactions;
        /**
         * Kept as a String, so Gson takes the JSON value as text and a large amount is not rounded
         * through a number type.
         */
        private String totalAmountNQT;
        private String previousBlock;
        private String previousBlockHash;
        /**
         * previousBlock and nextBlock are Strings; a missing key leaves null.
         */
        private String nextBlock;

        public List<String> getTransactions() {
            return transactions;
        }

        public String getBlock() {
            return block;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getNumberOfTransactions() {
            return numberOfTransactions;
        }

        public String getTotalAmountNQT() {
            return totalAmountNQT;
        }

        public String getPreviousBlock() {
            return previousBlock;
        }

        public String getPreviousBlockHash() {
            return previousBlockHash;
        }

        public String getNextBlock() {
            return nextBlock;
        }
    }
}
