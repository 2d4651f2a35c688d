package com.galtenia.tapp.ui.driver.utils.list_view;

import rx.Observable;

/**
 * The ObservableControl whose page requests come straight from its BuildRequest.
 */
public class TestObservable extends ObservableControl {

    @Override
    public Observable getObservable(int pageNum) {
        if (buildRequest == null) {
            return Observable.empty();
        }
        Observable observable = buildRequest.buildRequest(typePosition, pageNum);
        return observable == null ? Observable.empty() : observable;
    }
}
