/*
 * Declares the feedback model with no members of its own, so it adds nothing beyond BaseModel.
 */
package com.galtenia.tapp.refactor.network.mvp.model.opinion_feedback;

import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.opinion_feedback.IOpinionFeedback;

public class OpinionFeedbackModel extends BaseModel implements IOpinionFeedback.IModel {
}
