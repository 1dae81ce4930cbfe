/*
 * Holds a draw's participant page. Data carries one page of stakes with its page count, the draw's
 * status, the winners summary, my own stake and the draw-wide totals. Its PrizeBean keeps only
 * status, and its BriefWinnerListInfoBean has the same shape as the one in HomeDetailBeanNew, but
 * each is a separate class that shares no type with the other.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for a draw's participant list (iwishapi/indiana/getParticipants): totals, my stake,
 * the winners once drawn and one page of stakes.
 */
public class ParticipantsListBean {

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
         * One page of stakes plus the page count; it is null when absent.
         */
        private BetInfosBean betInfos;
        private PrizeBean prize;
        private BriefWinnerListInfoBean briefWinnerListInfo;
        private int myBetCoin;
        /**
         * Draw-wide totals from the reply, read apart from the stakes listed in betInfos.
         */
        private int totalCoin;
        private int totalUser;

        public BetInfosBean getBetInfos() {
            return betInfos;
        }

        public PrizeBean getPrize() {
            return prize;
        }

        public BriefWinnerListInfoBean getBriefWinnerListInfo() {
            return briefWinnerListInfo;
        }

        public int getMyBetCoin() {
            return myBetCoin;
        }

        public int getTotalCoin() {
            return totalCoin;
        }

        public int getTotalUser() {
            return totalUser;
        }

        public static class BetInfosBean {

            private List<ListBean> list;
            /**
             * The number of pages of stakes, while list holds only one of them.
             */
            private int pages;

            public List<ListBean> getList() {
                return list;
            }

            public int getPages() {
                return pages;
            }

            public static class ListBean {

                private String headImgUrl;
                private String nickName;
                private String phone;
                /**
                 * Points this participant staked.
                 */
                private int coin;

                public String getHeadImgUrl() {
                    return headImgUrl;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getPhone() {
                    return phone;
                }

                public int getCoin() {
                    return coin;
                }
            }
        }

        public static class PrizeBean {

            /** 3 = drawn. */
            private int status;

            /**
             * It returns 0 when the key is absent; 0 is not 3, so the draw then reads as not
             * drawn.
             */
            public int getStatus() {
                return status;
            }
        }

        public static class BriefWinnerListInfoBean {

            /**
             * The winner count as sent, kept apart from the size of the list below.
             */
            private int winnerCount;
            private List<WinnerUserPrizeListBean> winnerUserPrizeList;

            public int getWinnerCount() {
                return winnerCount;
            }

            public List<WinnerUserPrizeListBean> getWinnerUserPrizeList() {
                return winnerUserPrizeList;
            }

            public static class WinnerUserPrizeListBean {

                /**
                 * A snake-case key matched by field name, unlike the headImgUrl spelling used for
                 * stakes.
                 */
                private String head_img_url;

                public String getHead_img_url() {
                    return head_img_url;
                }
            }
        }
    }
}
