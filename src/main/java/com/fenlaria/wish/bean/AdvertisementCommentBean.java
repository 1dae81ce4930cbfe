/*
 * Gson fills one page of comments under data, with the page count beside the list; callers check
 * getErrorCode first.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for a page of comments on a prediction (iwishapi/advert/comment/list).
 */
public class AdvertisementCommentBean {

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

        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * AdvertisementCommentListAdapter shows phone when nickName is empty and a default
             * icon when headImgUrl is empty, so either can be missing without breaking a row.
             */
            private String nickName;
            private String phone;
            private String headImgUrl;
            private String content;
            /**
             * A long that the adapter passes straight to AppUtils.formatDate.
             */
            private long createdAt;

            public String getNickName() {
                return nickName;
            }

            public String getPhone() {
                return phone;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getContent() {
                return content;
            }

            public long getCreatedAt() {
                return createdAt;
            }
        }
    }
}
