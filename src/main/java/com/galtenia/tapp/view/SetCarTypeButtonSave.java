/*
 * Loads the saved car type id and name from ShareDataLocal into the inherited cartype fields and
 * shows the name. saveValue writes both values back under the same "carType" and "carType_Id"
 * keys.
 */
package com.galtenia.tapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galtenia.wall.local.ShareDataLocal;

public class SetCarTypeButtonSave extends SetCarTypeButton {

	private ShareDataLocal sdl = ShareDataLocal.getInstance();
	
	public SetCarTypeButtonSave(Context context, AttributeSet attrs) {
		super(context, attrs);
		cartype.cartypeid = sdl.getStringValue("carType_Id", "");
    	cartype.cartypename = sdl.getStringValue("carType", "");
    	driver_car_type.setText(cartype.cartypename);
	}
	
	public void saveValue()
	{
		sdl.setStringValue("carType", cartype.cartypename);
		sdl.setStringValue("carType_Id", cartype.cartypeid);
	}
}
