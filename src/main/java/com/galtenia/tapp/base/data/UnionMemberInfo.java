/*
 * Gson target for one member's contact and route details. Its union entries reuse the Parcelable
 * SpecialUnions type, so they can be handed on to other components.
 */
package com.galtenia.tapp.base.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 联盟成员信息，specialUnions 为该用户所属联盟列表
 */
public class UnionMemberInfo {
    public String tjid;
    public String name;
    public String city;
    public String mobile;
    public String address;
    public String company;
    public String route;
    @SerializedName("specialUnions")
    public List<SpecialUnions> unions;
}
