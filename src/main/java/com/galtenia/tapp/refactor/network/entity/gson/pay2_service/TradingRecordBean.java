/*
 * Models a response that adds a CommonListBean of trade records to whatever BaseResponse holds,
 * with each record a nested DataBean. DataBean keeps amounts and balances as strings. It passes
 * amount and balance through DataUtil.handleDouble1 on the way out, and getType turns the int type
 * code into a Chinese label. A DataBean can also travel between Android components through a
 * Parcel, and its Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.util.DataUtil;

public class TradingRecordBean extends BaseResponse {

    /**
     * The list is typed with DataBean, so its items are the nested class below.
     */
    private CommonListBean<DataBean> data;

    public CommonListBean<DataBean> getData() {
        return data;
    }

    public void setData(CommonListBean<DataBean> data) {
        this.data = data;
    }

    /**
     * The Parcel order (amount, amountstr, balance, balanceendstr, then the rest) differs from the
     * order the fields are declared in. Only the match between DataBean(Parcel) and writeToParcel
     * matters.
     */
    public static class DataBean implements Parcelable {

        private String amount;
        private String balance;
        private String id;
        private String memo;
        private int status;
        private int symbol;
        private String tradename;
        private String tradeobject;
        private String tradeobjname;
        private long tradetime;
        private String transid;
        private int type;

        //金额（手续费）
        private String amountstr;
        /**
         * amountstr and balanceendstr are returned exactly as set. By contrast, the amount and
         * balance getters go through DataUtil.handleDouble1.
         */
        private String balanceendstr;

        public String getAmountstr() {
            return amountstr;
        }

        public void setAmountstr(String amountstr) {
            this.amountstr = amountstr;
        }

        public String getBalanceendstr() {
            return balanceendstr;
        }

        public void setBalanceendstr(String balanceendstr) {
            this.balanceendstr = balanceendstr;
        }

        public String getAmount() {
            // Returns the stored string after DataUtil.handleDouble1, so a value read back need
            // not equal what setAmount stored. writeToParcel still sends the raw field.
            return DataUtil.handleDouble1(amount);
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBalance() {
            // Same handling as getAmount, applied to the balance field.
            return DataUtil.handleDouble1(balance);
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getSymbol() {
            return symbol;
        }

        public void setSymbol(int symbol) {
            this.symbol = symbol;
        }

        public String getTradename() {
            return tradename;
        }

        public void setTradename(String tradename) {
            this.tradename = tradename;
        }

        public String getTradeobject() {
            return tradeobject;
        }

        public void setTradeobject(String tradeobject) {
            this.tradeobject = tradeobject;
        }

        public String getTradeobjname() {
            return tradeobjname;
        }

        public void setTradeobjname(String tradeobjname) {
            this.tradeobjname = tradeobjname;
        }

        public long getTradetime() {
            return tradetime;
        }

        public void setTradetime(long tradetime) {
            this.tradetime = tradetime;
        }

        public String getTransid() {
            return transid;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }

        public String getType() {
            // Maps codes 0 to 6 to fixed Chinese labels, and any other code, negative ones
            // included, to an empty string. For example, type 4 gives "ETC业务" and type 7 gives "".
            // No getter returns the int code itself, so only setType and the Parcel path see the
            // number.
            if (type == 0) {
                // Code 0 yields the generic heading label meaning transaction type, not a specific
                // business.
                return "交易类型";
            } else if (type == 1) {
                return "个人零钱业务";
            } else if (type == 2) {
                return "无车承运业务";
            } else if (type == 3) {
                return "油品业务";
            } else if (type == 4) {
                return "ETC业务";
            } else if (type == 5) {
                return "保险业务";
            } else if (type == 6) {
                return "账务结算";
            }
            return "";
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Android requires this public static CREATOR to rebuild a DataBean from a Parcel.
         * Renaming it or making it non-static breaks unparcelling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Lets callers build an empty record and fill it with setters, since the Parcel
         * constructor is protected.
         */
        public DataBean() {
        }

        /**
         * Reads strings, ints and the single long in the same sequence writeToParcel writes them.
         * Changing one side alone misaligns every later field, and a long read where an int was
         * written also shifts the position.
         */
        protected DataBean(Parcel in) {
            amount = in.readString();
            amountstr = in.readString();
            balance = in.readString();
            balanceendstr = in.readString();
            id = in.readString();
            memo = in.readString();
            status = in.readInt();
            symbol = in.readInt();
            tradename = in.readString();
            tradeobject = in.readString();
            tradeobjname = in.readString();
            tradetime = in.readLong();
            transid = in.readString();
            type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(amount);
            dest.writeString(amountstr);
            dest.writeString(balance);
            dest.writeString(balanceendstr);
            dest.writeString(id);
            dest.writeString(memo);
            dest.writeInt(status);
            dest.writeInt(symbol);
            dest.writeString(tradename);
            dest.writeString(tradeobject);
            dest.writeString(tradeobjname);
            dest.writeLong(tradetime);
            dest.writeString(transid);
            dest.writeInt(type);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }
    }


}
