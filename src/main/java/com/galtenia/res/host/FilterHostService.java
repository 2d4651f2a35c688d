/*
 * Probes a list of hosts one at a time and picks the one whose successful reply to a GET on host
 * plus test path came back fastest. filter() advances an index over the list and each asynchronous
 * OkHttp reply, success or failure, calls filter() again, so probes run strictly in sequence and
 * the chain ends when the index reaches the list length. The fields start, end, diff and
 * highQualityHost carry timing and the best host across those callbacks. setHosts must run before
 * filter, since filter reads the list length, and results are reported on an OkHttp callback
 * thread.
 */
package com.galtenia.res.host;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

class FilterHostService {
    private JSONArray mHosts;

    private final String mTestPath;
    private final OkHttpClient mOkHttpClient;

    public interface Callback {
        void onResult( String domain );
        void onFailure();
    }

    private Callback mCallback;

    FilterHostService(String testPath){
        mTestPath = testPath;

        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel( HttpLoggingInterceptor.Level.BODY))
                .build();
    }

    public void setHosts( JSONArray hosts ){
        this.mHosts = hosts;
        // A null list becomes empty, so the next filter call reports at once instead of throwing.
        if( this.mHosts == null )
            this.mHosts = new JSONArray();
        // A new host list starts a new filtering round
        mIndex = 0;
        diff = -1;
        highQualityHost = null;
    }

    public void setCallback( Callback callback ){
        this.mCallback = callback;
    }

    /**
     * -1 means no host has answered successfully yet in this round; otherwise it holds the
     * shortest elapsed milliseconds seen so far.
     */
    private long diff = -1;
    private String highQualityHost;
    /**
     * 开始检测连接是否可用
     */
    private long start;
    private long end;
    private int mIndex = 0;
    private String currentConectionHost;
    public void filter(){

        // Reached once every host has been tried, or on the first call for an empty list; a round
        // with no successful probe reports failure.
        if( mIndex == mHosts.length() ){
            if( mCallback != null ){
                if( TextUtils.isEmpty(highQualityHost) )
                    mCallback.onFailure();
                else
                    mCallback.onResult( highQualityHost );
            }
        } else {
            String url = mHosts.optString( mIndex++ );
            currentConectionHost = url;
            filter( url + mTestPath );
        }
    }

    private void filter(String url){
        Request.Builder builder = new Request.Builder();
        Request request = builder.get()
                .url( url )
                .build();

        Call call = mOkHttpClient.newCall( request );
        // Timing runs from just before the request is queued to the arrival of a successful
        // response, so connecting is included in the measured time.
        start = System.currentTimeMillis();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onFail();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is closed without being read, because only the status code is used.
                response.close();
                if( response.isSuccessful() ){
                    end = System.currentTimeMillis();
                    onSuccess();
                } else
                    onFail();
            }
        });
    }

    private void onFail(){
        filter();
    }

    private void onSuccess(){
        if( diff == -1 ) {
            diff = end - start;
            highQualityHost = currentConectionHost;
        } else {
            long tmp = end - start;
            // For example, replies of 240 ms then 90 ms first set diff to 240, then replace it
            // with 90 and that host; a tie keeps the earlier host because the test is strict.
            if( tmp < diff ){
                diff = tmp;
                highQualityHost = currentConectionHost;
            }
        }
        filter();
    }
}
