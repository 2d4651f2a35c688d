/*
 * Event with no setters carrying a string tag and an optional Bundle, built only through the
 * static factories.
 */
package com.galtenia.tapp.refactor.network.entity.event_bus;

import android.os.Bundle;

public class MessageEvent {

    private String tag;

    private Bundle bundle;

    public static MessageEvent newInstance(String tag, Bundle bundle) {
        return new MessageEvent(tag, bundle);
    }

    /**
     * Leaves the bundle null, so getBundle returns null for tag-only events.
     */
    public static MessageEvent newInstance(String tag) {
        return newInstance(tag, null);
    }

    private MessageEvent(String tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public String getTAG() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
