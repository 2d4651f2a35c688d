package com.galtenia.tapp.ui.driver.utils.list_view;

import java.util.List;

import rx.Observable;

/**
 * Builds the request of one page of a list.
 */
public abstract class ObservableControl {

    public interface BuildRequest {
        Observable buildRequest(int typePosition, int pageNum);
    }

    /**
     * What a page request emits when it is not a plain list: the rows of that page.
     */
    public interface PageData {
        List getList();
    }

    protected BuildRequest buildRequest;
    protected int typePosition;

    public void setBuildRequest(BuildRequest buildRequest) {
        this.buildRequest = buildRequest;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

    public abstract Observable getObservable(int pageNum);
}
