/*
 * Holds a parsed advertisement-detail response as plain data, with no logic or validation. The
 * outer object carries an error code, a reason text and a DataBean payload. DataBean holds the
 * viewer's own figures and flags, one AdvertisementBean record, and a list of
 * UserAdvertisementListBean entries. Every member is a field with a getter and setter, so callers
 * read values by walking getData(), then getAdvertisement() or getUserAdvertisementList(). Unset
 * primitives read as 0 or false and unset references as null.
 */
package com.fenlaria.wish.bean;

import java.util.List;

public class AdvertisementDetailBean {

    /**
     * Defaults to 0 when never set, so nothing in this class tells an unset code apart from an
     * explicit 0.
     */
    private int errorCode;
    private String reason;

    /**
     * May be null if never set; a chain such as getData().getCoin() throws NullPointerException in
     * that case, so callers check it first.
     */
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static, it keeps no reference to an enclosing AdvertisementDetailBean and can be built
     * and used on its own.
     */
    public static class DataBean {

        private AdvertisementBean advertisement;
        /**
         * Independent of AdvertisementBean.watched. Setting one leaves the other untouched, and
         * nothing here keeps the two in step.
         */
        private boolean watched;
        private int coin;
        private int myAnswer;
        /**
         * A separate field from AdvertisementBean.totalGuessCoin. The two can hold different
         * numbers, and no code here sums or compares them.
         */
        private int totalGuessCoin;
        private int totalWinCoin;
        private String resultMsg;
        /**
         * Stored as given rather than worked out from myAnswer and the advertisement's answer. No
         * method here compares those values.
         */
        private boolean winner;
        /**
         * Null until set. It can be empty or hold several entries; no ordering or uniqueness by
         * advertisementId is enforced.
         */
        private List<UserAdvertisementListBean> userAdvertisementList;
        /**
         * Each UserAdvertisementListBean also has a watchCoin. This total is not computed from
         * them, so a sum over the list can differ from this value.
         */
        private int watchCoin;

        public AdvertisementBean getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(AdvertisementBean advertisement) {
            this.advertisement = advertisement;
        }

        public boolean isWatched() {
            return watched;
        }

        public void setWatched(boolean watched) {
            this.watched = watched;
        }

        public int getWatchCoin() {
            return watchCoin;
        }

