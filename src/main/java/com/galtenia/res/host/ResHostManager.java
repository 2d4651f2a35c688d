/*
 * Picks a working host by first probing a cached host list, then falling back to fetching the list
 * from a primary host and then from a default host, and probing whichever list arrives. The flags
 * isFilterLocal, isGetHostsFromListService and isGetHostsFromDefService record which stage is
 * running, and the shared remote and filter callbacks branch on them. startLoad begins the chain;
 * the caller's Callback receives a host URL, with the default host URL as the answer when nothing
 * better is found. After a cached list probes successfully, a background fetch from the chosen
 * host only refreshes the cache.
 */
package com.galtenia.res.host;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get Best Access Host
 */
public class ResHostManager {

    private Context mContext;

    /**
     * Host the host list is first requested from
     */
    private String mListHostUrl;
    /**
     * 当mListHostUrl不可用时作为备用访问域名地址
     */
    private String mDefHostUrl;

    /**
     * Appended to each candidate host to form its probe URL.
     */
    private String mTestPath;
    /**
     * Appended to a host to form the URL that returns the host list.
     */
    private String mListPath;

    private Callback mCallback;

    private final LocalHostManager mLocalHostManager;
    private final RemoteHostManager mRemoteHostManager;
    private final FilterHostService mFilterHostService;

    /**
     * True only while the probed list came from the cache; it decides whether a probe failure
     * escalates to the list service or ends with the default host.
     */
    private boolean isFilterLocal = false;
    /**
     * The two fetch methods set these as a pair so at most one is true; both false marks the
     * background cache refresh.
     */
    private boolean isGetHostsFromListService = false;
    private boolean isGetHostsFromDefService = false;

    private ResHostManager(Context context, String listHostUrl, String defHostUrl,
                           String testPath, String listPath){
        mContext = context;
        mListHostUrl = listHostUrl;
        mDefHostUrl = defHostUrl;
        mTestPath = testPath;
        mListPath = listPath;

        mLocalHostManager = new LocalHostManager( context );

        // Created with the list host, but every fetch sets its URL again through changeUrl.
        mRemoteHostManager = new RemoteHostManager( mListHostUrl );
        mRemoteHostManager.setCallback( mRemoteHostManagerCallback );

        mFilterHostService = new FilterHostService( mTestPath );
        mFilterHostService.setCallback( mFilterHostServiceCallback );
    }

    /**
     * 远程地址获取回调
     */
    private RemoteHostManager.Callback mRemoteHostManagerCallback = new RemoteHostManager.Callback() {
        @Override
        public void onResult(String json) {
            // Primary-host reply: a code of 0 with data.res.list caches and probes that list; any
            // other shape or a parse error moves on to the default host.
            if( isGetHostsFromListService ){
                try {
                    JSONObject object = new JSONObject( json );
                    if( object.optInt("code") == 0 ){
                        JSONObject data = object.optJSONObject( "data" );
                        if( data != null ){
                            String str = data.toString();
                            if( !TextUtils.isEmpty(str) && data.has("res")){
                                JSONObject resData = data.optJSONObject("res");
                                // The caller gets the whole res object before any probing, even
                                // when it has no list.
                                if( mCallback != null )
                                    mCallback.onResultData(resData);

                                if( resData.has("list") ){
                                    JSONArray hosts = resData.optJSONArray("list");

                                    mLocalHostManager.saveOilHosts(hosts.toString());
                                    // Clearing isFilterLocal makes a probe failure of this fresh
                                    // list end with the default host instead of fetching again.
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts( hosts );
                                    mFilterHostService.filter();
                                    return;
                                }
                            }

                        }
                    }
                    getHostsFromDefService();
                } catch (JSONException e){
                    getHostsFromDefService();
                }
            } else if( isGetHostsFromDefService ){
                try {
                    JSONObject object = new JSONObject( json );
                    if( object.optInt("code") == 0 ){
                        JSONObject data = object.optJSONObject( "data" );
                        if( data != null ){
                            String str = data.toString();
                            if( !TextUtils.isEmpty(str) && data.has("res")){
                                JSONObject resData = data.optJSONObject("res");
                                if( mCallback != null )
                                    mCallback.onResultData(resData);

                                if( resData.has("list") ){
                                    JSONArray hosts = resData.optJSONArray("list");

                                    mLocalHostManager.saveOilHosts(hosts.toString());
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts( hosts );
                                    mFilterHostService.filter();
                                    return;
                                }
                            }

                        }
                    }
                    if( mCallback != null )
                        mCallback.onResult( mDefHostUrl );
                } catch (JSONException e){
                    if( mCallback != null )
                        mCallback.onResult( mDefHostUrl );
                }
            } else {
                // Background refresh after a cached host won: only the cache is updated, and the
                // caller is neither notified nor is anything probed again.
                try {
                    JSONObject object = new JSONObject( json );
                    if( object.optInt("code") == 0 ){
                        JSONObject data = object.optJSONObject( "data" );
                        if( data != null ){
                            String str = data.toString();
                            if( !TextUtils.isEmpty(str) ){
                                JSONObject resData = data.optJSONObject("res");
                                JSONArray hosts = resData != null ? resData.optJSONArray("list") : null;
                                if( hosts != null )
                                    mLocalHostManager.saveOilHosts(hosts.toString());
                            }
                        }
                    }
                } catch (JSONException e){

                }
            }
        }

        // A network failure follows the same fallback as a bad reply; during the background
        // refresh it is ignored.
        @Override
        public void onFailure() {
            if( isGetHostsFromListService )
                getHostsFromDefService();
            else if( isGetHostsFromDefService ) {
                if( mCallback != null )
                    mCallback.onResult( mDefHostUrl );
            }
        }
    };

