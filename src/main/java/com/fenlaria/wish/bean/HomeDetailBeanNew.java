/*
 * Carries one draw's detail reply on three levels: the envelope (code, reason, data), the data
 * object with the draw, my balance, stake and result, and nested types for the draw, the winners
 * summary and the recent stakes. Gson fills every field by name. A key missing from the reply
 * leaves its field at 0 or null, so the nested and list getters can return null and the int
 * getters 0.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for a draw's detail (iwishapi/indiana/detail): the draw, my balance and stake, my
 * result, the winners once drawn and the recent participants.
 */
public class HomeDetailBeanNew {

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
         * The draw being viewed; it is null when the reply has no prize key, so check it before
         * reading its status.
         */
        private PrizeBean prize;
        /** My points balance, what I can still stake. */
        private int coin;
        /** What I have staked on this draw; 0 = not taken part. */
        private int myBetCoin;
        /** 0 = not won. */
        private int userPrizeStatus;
        /**
         * The winners' summary holds a count and a list that carries only head-picture URLs, so
         * this reply gives no winner names or stakes.
         */
        private BriefWinnerListInfoBean briefWinnerListInfo;
        /**
         * Recent stakes, each with a picture, nickname, phone, points and creation time; it is
         * null rather than empty when the key is absent.
         */
        private List<RecentParticipantBean> recentParticipant;

        public PrizeBean getPrize() {
            return prize;
        }

        public int getCoin() {
            return coin;
        }

        public int getMyBetCoin() {
            return myBetCoin;
        }

        public int getUserPrizeStatus() {
            return userPrizeStatus;
        }

        public BriefWinnerListInfoBean getBriefWinnerListInfo() {
            return briefWinnerListInfo;
        }

        public List<RecentParticipantBean> getRecentParticipant() {
            return recentParticipant;
        }

        public static class PrizeBean {

            private String name;
            private String imgUrl;
            /**
             * The price is kept as text, so Gson stores the JSON value as sent with no numeric
             * conversion.
             */
            private String price;
            private int type;
            /**
             * The winner count as the prize reports it. BriefWinnerListInfoBean carries its own
             * winnerCount, read separately.
             */
            private int winnerCount;
            /** 0/1 open, 2 drawing, 3 drawn, 4 invalid. */
            private int status;
            private long endTime;
            /**
             * Draw-wide totals of people and points staked, unlike the top-level coin and
             * myBetCoin, which are mine alone.
             */
            private int totalUser;
            private int totalCoin;

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public int getWinnerCount() {
                return winnerCount;
            }

            public int getStatus() {
                return status;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getTotalUser() {
                return totalUser;
            }

            public int getTotalCoin() {
                return totalCoin;
            }
        }

        public static class BriefWinnerListInfoBean {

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
                 * A snake-case key, unlike headImgUrl in RecentParticipantBean. Gson binds by
                 * field name by default, so each spelling has to match what the reply sends.
                 */
                private String head_img_url;

                public String getHead_img_url() {
                    return head_img_url;
                }
            }
        }

        public static class RecentParticipantBean {

            private String headImgUrl;
            private String nickName;
            private String phone;
            /**
             * Points this participant staked; my own stake is DataBean.myBetCoin.
             */
            private int coin;
            private long createdAt;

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

            public long getCreatedAt() {
                return createdAt;
            }
        }
    }
}
