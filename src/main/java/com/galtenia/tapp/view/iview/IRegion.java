/*
 * Declares a three-level region source for a picker: provinces, cities and countries come back as
 * RegionBrief collections, and choosing a province or city also takes a MethodFinished callback.
 */
package com.galtenia.tapp.view.iview;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.vo.RegionBrief;

import java.util.Collection;

public interface IRegion {
	public static final String UNION = "UNION_START";

	public void setContext(Context context);

	public boolean isCanChoose();

	public Collection<RegionBrief> getProvinces();

	public Collection<RegionBrief> getCitys();

	public Collection<RegionBrief> getCountrys();

	public void setProvince(RegionBrief item,BaseMethed.MethodFinished onRegionOk);

	public void setCity(RegionBrief item,BaseMethed.MethodFinished onRegionOk);

	public boolean hasNextLevel();

	public boolean hasCurrentLevel();

}
