/*
 * Feeds hand-written reply objects straight into DataObserver.onNext and records which callback
 * fires. Recorder keeps the last DataResponse or BaseError. Each test asserts that one field is
 * set and the other is left null or holds the expected error type.
 */
package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.exception.TokenError;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reply rules of the newer services: status 1 is success, a login status is a token failure, others refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataObserverTest {

    /**
     * CommonListBean<String> is the type onNext must parse the data field into; the success test
     * reads total and list from it.
     */
    static class Recorder extends DataObserver<CommonListBean<String>> {
        DataResponse<CommonListBean<String>> response;
        BaseError error;

        @Override
        protected void onResponse(DataResponse<CommonListBean<String>> response) {
            this.response = response;
        }

        @Override
        protected void onFailed(BaseError error) {
            this.error = error;
        }
    }

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    @Test
    public void successParsesThePageIntoTheDeclaredType() {
        Recorder r = new Recorder();
        // onNext takes the raw JsonObject. With status 1, the data object is converted into the
        // declared page type, giving total 3 and list [a, b, c].
        r.onNext(json("{\"status\":1,\"messages\":\"成功\",\"data\":{\"total\":3,\"list\":[\"a\",\"b\",\"c\"]}}"));
        assertNull(r.error);
        assertEquals(3, r.response.getData().getTotal());
        assertEquals("b", r.response.getData().getList().get(1));
    }

    @Test
    public void aLoginStatusIsATokenFailure() {
        Recorder r = new Recorder();
        // Status 30000004 must go to onFailed as a TokenError and never reach onResponse.
        r.onNext(json("{\"status\":30000004,\"messages\":\"请先登录\"}"));
        assertNull(r.response);
        assertTrue(r.error instanceof TokenError);
    }

    @Test
    public void anyOtherStatusIsABusinessErrorWithTheServerMessage() {
        Recorder r = new Recorder();
        r.onNext(json("{\"status\":30000001,\"messages\":\"请填写反馈内容\"}"));
        assertTrue(r.error instanceof BusinessError);
        assertEquals("请填写反馈内容", r.error.getMessage());
        // mStatus keeps the status as text, so 30000001 is compared as the string "30000001".
        assertEquals("30000001", ((BusinessError) r.error).mStatus);
    }
}
