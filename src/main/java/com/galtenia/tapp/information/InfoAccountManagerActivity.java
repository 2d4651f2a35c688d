/*
 * Fills the inherited userId and userName from the stored user information before super.onCreate,
 * so both are already set when the base account screen's setup runs.
 */
package com.galtenia.tapp.information;

import android.os.Bundle;

import com.galtenia.tapp.comp.AccountManagerActivity;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.wall.local.ShareDataLocal;

public class InfoAccountManagerActivity extends AccountManagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UserInformationInfo info = ShareDataLocal.getInstance().getUserInformationInfo();
		userId = info.tjid;
		userName = info.name;
		super.onCreate(savedInstanceState);
	}

}
