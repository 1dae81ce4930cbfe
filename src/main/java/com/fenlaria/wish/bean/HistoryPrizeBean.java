/*
 * Holds the past-draws reply as Gson fills it by field name: a code, a reason and a data object
 * wrapping one list of ended draws, each with id, picture, name, price text and end time. Any key
 * the reply leaves out stays 0 or null.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for the past-draws reply (iwishapi/indiana/getHistoryPrize).
 */
public class HistoryPrizeBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The id is an int, so Gson fails the whole parse if a draw id exceeds the int range.
             */
            private int id;
            private String imgUrl;
            private String name;
            private String price;
            private long endTime;

            public int getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
