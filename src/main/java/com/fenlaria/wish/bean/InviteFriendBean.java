/*
 * Holds one page of the invited-friends reply: an envelope, then a page count and a list of
 * invitees, each with picture, nickname, phone and the bonus points earned from them.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for a page of invited friends (iwishapi/invite/list).
 */
public class InviteFriendBean {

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
         * Total pages; it stays 0 when the key is absent.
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

            private String inviteeHeadImgUrl;
            private String inviteeNickname;
            private String inviteePhone;
            /**
             * Points credited to me, the inviter, for this invitee. It is an int, so Gson fails
             * the parse on a value past the int range.
             */
            private int inviterBonusCoin;

            public String getInviteeHeadImgUrl() {
                return inviteeHeadImgUrl;
            }

            public String getInviteeNickname() {
                return inviteeNickname;
            }

            public String getInviteePhone() {
                return inviteePhone;
            }

            public int getInviterBonusCoin() {
                return inviterBonusCoin;
            }
        }
    }
}
