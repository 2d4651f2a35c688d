/*
 * Callback interface whose single method receives a city as an int.
 */
package com.galtenia.tapp.core.clickListener;

/*
   城市列表
 */
public interface CityClickListener {
    public void CityClickListener(int city);
}
