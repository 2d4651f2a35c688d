/*
 * Holds one page of recharge records together with a sum kept as text. The outer object holds the
 * sum and a PageBean, which holds a total, a last-page flag and the page's ListBean records.
 * ListBean is the only class here that implements Parcelable, so a single record can travel in an
 * Intent while the page and the outer object cannot. Each record can be built empty through its
 * public constructor and setters, or rebuilt from a Parcel.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oilcard;

import java.util.List;

public class RechargeRecordEntity {
    /**
     * A string; nothing here adds up the records or checks it against them.
     */
    private String sum;
    private PageBean page;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private int total;
        /**
         * Stored as set, not derived from total or the list's size.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** Parcelable: the records screen hands a record to its detail screen (getParcelableExtra). */
        public static class ListBean implements android.os.Parcelable {
            private String transid;
            private String cardno;
            private String tradeName;
            private String chargeinType;
            private String amount;
            private String memo;
            /**
             * An int code with no meaning fixed here; 0 when unset.
             */
            private int status;
            private String tradeTime;

            public String getTransid() {
                return transid;
            }

            public void setTransid(String transid) {
                this.transid = transid;
            }

            public String getCardno() {
                return cardno;
            }

            public void setCardno(String cardno) {
                this.cardno = cardno;
            }

            public String getTradeName() {
                return tradeName;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public String getChargeinType() {
                return chargeinType;
            }

            public void setChargeinType(String chargeinType) {
                this.chargeinType = chargeinType;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTradeTime() {
                return tradeTime;
            }

            public void setTradeTime(String tradeTime) {
                this.tradeTime = tradeTime;
            }

            /**
             * Kept public beside the Parcel constructor so records can also be built empty and
             * filled through setters.
             */
            public ListBean() {
            }

            /**
             * Reads the eight values in the order writeToParcel writes them: six strings from
             * transid to memo, the int status seventh, then tradeTime. Moving status to another
             * place on one side only would make every later read take the wrong bytes.
             */
            protected ListBean(android.os.Parcel in) {
                transid = in.readString();
                cardno = in.readString();
                tradeName = in.readString();
                chargeinType = in.readString();
                amount = in.readString();
                memo = in.readString();
                status = in.readInt();
                tradeTime = in.readString();
            }

            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeString(transid);
                dest.writeString(cardno);
                dest.writeString(tradeName);
                dest.writeString(chargeinType);
                dest.writeString(amount);
                dest.writeString(memo);
                dest.writeInt(status);
                dest.writeString(tradeTime);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Creator resolves to Parcelable.Creator only because ListBean implements
             * android.os.Parcelable and so inherits the member type; Android needs this public
             * static field named CREATOR to rebuild a record, and newArray returns an array of
             * nulls.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(android.os.Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
