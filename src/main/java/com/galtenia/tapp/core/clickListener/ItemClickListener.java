/*
 * Callback interface with one method receiving an item name string.
 */
package com.galtenia.tapp.core.clickListener;

/*
  单条  （其余部分点击事件）
 */
public interface ItemClickListener {
   public void ItemClickListener(String itemName);
}
