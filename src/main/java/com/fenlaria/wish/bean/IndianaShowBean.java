/*
 * Holds the app config reply. Only showIndiana is read; it stays false when its key is absent, and
 * a missing data object makes getData return null.
 */
package com.fenlaria.wish.bean;

/**
 * Gson target for the app config reply (iwishapi/config/app).
 */
public class IndianaShowBean {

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

        private boolean showIndiana;

        public boolean isShowIndiana() {
            return showIndiana;
        }
    }
}
