/*
 * Holds the criteria of one search (start and end addresses with their ids, car type, length and
 * weight ranges, free keywords, the previous addresses and an int infotype), with every string
 * field starting as the empty string rather than null. It moves between screens in two ways: as a
 * Parcelable through writeToParcel and the private Parcel constructor, which cover all fourteen
 * fields, or through putExtraToIntent and getDataFromIntent, which use named Intent extras.
 * getKeyWordsList turns the address, car type and keyword fields into a set of search terms.
 */
package com.galtenia.tapp.vo;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 搜索关键字
 */
public class SearchKey extends BaseBean {
    /**
     * StringUtils.EMPTY is "", so each field below starts as an empty string, and StringUtils
     * checks on a fresh instance treat it as empty.
     */
    private static final String NULL_STRING = StringUtils.EMPTY;
    public String startAddress = NULL_STRING;
    public String endAddress = NULL_STRING;
    /**
     * 出发地址ID
     */
    public String start_Id = NULL_STRING;
    /**
     * 目的地址ID
     */
    public String end_Id = NULL_STRING;
    /**
     * 车辆名字
     */
    public String carType = NULL_STRING;
    /**
     * 车型ID
     */
    public String carTypeId = NULL_STRING;
    /**
     * 车长始
     */
    public String carLengthStart = NULL_STRING;
    /**
     * 车长止
     */
    public String carLengthEnd = NULL_STRING;
    /**
     * 载重始
     */
    public String carWeightStart = NULL_STRING;
    /**
     * 载重止
     */
    public String carWeightEnd = NULL_STRING;
    /**
     * 关键字
     */
    public String keywords = NULL_STRING;

    /**
     * 出发地址--上次
     */
    public String lastStartAddress = NULL_STRING;
    /**
     * 目的地址--上次
     */
    public String lastEndAddress = NULL_STRING;

    /**
     * Has no initializer beyond Java's 0 and travels only on the Parcel path, not in the Intent
     * extras.
     */
    public int infotype;

    public static final Parcelable.Creator<SearchKey> CREATOR = new Parcelable.Creator<SearchKey>() {
        @Override
        public SearchKey createFromParcel(Parcel in) {
            return new SearchKey(in);
        }

        @Override
        public SearchKey[] newArray(int size) {
            return new SearchKey[size];
        }
    };

    public SearchKey() {
    }

    private SearchKey(Parcel in) {
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        this.start_Id = in.readString();
        this.end_Id = in.readString();
        this.carType = in.readString();
        this.carTypeId = in.readString();
        this.carLengthStart = in.readString();
        this.carLengthEnd = in.readString();
        this.carWeightStart = in.readString();
        this.carWeightEnd = in.readString();
        this.keywords = in.readString();
        this.lastStartAddress = in.readString();
        this.lastEndAddress = in.readString();
        // infotype is the only int and comes last, matching the final writeInt in writeToParcel.
        this.infotype = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startAddress);
        dest.writeString(endAddress);
        dest.writeString(start_Id);
        dest.writeString(end_Id);
        dest.writeString(carType);
        dest.writeString(carTypeId);
        dest.writeString(carLengthStart);
        dest.writeString(carLengthEnd);
        dest.writeString(carWeightStart);
        dest.writeString(carWeightEnd);
        dest.writeString(keywords);
        dest.writeString(lastStartAddress);
        dest.writeString(lastEndAddress);
        dest.writeInt(infotype);
    }

    @Override
    public void loadFromServerMapData(ParamMap args) {
    }

    @Override
    public String toString() {
        // Only the start and end addresses and their ids appear; the car, weight and keyword
        // fields are left out.
        return "startAddress:" + startAddress + "start_Id：" + start_Id + "\n" +
                "endAddress:" + endAddress + "end_Id：" + end_Id + "\n";
    }

    /**
     * 把一个SearchKey中的值转换成Intent
     */
    public static Intent putExtraToIntent(SearchKey item) {
        Intent data = new Intent();
        // Each extra key equals the field name, and getDataFromIntent must use the same strings to
        // read the values back.
        data.putExtra("startAddress", item.startAddress);
        data.putExtra("endAddress", item.endAddress);
        data.putExtra("start_Id", item.start_Id);
        data.putExtra("end_Id", item.end_Id);
        data.putExtra("carType", item.carType);
        data.putExtra("carTypeId", item.carTypeId);
        data.putExtra("carLengthStart", item.carLengthStart);
        data.putExtra("carLengthEnd", item.carLengthEnd);
        data.putExtra("carWeightStart", item.carWeightStart);
        data.putExtra("carWeightEnd", item.carWeightEnd);
        data.putExtra("keywords", item.keywords);
        data.putExtra("lastStartAddress", item.lastStartAddress);//缓存上次出发地址
        data.putExtra("lastEndAddress", item.lastEndAddress);//缓存上次目的地址
        return data;
    }

    /**
     * 得到上一个Intent中存放的数据
     */
    public static SearchKey getDataFromIntent(Intent data) {
        // Starts from a fresh instance, so fields not read below (lastStartAddress,
        // lastEndAddress, infotype) keep their defaults of "" and 0. getStringExtra returns null
        // for an absent key, so a field whose extra is missing becomes null instead of "".
        SearchKey item = new SearchKey();
        item.startAddress = data.getStringExtra("startAddress");
        item.endAddress = data.getStringExtra("endAddress");
        item.start_Id = data.getStringExtra("start_Id");
        item.end_Id = data.getStringExtra("end_Id");
        item.carType = data.getStringExtra("carType");
        item.carTypeId = data.getStringExtra("carTypeId");
        item.carLengthStart = data.getStringExtra("carLengthStart");
        item.carLengthEnd = data.getStringExtra("carLengthEnd");
        item.carWeightStart = data.getStringExtra("carWeightStart");
        item.carWeightEnd = data.getStringExtra("carWeightEnd");
        item.keywords = data.getStringExtra("keywords");
        return item;
    }

    /**
     * 获取搜索关键字列表
     */
    public Set<String> getKeyWordsList() {
        // A HashSet drops duplicates and keeps no order, so a term that appears in both addresses
        // is stored once.
        Set<String> l = new HashSet<String>();
        if (StringUtils.isNotEmpty(startAddress)) {
            // StringUtils.split with no separator splits on whitespace and skips empty tokens, so
            // "a  b" gives {"a", "b"}.
            String[] ss = StringUtils.split(startAddress);
            for (int i = 0; i < ss.length; i++) {
                l.add(ss[i]);
            }
        }
        if (StringUtils.isNotEmpty(endAddress)) {
            String[] ss = StringUtils.split(endAddress);
            for (int i = 0; i < ss.length; i++) {
                l.add(ss[i]);
            }
        }
        if (StringUtils.isNotEmpty(carType)) {
            // carType is added whole, not split, so a multi-word car type stays a single term.
            l.add(carType);
        }
        if (StringUtils.isNotEmpty(keywords)) {
            // Keywords are split the same way as the addresses. For keywords "box truck" and
            // startAddress "box", the set ends as {"box", "truck"}.
            String[] ss = StringUtils.split(keywords);
            for (int i = 0; i < ss.length; i++) {
                l.add(ss[i]);
            }
        }
        return l;
    }
}
