/*
 * Driver account screen that fills the inherited userId and userName from the locally stored
 * driver profile before the parent onCreate runs, so the parent already sees them set.
 */
package com.galtenia.tapp.driver;

import android.os.Bundle;

import com.galtenia.tapp.comp.AccountManagerActivity;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.wall.local.ShareDataLocal;

public class DriverAccountManagerActivity extends AccountManagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UserDriverInfo driverInfo = ShareDataLocal.getInstance().getUserDriverInfo();
		userId = driverInfo.tjid;
		userName = driverInfo.name;
		super.onCreate(savedInstanceState);
	}
	
}
