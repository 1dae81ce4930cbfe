/*
 * Gson reads a reply nested as data, then pageInfo, then list. The win totals sit on data beside
 * the page, and each ListBean is one settled prediction. Fields are set only by Gson from matching
 * JSON keys, and anything missing stays null, 0 or false.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for my settled predictions with the win summary (iwishapi/advert/list/myWin).
 */
public class AdvertListMyWinBean {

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

        /** How many predictions I have won. */
        private int totalTimes;
        /** How many points I have won in all. */
        private int totalBit;
        /**
         * The page itself; totalTimes and totalBit sit one level up, outside it.
         */
        private PageInfoBean pageInfo;

        public int getTotalTimes() {
            return totalTimes;
        }

        public int getTotalBit() {
            return totalBit;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {

            /**
             * The number of pages the server reports alongside this page's list.
             */
            private int pages;
            private List<ListBean> list;

            public int getPages() {
                return pages;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private long id;
                private String listImgUrl;
                /**
                 * An int here, while AdvertListBean.ListBean keeps type as a String, so the two
                 * lists compare it differently.
                 */
                private int type;
                private String question;
                private long expectCompleteDate;
                private int status;
                private String answerA;
                private String answerB;
                /**
                 * Named answer1TotalGuess and answer2TotalGuess rather than the answerACount and
                 * answerBCount of AdvertListBean, so code that reads these tallies by name can't
                 * serve both beans.
                 */
                private int answer1TotalGuess;
                private int answer2TotalGuess;
                /**
                 * Gson maps the key win; the getter is isWin because the field is a boolean.
                 */
                private boolean win;
                private int winTotalBetCoin;
                private int winTotalBonusCoin;

                public long getId() {
                    return id;
                }

                public String getListImgUrl() {
                    return listImgUrl;
                }

                public int getType() {
                    return type;
                }

                public String getQuestion() {
                    return question;
                }

                public long getExpectCompleteDate() {
                    return expectCompleteDate;
                }

                public int getStatus() {
                    return status;
                }

                public String getAnswerA() {
                    return answerA;
                }

                public String getAnswerB() {
                    return answerB;
                }

                public int getAnswer1TotalGuess() {
                    return answer1TotalGuess;
                }

                public int getAnswer2TotalGuess() {
                    return answer2TotalGuess;
                }

                public boolean isWin() {
                    return win;
                }

                public int getWinTotalBetCoin() {
                    return winTotalBetCoin;
                }

                public int getWinTotalBonusCoin() {
                    return winTotalBonusCoin;
                }
            }
        }
    }
}
