// Stand-in for the Umeng push SDK (not served by any registry). A push service: no push server exists here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent sInstance;
    private final TagManager tagManager = new TagManager();
    private boolean appStarted;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        return sInstance;
    }

    public void onAppStart() {
        appStarted = true;
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
