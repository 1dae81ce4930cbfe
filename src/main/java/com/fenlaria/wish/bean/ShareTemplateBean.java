package com.fenlaria.wish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the share text templates (iwishapi/invite/get/template). The templates are
 * cached as a list through SharedPrefsUtil, so DataBean is Serializable.
 */
public class ShareTemplateBean {

    private int errorCode;
    private String reason;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so changing these fields breaks reading templates cached by
     * the old class.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String description;
        /**
         * This is null when a template has no linkUrl key.
         */
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
