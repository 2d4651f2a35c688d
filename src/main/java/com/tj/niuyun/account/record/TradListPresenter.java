/*
 * Builds the paged trade-list request for one year and month, sends it asynchronously through
 * Retrofit, and decrypts the reply's data field. The decrypted JSON object goes to the view's
 * onBindDataView. A network or service error, or data that does not parse as JSON, goes to
 * onServiceError instead.
 */
package com.tj.niuyun.account.record;

import com.tj.app.BasePresenter;
import com.tj.net.ApiManager;
import com.tj.net.AppCallback;
import com.tj.net.CryptoUtils;
import com.tj.net.RequestDataBuilder;
import com.tj.niuyun.entity.ResponseData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TradListPresenter extends BasePresenter<TradListView> {

    public TradListPresenter(TradListView view) {
        super(view);
    }

    public void getTradList(int start, int limit, int year, int month) {
        // The same parameter map is encoded as the body and used to derive the headers, so every
        // field must be added before both calls.
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        params.put("start", start);
        params.put("limit", limit);
        params.put("year", year);
        params.put("month", month);

        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        Call<ResponseData<String>> call = ApiManager.getApiService().tradeList(headers, textData);

        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String message, String data) {
                // The reply's data is Base64 text of Triple-DES ciphertext under the key from
                // produceSecretKey; decrypting it should yield JSON text.
                String dataStr = CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), data);
                try {
                    // A null decrypt result is parsed as an empty string, which throws
                    // JSONException and so ends in the -999 error below.
                    final JSONObject dataJson = new JSONObject(dataStr == null ? "" : dataStr);
                    mView.onBindDataView(dataJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // -999 is a local code for data that could not be read as JSON, apart from the
                    // codes passed through onError.
                    mView.onServiceError(-999, "DATA数据非JSON");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mView.onServiceError(errorCode, errorMsg);
            }
        });
    }

}
