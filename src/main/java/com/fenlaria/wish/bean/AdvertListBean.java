/*
 * Gson fills these private fields by matching JSON keys to field names and needs no setters.
 * Callers check getErrorCode before reading data.list. Keys missing from the reply leave their
 * fields at null, 0 or false. DataBean carries paging figures next to the items of one page.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the running predictions page (iwishapi/advert/list/started).
 */
public class AdvertListBean {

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
         * total and lastPage are kept as the server sends them; nothing here checks them against
         * the list length.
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
            private String question;
            /**
             * A String here (the list compares it with equals("0".."3")); a JSON number reads fine.
             */
            private String type;
            /**
             * Unlike type, status is parsed as a number.
             */
            private int status;
            private String answerA;
            private String answerB;
            /**
             * Per-answer tallies as the server sends them; nothing here sums or checks them.
             */
            private int answerACount;
            private int answerBCount;
            private long expectCompleteDate;
            private int perCoin;
            private int totalGuessCoin;
            /**
             * Gson uses the field name, so the JSON key is isWatched. It is the only field with a
             * setter, so code can flip it on a loaded item, while Gson alone sets every other
             * field.
             */
            private boolean isWatched;

            public long getId() {
                return id;
            }

            public String getListImgUrl() {
                return listImgUrl;
            }

            public String getQuestion() {
                return question;
            }

            public String getType() {
                return type;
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

            public int getAnswerACount() {
                return answerACount;
            }

            public int getAnswerBCount() {
                return answerBCount;
            }

            public long getExpectCompleteDate() {
                return expectCompleteDate;
            }

            public int getPerCoin() {
                return perCoin;
            }

            public int getTotalGuessCoin() {
                return totalGuessCoin;
            }

            public boolean getIsWatched() {
                return isWatched;
            }

            public void setIsWatched(boolean isWatched) {
                this.isWatched = isWatched;
            }
        }
    }
}
