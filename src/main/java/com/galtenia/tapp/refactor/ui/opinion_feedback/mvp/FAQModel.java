/*
 * Adds no members to BaseModel; FAQPresenter creates it as its model.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;

public class FAQModel extends BaseModel implements IFAQ.IModel {
}
