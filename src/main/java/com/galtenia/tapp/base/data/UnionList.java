/*
 * One page of unions: JSON key specialUnions fills unions, alongside a count.
 */
package com.galtenia.tapp.base.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnionList {
    @SerializedName("specialUnions")
    public List<SpecialUnions> unions;
    public int count;
}
