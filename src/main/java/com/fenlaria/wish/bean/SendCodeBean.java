package com.fenlaria.wish.bean;

/**
 * Gson target for the SMS code request (iwishapi/user/sendCode). When data.needPicCode is true
 * no SMS was sent: the picture code at data.picCodeUrl has to be typed and sent with the next
 * request.
 */
public class SendCodeBean {

    private int errorCode;
    private String reason;
    /**
     * This is null when the reply has no data object, which puts isNeedPicCode() out of reach.
     */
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
         * This reads false when the key is missing.
         */
        private boolean needPicCode;
        private String picCodeUrl;

        public boolean isNeedPicCode() {
            return needPicCode;
        }

        public String getPicCodeUrl() {
            return picCodeUrl;
        }
    }
}
