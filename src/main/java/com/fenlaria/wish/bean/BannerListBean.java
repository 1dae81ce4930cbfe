/*
 * Unlike the other replies here, data is a JSON array read straight into a list of banners. Only
 * data has a getter, so callers see neither errorCode nor reason.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the banner list reply (iwishapi/indiana/getBannerList).
 */
public class BannerListBean {

    private int errorCode;
    private String reason;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String imgUrl;
        private int bannerType;
        private String jumpUrl;
        private String bannerTitle;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getBannerTitle() {
            return bannerTitle;
        }
    }
}
