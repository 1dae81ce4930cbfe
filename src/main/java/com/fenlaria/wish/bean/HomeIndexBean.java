/*
 * Carries the all-draws reply: an envelope with code, reason and data, where data holds the banner
 * list, totals across all draws and one page of draws with its page count. Gson fills fields by
 * name, and absent keys leave ints at 0 and lists or objects null, so a missing page comes back as
 * a null prizeList rather than an empty one. Reason has no getter and is never read through this
 * class.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the all-draws reply (iwishapi/indiana/index): banners, totals and one page of draws.
 */
public class HomeIndexBean {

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

        private List<BannerListBean> bannerList;
        /**
         * The overall totals come as two ints and a text price.
         */
        private int totalCoin;
        private int totalSession;
        private String totalPrice;
        private PrizeListInfoBean prizeListInfo;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public int getTotalCoin() {
            return totalCoin;
        }

        public int getTotalSession() {
            return totalSession;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public PrizeListInfoBean getPrizeListInfo() {
            return prizeListInfo;
        }

        public static class BannerListBean {

            private String imgUrl;
            /** 1 opens the invite page, anything else opens jumpUrl. */
            private int bannerType;
            private String jumpUrl;
            private String bannerTitle;

            public String getImgUrl() {
                return imgUrl;
            }

            public int getBannerType() {
                return bannerType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getBannerTitle() {
                return bannerTitle;
            }
        }

        public static class PrizeListInfoBean {

            private List<PrizeListBean> prizeList;
            /**
             * count and pages describe the whole set while prizeList holds a single page, so the
             * list can be shorter than count.
             */
            private int count;
            private int pages;

            public List<PrizeListBean> getPrizeList() {
                return prizeList;
            }

            public int getCount() {
                return count;
            }

            public int getPages() {
                return pages;
            }

            public static class PrizeListBean {

                /**
                 * The draw id is a long here, while HistoryPrizeBean reads a draw id as an int.
                 */
                private long id;
                private String imgUrl;
                private String name;
                /**
                 * The price is text whose unit follows type: with type 2, "500" is 500 分, that is
                 * 5 yuan, while for a goods prize "500" is 500 yuan.
                 */
                private String price;
                private int winnerCount;
                /** 2 is a points prize (price in 分), others are goods (price in yuan). */
                private int type;
                /**
                 * Per-draw totals of participants and points staked, separate from the overall
                 * totalCoin in DataBean.
                 */
                private int totalUser;
                private int totalCoin;
                /** 0/1 open, 2 drawing, 3 ended. */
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