    /**
     * 过滤域名回调
     */
    private FilterHostService.Callback mFilterHostServiceCallback = new FilterHostService.Callback() {
        // A winner from the cached list goes to the caller at once and then serves as the host for
        // refreshing the list in the background.
        @Override
        public void onResult(String url) {
            if( isFilterLocal ) {
                if( mCallback != null )
                    mCallback.onResult( url );

                // Clearing both flags routes the coming remote reply to the cache-only branch.
                isGetHostsFromDefService = false;
                isGetHostsFromListService = false;
                mRemoteHostManager.changeUrl( url + mListPath);
                mRemoteHostManager.getHosts();
            } else {
                if( mCallback != null )
                    mCallback.onResult( url );
            }
        }

        // When no cached host answers, the list is fetched remotely; when a freshly fetched list
        // fails, the default host URL is the final answer.
        @Override
        public void onFailure() {
            if( isFilterLocal )
                getHostsFromListService();
            else {
                if( mCallback != null )
                    mCallback.onResult( mDefHostUrl );
            }
        }
    };

    public void setCallback( Callback callback){
        this.mCallback = callback;
    }

    public interface Callback {
        void onResult( String resultUrl );

        void onResultData( JSONObject data );
    }

    /**
     * Each call starts over from the cache, reusing the single FilterHostService and
     * RemoteHostManager built in the constructor.
     */
    public void startLoad(){
        getHostsFromLocal();
    }
    /**
     * Step 1
     */
    private void getHostsFromLocal() {
        // A stored list is probed even when empty; an empty list fails at once and leads on to the
        // list service.
        JSONArray array = mLocalHostManager.getOilHosts();
        if( array != null ){
            // Filter
            isFilterLocal = true;
            filterHosts( array );
        } else {
            // Get Remote
            getHostsFromListService();
        }
    }

    /**
     * Step 2
     */
    private void filterHosts(JSONArray array) {
        mFilterHostService.setHosts( array );
        mFilterHostService.filter();
    }

    /**
     * Requests the host list from the list host
     */
    private void getHostsFromListService() {
        // The flags are set before the request so the shared remote callback knows which stage its
        // reply belongs to.
        isGetHostsFromListService = true;
        isGetHostsFromDefService = false;

        // The URL is plain concatenation of host and path, with nothing inserted between them, so
        // any separating slash must come from one of the two.
        mRemoteHostManager.changeUrl( mListHostUrl + mListPath );
        mRemoteHostManager.getHosts();
    }

    private void getHostsFromDefService() {
        isGetHostsFromListService = false;
        isGetHostsFromDefService = true;

        mRemoteHostManager.changeUrl( mDefHostUrl + mListPath );
        mRemoteHostManager.getHosts();
    }

    /**
     * Collects the five settings without checking them; init must receive a context, since the
     * constructor calls getApplicationContext through LocalHostManager.
     */
    public static class Builder {
        private Context mContext;
        private String mListHostUrl;
        private String mDefHostUrl;
        private String mTestPath;
        private String mListPath;

        public Builder init( Context context ){
            this.mContext = context;
            return this;
        }

        public Builder listHostUrl( String url) {
            this.mListHostUrl = url;
            return this;
        }

        public Builder defHostUrl( String url ) {
            this.mDefHostUrl = url;

            return this;
        }

        public Builder testPath( String path ){
            this.mTestPath = path;
            return this;
        }

        public Builder listPath( String path ) {
            this.mListPath = path;
            return this;
        }

        public ResHostManager build(){
            return new ResHostManager(mContext, mListHostUrl, mDefHostUrl,
                    mTestPath, mListPath);
        }
    }

}
