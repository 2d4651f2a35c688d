/*
 * Page of message items in the shape that ObservableControl.PageData expects: getList supplies the
 * items, and pageNum records whatever page number the caller sets. The outer object is
 * Serializable, while its items are Parcelable and can be written to a Parcel on their own.
 */
package com.galtenia.tapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.ui.driver.utils.list_view.ObservableControl;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable, ObservableControl.PageData {
    private List<ListBean> list;
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Overrides the PageData accessor and returns the stored list, which is null until setList is
     * called.
     */
    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Parcelable only. writeToParcel and the Parcel constructor must keep the same field order:
     * title, createtime as a long, content, then type as an int.
     */
    public static class ListBean implements Parcelable {
        private String title;
        /**
         * Kept as a long; a value of 0 means the field was never set or was set to 0.
         */
        private long createtime;
        private String content;
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            title = in.readString();
            createtime = in.readLong();
            content = in.readString();
            type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeLong(createtime);
            dest.writeString(content);
            dest.writeInt(type);
        }

        /**
         * Android looks up this static field by the name CREATOR when it unparcels a ListBean.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
