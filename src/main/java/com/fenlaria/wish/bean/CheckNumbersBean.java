/*
 * Gson reads one user's entry in a draw under data: the user's picture, name, phone and total
 * coin, plus a paged ticketList whose items are ranges rather than single numbers.
 */
package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for one user's tickets in a draw (iwishapi/userPrize/viewTicket).
 */
public class CheckNumbersBean {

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

        private String headImgUrl;
        private String nickName;
        private String phone;
        /**
         * Read as a whole number; nothing here ties it to the ticket count.
         */
        private int userTotalCoin;
        private TicketListBean ticketList;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public int getUserTotalCoin() {
            return userTotalCoin;
        }

        public TicketListBean getTicketList() {
            return ticketList;
        }

        public static class TicketListBean {

            /**
             * pages counts pages of ranges, not pages of single tickets.
             */
            private int pages;
            private List<ListBean> list;

            public int getPages() {
                return pages;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A range of ticket numbers, beginTicket to endTicket inclusive (equal for one ticket).
             */
            public static class ListBean {

                /**
                 * A range holds endTicket minus beginTicket plus 1 tickets. For example,
                 * beginTicket 101 and endTicket 105 cover 101 to 105, five tickets, and equal
                 * values give one.
                 */
                private int beginTicket;
                private int endTicket;

                public int getBeginTicket() {
                    return beginTicket;
                }

                public int getEndTicket() {
                    return endTicket;
                }
            }
        }
    }
}
