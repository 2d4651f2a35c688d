/*
 * Gson reply for a bank's branch list: data wraps bankNodeList, a list of Parcelable branch
 * entries that each hold a code and a name. Reaching the list takes two steps, getData() then
 * getBankNodeList(), and either step can return null when the reply lacks that part.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import java.util.List;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行支行（网点）列表
 */
public class BankBranchBean extends BaseResponse {
    private BankNodeBean data;

    public BankNodeBean getData() {
        return data;
    }

    public void setData(BankNodeBean data) {
        this.data = data;
    }

    /**
     * Extra level matching the reply's nesting, data.bankNodeList; Gson maps the list only through
     * this wrapper's field name.
     */
    public static class BankNodeBean {
        private List<DataBean> bankNodeList;

        public List<DataBean> getBankNodeList() {
            return bankNodeList;
        }

        public void setBankNodeList(List<DataBean> bankNodeList) {
            this.bankNodeList = bankNodeList;
        }
    }


    public static class DataBean implements Parcelable {
        private String nodeCode;
        private String nodeName;

        public DataBean() {
        }

        /**
         * Reads nodeCode then nodeName, the same order writeToParcel uses; the two methods must
         * change together.
         */
        protected DataBean(Parcel in) {
            nodeCode = in.readString();
            nodeName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nodeCode);
            dest.writeString(nodeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel calls createFromParcel for each branch and newArray for typed arrays of branches.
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

        public String getNodeCode() {
            return nodeCode;
        }

        public void setNodeCode(String nodeCode) {
            this.nodeCode = nodeCode;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

    }
}
