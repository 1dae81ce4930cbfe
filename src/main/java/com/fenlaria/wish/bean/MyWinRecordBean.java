/*
 * Holds one page of my wins: an envelope, then data with the page count, the total and a list of
 * win records. Each record has its own int id, a claim status and the won draw, whose long id is a
 * different value. The two ids differ in type and meaning and must not be swapped.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the user's win records (iwishapi/myIndiana/getPrizeWinRecord).
 */
public class MyWinRecordBean {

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

        /**
         * pages and count cover all my wins, while the list is one page.
         */
        private int pages;
        private int count;
        private List<PrizeRecordListBean> prizeRecordList;

        public int getPages() {
            return pages;
        }

        public int getCount() {
            return count;
        }

        public List<PrizeRecordListBean> getPrizeRecordList() {
            return prizeRecordList;
        }

        public static class PrizeRecordListBean {

            /**
             * The win record's id, sent as recordId by claimCoin.
             */
            private int id;
            /**
             * 3 = claimed; anything else = not claimed yet.
             */
            private int userPrizeStatus;
            /**
             * The won draw; it is null when the key is absent.
             */
            private PrizeBean prize;

            public int getId() {
                return id;
            }

            /**
             * It returns 0 when the key is absent, and since only 3 counts as claimed, a missing
             * status reads as not claimed.
             */
            public int getUserPrizeStatus() {
                return userPrizeStatus;
            }

            public PrizeBean getPrize() {
                return prize;
            }

            public static class PrizeBean {

                /**
                 * The draw's id as a long, distinct from the record id above.
                 */
                private long id;
                private String name;
                private String imgUrl;
                /**
                 * The price is an int here, unlike the text prices in the other replies. With type
                 * 2, 500 means 500 分, that is 5 yuan; for a goods prize, 500 means ￥500.
                 */
                private int price;
                /**
                 * 2 = a points prize (price in 分); anything else = a goods prize (price in ￥).
                 */
                private int type;
                private int winnerCount;
                private int totalUser;
                private int totalCoin;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public int getPrice() {
                    return price;
                }

                public int getType() {
                    return type;
                }

                public int getWinnerCount() {
                    return winnerCount;
                }

                public int getTotalUser() {
                    return totalUser;
                }

                public int getTotalCoin() {
                    return totalCoin;
                }
            }
        }
    }
}
