package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the my-draws reply (iwishapi/myIndiana/getPrizeRecord): one page of the draws I joined.
 */
public class MyIndianaRecordBean {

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
         * pages and count cover all my draws, while the list holds only the current page.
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
             * The draw itself; it is null when the key is absent.
             */
            private PrizeBean prize;
            /** 0 = not won. */
            private int userPrizeStatus;

            public PrizeBean getPrize() {
                return prize;
            }

            /**
             * It returns 0 both for a draw not won and when the key is absent, so a missing status
             * reads as not won.
             */
            public int getUserPrizeStatus() {
                return userPrizeStatus;
            }

            public static class PrizeBean {

                private long id;
                private String imgUrl;
                private String name;
                /**
                 * The price is text, kept exactly as the reply sends it.
                 */
                private String price;
                private int winnerCount;
                private int type;
                /**
                 * Draw-wide totals of participants and points. This reply carries no stake of my
                 * own.
                 */
                private int totalUser;
                private int totalCoin;
                /** 1 not drawn, 2 drawing, 3 ended, 4 invalid. */
                private int status;
                private long endTime;

                public long getId() {
                    return id;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public int getWinnerCount() {
                    return winnerCount;
                }

                public int getType() {
                    return type;
                }

                public int getTotalUser() {
                    return totalUser;
                }

                public int getTotalCoin() {
                    return totalCoin;
                }

                public int getStatus() {
                    return status;
                }

                public long getEndTime() {
                    return endTime;
                }
            }
        }
    }
}
