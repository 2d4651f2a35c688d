/*
 * Wraps a list of received binding requests; each ListBean has the requester's name and mobile, a
 * createtime long, an int status, the receivedbindingid, an id and a memo. The outer class only
 * holds the list, which stays null until set.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class BindingsReceivedBean implements Serializable {
    /**
     * Java serialization writes each element, so ListBean must stay Serializable too.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a ListBean can be created without an outer instance.
     */
    public static class ListBean implements Serializable {
        private String requestName;
        private String requestMobile;
        /**
         * A long that reads 0 until set.
         */
        private long createtime;
        /**
         * An int with no named values in this class; it reads 0 until set.
         */
        private int status;
        private String receivedbindingid;
        private String id;
        private String memo;

        public String getRequestName() {
            return requestName;
        }

        public void setRequestName(String requestName) {
            this.requestName = requestName;
        }

        public String getRequestMobile() {
            return requestMobile;
        }

        public void setRequestMobile(String requestMobile) {
            this.requestMobile = requestMobile;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReceivedbindingid() {
            return receivedbindingid;
        }

        public void setReceivedbindingid(String receivedbindingid) {
            this.receivedbindingid = receivedbindingid;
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
    }
}
