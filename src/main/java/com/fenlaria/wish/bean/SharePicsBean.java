package com.fenlaria.wish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the share posters (iwishapi/invite/get/picture): each picture's URL and where
 * the invite code is drawn on it (text size in picture pixels, RGB colour, left/baseline as
 * fractions of the width/height). The list is cached through SharedPrefsUtil, so DataBean is
 * Serializable.
 */
public class SharePicsBean {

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
     * No serialVersionUID is declared, so changing these fields breaks reading lists cached by the
     * old class.
     */
    public static class DataBean implements Serializable {

        private String url;
        private float size;
        /**
         * Each channel is used as sent, so 255, 0, 0 gives pure red, and nothing here clamps
         * values outside 0 to 255.
         */
        private int rcolor;
        private int gcolor;
        private int bcolor;
        /**
         * For example, an xportion of 0.5 on a 1080-pixel-wide picture puts the left edge at x
         * 540.
         */
        private float xportion;
        private float yportion;

        public String getUrl() {
            return url;
        }

        public float getSize() {
            return size;
        }

        public int getRcolor() {
            return rcolor;
        }

        public int getGcolor() {
            return gcolor;
        }

        public int getBcolor() {
            return bcolor;
        }

        public float getXportion() {
            return xportion;
        }

        public float getYportion() {
            return yportion;
        }
    }
}
