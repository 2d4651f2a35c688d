/*
 * Gson target for the data used to start a union application. The JSON key privinceList fills
 * regionBriefs, and there is also a selectable route count and a default start region.
 */
package com.galtenia.tapp.base.data;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.vo.RegionBrief;

import java.util.List;

public class UnionApplyInitData {
    @SerializedName("privinceList")
    public List<RegionBrief> regionBriefs;
    public String routeCountCanBeSelect;
    public RegionBrief defaultSelectStart;
}