        public void setWatchCoin(int watchCoin) {
            this.watchCoin = watchCoin;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(int myAnswer) {
            this.myAnswer = myAnswer;
        }

        public int getTotalGuessCoin() {
            return totalGuessCoin;
        }

        public void setTotalGuessCoin(int totalGuessCoin) {
            this.totalGuessCoin = totalGuessCoin;
        }

        public int getTotalWinCoin() {
            return totalWinCoin;
        }

        public void setTotalWinCoin(int totalWinCoin) {
            this.totalWinCoin = totalWinCoin;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public boolean isWinner() {
            return winner;
        }

        public void setWinner(boolean winner) {
            this.winner = winner;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean's contents.
         */
        public List<UserAdvertisementListBean> getUserAdvertisementList() {
            return userAdvertisementList;
        }

        /**
         * Keeps the caller's list reference directly. Later changes the caller makes to that list
         * show up here, and passing null clears it.
         */
        public void setUserAdvertisementList(List<UserAdvertisementListBean> userAdvertisementList) {
            this.userAdvertisementList = userAdvertisementList;
        }

        /**
         * One advertisement record: display strings, a question with answer slots A to D and their
         * counts, coin and ratio settings, a top-winner summary and several long timestamps. Like
         * its siblings, it only stores values.
         */
        public static class AdvertisementBean {
            private int id;
            private String name;
            private String description;
            private String listImgUrl;
            private String adUrl;
            /**
             * Only answers A and B have jump and title strings. Answers C and D have no matching
             * fields, so code that treats all four answers alike needs a separate path for them.
             */
            private String answerAJump;
            private String answerATitle;
            private String answerBJump;
            private String answerBTitle;
            private int type;
            private int status;
            private int perCoin;
            private String question;
            private String answerA;
            private int answerACount;
            private String answerB;
            private int answerBCount;
            /**
             * Declared as Object, so any value may be stored here. Callers must check its runtime
             * type, for example with instanceof String, before using it as text.
             */
            private Object answerC;
            /**
             * Each count is a separate int. Nothing sums answerACount through answerDCount or
             * checks the sum against any total.
             */
            private int answerCCount;
            private Object answerD;
            private int answerDCount;
            /**
             * Kept apart from DataBean.myAnswer. Any check whether the viewer chose the right
             * answer has to be done by the caller.
             */
            private int answer;
            /**
             * Both ratios are whole ints, so no fractional value can be stored. No division or
             * percentage is done inside this class.
             */
            private int commissionRatio;
            private String topWinnerName;
            /**
             * Kept as a String, so leading zeros, spaces or symbols survive; a numeric type would
             * drop them.
             */
            private String topWinnerPhone;
            private int topWinnerGuessCoin;
            private int topWinnerWinCoin;
            /**
             * The date fields are longs, whose range goes far beyond int's limit of 2,147,483,647.
             * They read 0 when unset, and nothing here converts units or checks their order.
             */
            private long noMoreGuessDate;
            private long expectCompleteDate;
            private long completeDate;
            private long beginDate;
            private int priority;
            private long createdAt;
            private long updatedAt;
            /**
             * Duplicates the name of DataBean.watched but is a distinct field on the advertisement
             * object.
             */
            private boolean watched;
            private int defaultRatio;
            private int totalGuessCoin;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getListImgUrl() {
                return listImgUrl;
            }

            public void setListImgUrl(String listImgUrl) {
                this.listImgUrl = listImgUrl;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public String getAnswerAJump() {
                return answerAJump;
            }

            public void setAnswerAJump(String answerAJump) {
                this.answerAJump = answerAJump;
            }

            public String getAnswerATitle() {
                return answerATitle;
            }

            public void setAnswerATitle(String answerATitle) {
                this.answerATitle = answerATitle;
            }

            public String getAnswerBJump() {
                return answerBJump;
            }

            public void setAnswerBJump(String answerBJump) {
                this.answerBJump = answerBJump;
            }

            public String getAnswerBTitle() {
                return answerBTitle;
            }

            public void setAnswerBTitle(String answerBTitle) {
                this.answerBTitle = answerBTitle;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPerCoin() {
                return perCoin;
            }

            public void setPerCoin(int perCoin) {
                this.perCoin = perCoin;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getAnswerA() {
                return answerA;
            }

            public void setAnswerA(String answerA) {
                this.answerA = answerA;
            }

            public int getAnswerACount() {
                return answerACount;
            }

            public void setAnswerACount(int answerACount) {
                this.answerACount = answerACount;
            }

            public String getAnswerB() {
                return answerB;
            }

            public void setAnswerB(String answerB) {
                this.answerB = answerB;
            }

            public int getAnswerBCount() {
                return answerBCount;
            }

            public void setAnswerBCount(int answerBCount) {
                this.answerBCount = answerBCount;
            }

            public Object getAnswerC() {
                return answerC;
            }

            public void setAnswerC(Object answerC) {
                this.answerC = answerC;
            }

            public int getAnswerCCount() {
                return answerCCount;
            }

            public void setAnswerCCount(int answerCCount) {
                this.answerCCount = answerCCount;
            }

            public Object getAnswerD() {
                return answerD;
            }

            public void setAnswerD(Object answerD) {
                this.answerD = answerD;
            }

            public int getAnswerDCount() {
                return answerDCount;
            }

            public void setAnswerDCount(int answerDCount) {
                this.answerDCount = answerDCount;
            }

            public int getAnswer() {
                return answer;
            }

            public void setAnswer(int answer) {
                this.answer = answer;
            }

            public int getCommissionRatio() {
                return commissionRatio;
            }

            public void setCommissionRatio(int commissionRatio) {
                this.commissionRatio = commissionRatio;
            }

            public String getTopWinnerName() {
                return topWinnerName;
            }

            public void setTopWinnerName(String topWinnerName) {
                this.topWinnerName = topWinnerName;
            }

            public String getTopWinnerPhone() {
                return topWinnerPhone;
            }

            public void setTopWinnerPhone(String topWinnerPhone) {
                this.topWinnerPhone = topWinnerPhone;
            }

            public int getTopWinnerGuessCoin() {
                return topWinnerGuessCoin;
            }

            public void setTopWinnerGuessCoin(int topWinnerGuessCoin) {
                this.topWinnerGuessCoin = topWinnerGuessCoin;
            }

            public int getTopWinnerWinCoin() {
                return topWinnerWinCoin;
            }

            public void setTopWinnerWinCoin(int topWinnerWinCoin) {
                this.topWinnerWinCoin = topWinnerWinCoin;
            }

            public long getNoMoreGuessDate() {
                return noMoreGuessDate;
            }

            public void setNoMoreGuessDate(long noMoreGuessDate) {
                this.noMoreGuessDate = noMoreGuessDate;
            }

            public long getExpectCompleteDate() {
                return expectCompleteDate;
            }

            public void setExpectCompleteDate(long expectCompleteDate) {
                this.expectCompleteDate = expectCompleteDate;
            }

            public long getCompleteDate() {
                return completeDate;
            }

            public void setCompleteDate(long completeDate) {
                this.completeDate = completeDate;
            }

            public long getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(long beginDate) {
                this.beginDate = beginDate;
            }

            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
            }

            public long getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(long updatedAt) {
                this.updatedAt = updatedAt;
            }

            public boolean isWatched() {
                return watched;
            }

            public void setWatched(boolean watched) {
                this.watched = watched;
            }

            public int getDefaultRatio() {
                return defaultRatio;
            }

            public void setDefaultRatio(int defaultRatio) {
                this.defaultRatio = defaultRatio;
            }

            public int getTotalGuessCoin() {
                return totalGuessCoin;
            }

            public void setTotalGuessCoin(int totalGuessCoin) {
                this.totalGuessCoin = totalGuessCoin;
            }
        }



        /**
         * One per-user entry for an advertisement: the chosen answer as an int and as a String,
         * coins guessed, won and earned by watching, a type code and two timestamps.
         */
        public static class UserAdvertisementListBean {
            private int advertisementId;
            private int answer;
            private long createdAt;
            /**
             * Unlike createdAt, which is a long, this field is an Object. It can be null or any
             * type, and callers must cast after a type check.
             */
            private Object updatedAt;
            private int winCoin;
            /**
             * Stored independently of the int answer. Nothing keeps the two consistent when either
             * is set.
             */
            private String answerValue;
            private int guessCoin;
            private int watchCoin;
            private int type;

            public int getAdvertisementId() {
                return advertisementId;
            }

            public void setAdvertisementId(int advertisementId) {
                this.advertisementId = advertisementId;
            }

            public int getGuessCoin() {
                return guessCoin;
            }

            public void setGuessCoin(int guessCoin) {
                this.guessCoin = guessCoin;
            }

            public int getWatchCoin() {
                return watchCoin;
            }

            public void setWatchCoin(int watchCoin) {
                this.watchCoin = watchCoin;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getAnswer() {
                return answer;
            }

            public void setAnswer(int answer) {
                this.answer = answer;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
            }

            /**
             * Returns Object, so numeric use needs a cast. A direct cast such as (Long) throws
             * ClassCastException if another type was stored.
             */
            public Object getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(Object updatedAt) {
                this.updatedAt = updatedAt;
            }

            public int getWinCoin() {
                return winCoin;
            }

            public void setWinCoin(int winCoin) {
                this.winCoin = winCoin;
            }

            public String getAnswerValue() {
                return answerValue;
            }

            public void setAnswerValue(String answerValue) {
                this.answerValue = answerValue;
            }
        }
    }
}
