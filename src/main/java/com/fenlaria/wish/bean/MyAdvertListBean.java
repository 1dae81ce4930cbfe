/*
 * Holds one page of my predictions: an envelope, then data with the total, the last page number
 * and a list. Each entry is a question with two answers, my stake on each and the outcome fields.
 * Gson leaves missing ints at 0 and a missing boolean false, so an entry without a win key reads
 * as lost.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the page of my predictions (iwishapi/advert/list/my).
 */
public class MyAdvertListBean {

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
         * total and lastPage describe the whole set, while list holds one page only.
         */
        private int total;
        private int lastPage;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public int getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private long id;
            private String listImgUrl;
            private int type;
            private String question;
            private long expectCompleteDate;
            private int status;
            private String answerA;
            private String answerB;
            /** My stake on answer A / answer B. */
            private int answer1TotalGuess;
            /**
             * Read together with answer1TotalGuess: staking 30 on A and 20 on B gives a total
             * stake of 50 on the prediction, as totalBetCoin reports.
             */
            private int answer2TotalGuess;
            /** My total stake on this prediction (the amount lost on a loss). */
            private int totalBetCoin;
            /**
             * It is false both on a loss and when the key is absent, so a false win alone does not
             * show the prediction was settled.
             */
            private boolean win;
            /**
             * The winning stake and the bonus points paid on it; each stays 0 when its key is
             * absent.
             */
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

            public int getTotalBetCoin() {
                return totalBetCoin;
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
