/*
 * Binds an opinion feedback view to an OpinionFeedbackModel and declares no requests of its own
 * beyond the constructor and createModel.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.opinion_feedback;

import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.opinion_feedback.IOpinionFeedback;
import com.galtenia.tapp.refactor.network.mvp.model.opinion_feedback.OpinionFeedbackModel;

public class OpinionFeedbackPresenter extends BasePresenter<IOpinionFeedback.IModel, IOpinionFeedback.IView> implements
        IOpinionFeedback.IPresenter {
    public OpinionFeedbackPresenter(IOpinionFeedback.IView view) {
        super(view);
    }

    @Override
    protected IOpinionFeedback.IModel createModel() {
        // Supplies a new OpinionFeedbackModel to the base class.
        return new OpinionFeedbackModel();
    }

}
