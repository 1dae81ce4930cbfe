/*
 * Holds a paged winners reply decoded by Gson. The outer object carries the status, and the data
 * object carries a page count and one entry per winner. Every value is read back through getters
 * only.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for a draw's winners (iwishapi/userPrize/winner/list).
 */
public class WinnerListBean {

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
         * Is left at 0 if the key is missing, because Gson does not touch absent fields.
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

            private String nickname;
            private String phone;
            /**
             * The snake-case name matches the JSON key as written; Gson maps by field name, so
             * renaming it to camel case would leave it null.
             */
            private String head_img_url;
            private int winTicket;
            private int totalCoin;

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public int getWinTicket() {
                return winTicket;
            }

            public int getTotalCoin() {
                return totalCoin;
            }
        }
    }
}
