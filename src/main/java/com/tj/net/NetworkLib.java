/*
 * Process-wide singleton holding the session id, secret key and an optional headers provider, read
 * by the request builder when it signs and encrypts requests.
 */
package com.tj.net;

public class NetworkLib {

    private NetworkLib() {}

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static NetworkLib instance = new NetworkLib();

    /**
     * 从服务获得的凭证信息
     */
    private String mSessionId;
    /**
     * 用户可以通过实现该接口提供凭证信息
     */
    public interface HeadersProvider {

        /**
         * 提供sessionId
         * @return sessionId
         */
        String onGetSessionId();
    }

    /**
     * 用户可以自己实现{@link HeadersProvider}， 覆盖方法{@link HeadersProvider#onGetSessionId()}。  从而提供自己的sessionId等字段
     */
    private HeadersProvider mHeadersProvider;

    public static NetworkLib getInstance() {
        return instance;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setHeadersProvider(HeadersProvider provider) {
        this.mHeadersProvider = provider;
    }

    public HeadersProvider getHeadersProvider() {
        return mHeadersProvider;
    }

    private String mSecretKey;

    public String getSecretKey() {
        // Null maps to an empty string, so callers such as produceSecretKey concatenate "" rather
        // than the text "null".
        return mSecretKey==null ? "" : mSecretKey;
    }

    public void setSecretKey(String secretKey) {
        this.mSecretKey = secretKey;
    }
}
