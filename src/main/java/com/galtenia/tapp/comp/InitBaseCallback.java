package com.galtenia.tapp.comp;

import com.galtenia.wall.remote.ParamMap;

/**
 * 初始化完数据之后的回调
 *
 */
public interface InitBaseCallback {
	/**
	 * 回调
	 *
	 * @param data
	 */
	void callBack(ParamMap data);

}
