/*
 * Chooses a base host URL and hands it to the caller's callback. startLoad first probes the
 * locally cached hosts through FilterHostService. If none is stored or none answers, it fetches a
 * list from the list host and then from the default host through RemoteHostManager, saving and
 * probing whatever list arrives. If neither gives a usable list, it falls back to the default host
 * URL itself. The three flags record which stage is running, because one remote callback and one
 * filter callback serve every stage. After a cached host wins, the list is refreshed from that
 * host and only saved for the next start.
 */
package com.telbetra.oil.host;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OilHostManager {

    private Context mContext;
    private final LocalHostManager mLocalHostManager;
    private String mListHostUrl;
    private String mDefHostUrl;
    private String mTestPath;
    private String mListPath;
    private Callback mCallback;
    private final RemoteHostManager mRemoteHostManager;
    private final FilterHostService mFilterHostService;
    /**
     * True only while the cached list is being probed. It decides whether a probe failure falls
     * back to the list service or ends at the default host.
     */
    private boolean isFilterLocal = false;
    /**
     * At most one of these two flags is true. Both false marks the background refresh after a
     * cached host won, whose reply is only stored.
     */
    private boolean isGetHostsFromListService = false;
    private boolean isGetHostsFromDefService = false;

    private OilHostManager(Context context, String listHostUrl, String defHostUrl, String testPath, String listPath) {
        mContext = context;
        mListHostUrl = listHostUrl;
        mDefHostUrl = defHostUrl;
        mTestPath = testPath;
        mListPath = listPath;
        mLocalHostManager = new LocalHostManager(context);
        mRemoteHostManager = new RemoteHostManager(mListHostUrl);
        mRemoteHostManager.setCallback(mRemoteHostManagerCallback);
        mFilterHostService = new FilterHostService(mTestPath);
        mFilterHostService.setCallback(mFilterHostServiceCallback);
    }

    /**
     * The flags set just before each getHosts call pick which of the three branches handles the
     * reply.
     */
    private RemoteHostManager.Callback mRemoteHostManagerCallback = new RemoteHostManager.Callback() {

        @Override
        public void onResult(String result) {
            if (isGetHostsFromListService) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 for a missing code, so a reply without code passes too. A
                    // list is used only when data.oil.list also exists. For example, code 1 or a
                    // missing list falls through to the default-host request.
                    if (0 == jsonObject.optInt("code")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String dataJsonStr = data.toString();
                            if (!TextUtils.isEmpty(dataJsonStr) && data.has("oil")) {
                                JSONObject oil = data.optJSONObject("oil");
                                if (oil.has("list")) {
                                    JSONArray list = oil.optJSONArray("list");
                                    mLocalHostManager.saveOilHosts(list.toString());
                                    // The list is saved before probing. isFilterLocal is cleared
                                    // so that a failed probe ends at the default host instead of
                                    // asking the list service again.
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts(list);
                                    mFilterHostService.filter();
                                    return;
                                }
                            }
                        }
                    }
                    // Same fallback as on a parse error: the reply held no usable list.
                    getHostsFromDefService();
                } catch (JSONException e) {
                    getHostsFromDefService();
                }
            } else if (isGetHostsFromDefService) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (0 == jsonObject.optInt("code")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String dataJsonStr = data.toString();
                            if (!TextUtils.isEmpty(dataJsonStr) && data.has("oil")) {
                                JSONObject oil = data.optJSONObject("oil");
                                if (oil.has("list")) {
                                    JSONArray list = oil.optJSONArray("list");
                                    mLocalHostManager.saveOilHosts(list.toString());
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts(list);
                                    mFilterHostService.filter();
                                    return;
                                }
                            }
                        }
                    }
                    // The default host's own list was unusable, so the default host URL itself is
                    // reported.
                    if (mCallback != null) {
                        mCallback.onResult(mDefHostUrl);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onResult(mDefHostUrl);
                    }
                }
            } else {
                // Background refresh branch. A list found here is only saved for the next
                // startLoad. Nothing is probed or reported, and parse errors are ignored.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (0 == jsonObject.optInt("code")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String dataJsonStr = data.toString();
                            if (!TextUtils.isEmpty(dataJsonStr)) {
                                JSONObject hosts = data.optJSONObject("oil");
                                JSONArray list = hosts != null ? hosts.optJSONArray("list") : null;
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
            // An unreachable list host leads to the default host's list. An unreachable default
            // host ends with the default host URL. A failure during the refresh does nothing.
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
        public void onResult(String url) {
            // The caller gets the cached winner at once. Then both flags are cleared and the list
            // is requested from the winner plus mListPath, so that reply takes the refresh branch.
            if (isFilterLocal) {
                if (mCallback != null) {
                    mCallback.onResult(url);
                }
                isGetHostsFromDefService = false;
                isGetHostsFromListService = false;
                mRemoteHostManager.changeUrl(url + mListPath);
                mRemoteHostManager.getHosts();
            } else {
                if (mCallback != null) {
                    mCallback.onResult(url);
                }
            }
        }

        @Override
        public void onFailure() {
            // No cached host answered, so a fresh list is fetched. If a freshly downloaded list
            // fails the probe, the default host URL is reported instead.
            if (isFilterLocal) {
                getHostsFromListService();
            } else {
                if (mCallback != null) {
                    mCallback.onResult(mDefHostUrl);
                }
            }
        }
    };

    public interface Callback {
        void onResult(String url);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }


    /**
     * Each path through the stages ends in exactly one onResult call when a callback is set. No
     * failure is ever reported, because the default host URL is the last resort.
     */
    public void startLoad() {
        getHostsFromLocal();
    }


    private void getHostsFromLocal() {
        JSONArray hosts = mLocalHostManager.getOilHosts();
        // A stored but empty array is still probed. FilterHostService then fails at once, and the
        // list service is asked.
        if (hosts != null) {
            isFilterLocal = true;
            filterHosts(hosts);
        } else {
            getHostsFromListService();
        }
    }

    private void filterHosts(JSONArray hosts) {
        mFilterHostService.setHosts(hosts);
        mFilterHostService.filter();
    }

    private void getHostsFromListService() {
        isGetHostsFromListService = true;
        isGetHostsFromDefService = false;
        // The single RemoteHostManager is pointed at a new endpoint before each request. The URL
        // is plain string concatenation: a host "a" with listPath "/b" gives "a/b".
        mRemoteHostManager.changeUrl(mListHostUrl + mListPath);
        mRemoteHostManager.getHosts();
    }

    private void getHostsFromDefService() {
        isGetHostsFromListService = false;
        isGetHostsFromDefService = true;
        mRemoteHostManager.changeUrl(mDefHostUrl + mListPath);
        mRemoteHostManager.getHosts();
    }


    /**
     * Passes its values unchecked to the private constructor. init must be given a Context,
     * because LocalHostManager calls getApplicationContext on it during build.
     */
    public static class Builder {
        private String mListHostUrl;
        private String mDefHostUrl;
        private String mTestPath;
        private String mListPath;
        private Context mContext;

        public Builder init(Context context) {
            mContext = context;
            return this;
        }

        public Builder listHostUrl(String url) {
            mListHostUrl = url;
            return this;
        }

        public Builder defHostUrl(String url) {
            mDefHostUrl = url;
            return this;
        }

        public Builder testPath(String testPath) {
            mTestPath = testPath;
            return this;
        }

        public Builder listPath(String listPath) {
            mListPath = listPath;
            return this;
        }

        public OilHostManager build() {
            return new OilHostManager(mContext, mListHostUrl, mDefHostUrl, mTestPath, mListPath);
        }
    }

}
