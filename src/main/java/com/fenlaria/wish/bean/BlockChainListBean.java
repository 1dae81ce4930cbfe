/*
 * Gson reads a list of chain blocks under data.blocks. Unlike most replies here it exposes reason,
 * so a caller can show the server's message when errorCode reports a failure.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for a range of chain blocks (iwishblock/blockchain/block/list).
 */
public class BlockChainListBean {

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

        private List<BlocksBean> blocks;

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public static class BlocksBean {

            /**
             * height and timestamp are read as longs, and numberOfTransactions as an int.
             */
            private long height;
            private long timestamp;
            private int numberOfTransactions;

            public long getHeight() {
                return height;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public int getNumberOfTransactions() {
                return numberOfTransactions;
            }
        }
    }
}
