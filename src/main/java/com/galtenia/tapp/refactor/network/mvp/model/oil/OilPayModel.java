package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilPay;

/**
 * @Description: 加油支付
 */

public class OilPayModel extends BaseModel implements IOilPay.IModel {
}
