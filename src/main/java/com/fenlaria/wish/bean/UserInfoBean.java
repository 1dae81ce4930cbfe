/*
 * Holds the decoded reply of the user info request. Gson fills the outer status fields and the
 * nested data object by matching each JSON key to a field of the same name, and the nested classes
 * mirror the nesting of the JSON. Callers only read values through the getters, since nothing here
 * sets them.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the user centre reply (iwishapi/myIndiana/user/info).
 */
public class UserInfoBean {

    private int errorCode;
    private String reason;
    /**
     * Stays null when the reply has no data key, so callers should check the error code, or check
     * for null, before reading nested values.
     */
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String phone;
        /**
         * An int key that is absent from the JSON is left at 0 by Gson, so 0 cannot tell a missing
         * value from a real zero.
         */
        private int coin;
        private String chainAddress;
        private String headImgUrl;
        private int inviteReward;
        /**
         * Is null, not an empty list, when the JSON omits the array; each element is filled from
         * an object's name and url keys.
         */
        private List<AdditionalBean> additional;
        private String chainAddressDetail;
        private String chainAddressName;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public int getCoin() {
            return coin;
        }

        public String getChainAddress() {
            return chainAddress;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getInviteReward() {
            return inviteReward;
        }

        public List<AdditionalBean> getAdditional() {
            return additional;
        }

        public String getChainAddressDetail() {
            return chainAddressDetail;
        }

        public String getChainAddressName() {
            return chainAddressName;
        }

        public static class AdditionalBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
