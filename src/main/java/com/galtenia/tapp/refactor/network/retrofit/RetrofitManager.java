/*
 * Builds Retrofit instances on an OkHttp client with a disk cache, one cache interceptor used at
 * two stages, a header interceptor, 120-second connect, read and write timeouts, and TLS trust
 * limited to certificates read from the raw cert resource. getRetrofit calls getOkHttpClient. That
 * method gets its socket factory from createSSLSocketFactory, which loads those certificates
 * through createTrustManagers. Every call builds a new client and Cache object, and no state is
 * kept in static fields.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.galtenia.tapp.core.CoreApp;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.EncryptConverterFactory;
import com.galtenia.tapp.network.HeaderInterceptor;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitManager {
    /**
     * Throwing an Error, rather than only hiding the constructor, also stops the class being
     * created through reflection.
     */
    private RetrofitManager() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * url must end with a slash or Retrofit's baseUrl throws; the relative paths in the service
     * interfaces resolve against it.
     */
    public static Retrofit getRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new EncryptConverterFactory())
                .build();

    }

    private static OkHttpClient getOkHttpClient() {
        // The same instance is registered as both a network and an application interceptor, so it
        // acts on each call on both sides of OkHttp's cache layer.
        CacheInterceptor cacheInterceptor = new CacheInterceptor().setRealTimeRequest(true).setCachePastDueTime(20);

        CoreApp.getAppContext().getResources().openRawResource(R.raw.cert);

        // 100 * 1024 * 1024 is 104,857,600 bytes, kept under HttpCache in the app cache directory.
        return new OkHttpClient.Builder()
                .cache(new Cache(new File(CoreApp.getInstance().getCacheDir(), "HttpCache"), 100 * 1024 * 1024))
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .sslSocketFactory(createSSLSocketFactory())//添加证书校验
                .hostnameVerifier(new SafeHostnameVerifier())
                .build();
    }

    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, createTrustManagers(), new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    private static TrustManager[] createTrustManagers() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        InputStream in = CoreApp.getAppContext().getResources().openRawResource(R.raw.cert);
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            int index = 0;
            // Aliases run cert0, cert1 and so on, so every certificate in the resource becomes a
            // trusted entry.
            for (Certificate certificate : cf.generateCertificates(in)) {
                keyStore.setCertificateEntry("cert" + index++, certificate);
            }
        } finally {
            in.close();
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        return tmf.getTrustManagers();
    }

    private static class SafeHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Only the host parsed from this fixed URL reaches the platform verifier; every other
            // host name fails.
            if (HttpUrl.parse("https://api.example/").host().equals(hostname))
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            return false;
        }
    }
}
