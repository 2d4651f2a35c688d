/*
 * Holds six String fields describing a linked item and implements Parcelable. writeToParcel writes
 * the fields in declaration order, and the Parcel constructor reads them back in that same order,
 * so the two must be kept in step. The only declared constructor takes a Parcel. isshare is held
 * as text, not as a boolean.
 */
package com.galtenia.tapp.refactor.network.entity.gson.insurance;

import android.os.Parcel;
import android.os.Parcelable;

public class UrlBean implements Parcelable {
    private String imguri;
    private String isshare;
    private String name;
    private String verbal;
    private String url;
    private String introduction;


    /**
     * Reads six strings in the order writeToParcel writes them. readString returns null for a
     * field written as null, so null values survive the round trip, while a reordered read would
     * put each value into the wrong field.
     */
    protected UrlBean(Parcel in) {
        imguri = in.readString();
        isshare = in.readString();
        name = in.readString();
        verbal = in.readString();
        url = in.readString();
        introduction = in.readString();
    }

    /**
     * Used by Android to rebuild UrlBean objects and arrays from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<UrlBean> CREATOR = new Creator<UrlBean>() {
        @Override
        public UrlBean createFromParcel(Parcel in) {
            return new UrlBean(in);
        }

        @Override
        public UrlBean[] newArray(int size) {
            return new UrlBean[size];
        }
    };

    public String getImguri() {
        return imguri;
    }

    public void setImguri(String imguri) {
        this.imguri = imguri;
    }

    public String getIsshare() {
        return isshare;
    }

    public void setIsshare(String isshare) {
        this.isshare = isshare;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVerbal() {
        return verbal;
    }

    public void setVerbal(String verbal) {
        this.verbal = verbal;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imguri);
        dest.writeString(isshare);
        dest.writeString(name);
        dest.writeString(verbal);
        dest.writeString(url);
        dest.writeString(introduction);
    }
}
