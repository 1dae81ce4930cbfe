/*
 * Gson reads one page of points history under data, with the page count beside the list of
 * entries; callers check getErrorCode before use.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for a page of the points history (iwishapi/bill/history).
 */
public class BillHistoryBean {

    private int errorCode;
    private String reason;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String refDescription;
            private long createdAt;
            /**
             * type is an int and typeCategory a separate String; both are kept as sent, with no
             * mapping between them here.
             */
            private int type;
            private int coin;
            private String typeCategory;
            /**
             * blockHeight is a long, the same type as BlocksBean.height in BlockChainListBean, and
             * transaction is a String. Missing keys leave them at 0 and null.
             */
            private long blockHeight;
            private String transaction;

            public String getRefDescription() {
                return refDescription;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public int getType() {
                return type;
            }

            public int getCoin() {
                return coin;
            }

            public String getTypeCategory() {
                return typeCategory;
            }

            public long getBlockHeight() {
                return blockHeight;
            }

            public String getTransaction() {
                return transaction;
            }
        }
    }
}
