/*
 * Holds the login/register reply. Data carries the session token and the profile, all as strings,
 * so ids and codes that look numeric keep their exact text, leading zeros included.
 */
package com.fenlaria.wish.bean;

/**
 * Gson target for the login/register reply (iwishapi/user/login): the token and the profile the
 * app keeps in its preferences.
 */
public class LoginBean {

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
         * The session token; it is null when data is present but the key is absent.
         */
        private String token;
        /**
         * The user id is kept as a string, unlike the numeric ids in the other replies.
         */
        private String userId;
        private String phone;
        private String nickname;
        private String chainAddress;
        private String inviteCode;
        private String headImgUrl;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getChainAddress() {
            return chainAddress;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
