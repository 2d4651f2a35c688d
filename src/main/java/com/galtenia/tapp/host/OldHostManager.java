/*
 * Picks a working host for the app: it fetches a host list from a list service, probes the listed
 * hosts through FilterHostService, and reports the chosen host or the default URL through
 * Callback. Two flags record which remote source the current request went to, so the shared
 * RemoteHostManager callback can branch on them. List-service failures fall back to the default
 * service, and default-service failures report mDefHostUrl directly. Each received list is also
 * cached through LocalHostManager. Callbacks from FilterHostService arrive on OkHttp's background
 * thread, so Callback methods may be invoked off the main thread.
 */
package com.galtenia.tapp.host;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldHostManager {
    private final LocalHostManager mLocalHostManager;
    private final RemoteHostManager mRemoteHostManager;
    private final FilterHostService mFilterHostService;
    private String mListHostUrl;
    private String mDefHostUrl;
    private String mTestPath;
    private String mListPath;
    private Callback mCallback;
    private Context mContext;

    /**
     * isFilterLocal selects how filter results are handled; when it is false, the filter outcome
     * is reported as final. The other two flags are set as a pair by getHostsFromListService and
     * getHostsFromDefService, and both are cleared before a refresh request.
     */
    private boolean isFilterLocal = false;
    private boolean isGetHostsFromListService = false;
    private boolean isGetHostsFromDefService = false;

    private RemoteHostManager.Callback mRemoteHostManagerCallback = new RemoteHostManager.Callback() {
        @Override
        public void onResult(String json) {
            // Expected shape, e.g. {"code":0,"data":{"oldapp":{"list":["h1","h2"]}}}: the oldapp
            // object goes to onResultData, the list is cached, and then h1 and h2 are probed. A
            // missing code reads as 0 through optInt and counts as success.
            if (isGetHostsFromListService) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String dataJsonStr = data.toString();
                            if (!TextUtils.isEmpty(dataJsonStr) && data.has("oldapp")) {
                                JSONObject old = data.optJSONObject("oldapp");
                                if (mCallback != null) {
                                    mCallback.onResultData(old);
                                }
                                if (old.has("list")) {
                                    JSONArray list = old.optJSONArray("list");
                                    mLocalHostManager.saveOilHosts(list.toString());
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts(list);
                                    mFilterHostService.filter();
                                    return;
                                }
                            }
                        }
                    }
                    // Any other shape, such as a nonzero code, no data, or no oldapp or list
                    // entry, retries against the default service; when only list is missing,
                    // onResultData has already been called.
                    getHostsFromDefService();
                } catch (JSONException e) {
                    getHostsFromDefService();
                }
            } else if (isGetHostsFromDefService) {
                // Same parsing as the list branch, but with no further source left, an unusable
                // reply or a parse error reports mDefHostUrl as the host.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String dataJsonStr = data.toString();
                            if (!TextUtils.isEmpty(dataJsonStr) && data.has("oldapp")) {
                                JSONObject old = data.optJSONObject("oldapp");
                                if (mCallback != null) {
                                    mCallback.onResultData(old);
                                }
                                if (old.has("list")) {
                                    JSONArray list = old.optJSONArray("list");
                                    mLocalHostManager.saveOilHosts(list.toString());
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts(list);
                                    mFilterHostService.filter();
                                    return;
                                }
                            }
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onResult(mDefHostUrl);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onResult(mDefHostUrl);
                    }
                }
            } else {
                // Reached only after a host refresh from the filter callback. The host list is
                // cached and nothing is reported.
                try {
                    // Unlike the branches above, oldapp and list are read with null checks instead
                    // of has(), and nothing is filtered or reported; a parse error is swallowed.
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String dataJsonStr = data.toString();
                            if (!TextUtils.isEmpty(dataJsonStr)) {
                                JSONObject old = data.optJSONObject("oldapp");
                                JSONArray list = old != null ? old.optJSONArray("list") : null;
                                if (list != null) {
                                    mLocalHostManager.saveOilHosts(list.toString());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public void onFailure() {
            // A failed request while neither flag is set, as in the refresh case, is ignored.
            if (isGetHostsFromListService) {
                getHostsFromDefService();
            } else if (isGetHostsFromDefService) {
                if (mCallback != null) {
                    mCallback.onResult(mDefHostUrl);
                }
            }
        }
    };

    private FilterHostService.Callback mFilterHostServiceCallback = new FilterHostService.Callback() {
        @Override
        public void onResult(String host) {
            // With isFilterLocal set, the host is reported at once and then used to fetch a fresh
            // list from host plus mListPath; clearing both flags sends that reply to the
            // cache-only branch.
            if (isFilterLocal) {
                if (mCallback != null) {
                    mCallback.onResult(host);
                }
                isGetHostsFromDefService = false;
                isGetHostsFromListService = false;
                mRemoteHostManager.changeUrl(host + mListPath);
                mRemoteHostManager.getHosts();
            } else {
                if (mCallback != null) {
                    mCallback.onResult(host);
                }
            }
        }

        @Override
        public void onFailure() {
            // Local hosts all failing falls through to the list service; a failed remote list
            // reports mDefHostUrl instead.
            if (isFilterLocal) {
                getHostsFromListService();
            } else {
                if (mCallback != null) {
                    mCallback.onResult(mDefHostUrl);
                }
            }
        }
    };

    /**
     * Wires both helpers to this object's callbacks, so they exist before any load starts. Each
     * request sets its own URL through changeUrl first, so the URL given here is only a starting
     * value.
     */
    private OldHostManager(Context context, String listHostUrl, String defHostUrl, String testPath, String listPath) {
        this.mContext = context;
        this.mListHostUrl = listHostUrl;
        this.mDefHostUrl = defHostUrl;
        this.mTestPath = testPath;
        this.mListPath = listPath;
        this.mLocalHostManager = new LocalHostManager(context);

        mRemoteHostManager = new RemoteHostManager(mListHostUrl);
        mRemoteHostManager.setCallback(mRemoteHostManagerCallback);
        mFilterHostService = new FilterHostService(mTestPath);
        mFilterHostService.setCallback(mFilterHostServiceCallback);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void startLoad() {
        getHostsFromLocal();
    }

    /**
     * Goes straight to getHostsFromListService and does not read the cached list.
     */
    private void getHostsFromLocal() {
        getHostsFromListService();
    }

    private void filterHosts(JSONArray hosts) {
        mFilterHostService.setHosts(hosts);
        mFilterHostService.filter();
    }

    private void getHostsFromListService() {
        isGetHostsFromListService = true;
        isGetHostsFromDefService = false;
        // URLs are plain concatenations, e.g. list host "h0" and list path "/hosts" give
        // "h0/hosts", so the path must carry its own separator.
        mRemoteHostManager.changeUrl(mListHostUrl + mListPath);
        mRemoteHostManager.getHosts();
    }

    private void getHostsFromDefService() {
        isGetHostsFromListService = false;
        isGetHostsFromDefService = true;
        mRemoteHostManager.changeUrl(mDefHostUrl + mListPath);
        mRemoteHostManager.getHosts();
    }

    public interface Callback {
        void onResult(String host);

        void onResultData(JSONObject jsonObject);
    }

    public static class Builder {
        private Context mContext;
        private String mListHostUrl;
        private String mDefHostUrl;
        private String mTestPath;
        private String mListPath;

        public Builder init(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder listHostUrl(String listHostUrl) {
            this.mListHostUrl = listHostUrl;
            return this;
        }

        public Builder defHostUrl(String defHostUrl) {
            this.mDefHostUrl = defHostUrl;
            return this;
        }

        public Builder testPath(String testPath) {
            this.mTestPath = testPath;
            return this;
        }

        public Builder listPath(String listPath) {
            this.mListPath = listPath;
            return this;
        }

        /**
         * init must be called first, because LocalHostManager calls getApplicationContext on the
         * context and a null one throws. Other values are passed on unchecked.
         */
        public OldHostManager build() {
            return new OldHostManager(mContext, mListHostUrl, mDefHostUrl, mTestPath, mListPath);
        }
    }
}
