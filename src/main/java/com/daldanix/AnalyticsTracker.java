/*
 * Lazily created singleton that forwards named events to Firebase Analytics with item id, item
 * name and content type as parameters. It does nothing until a context has been supplied through
 * setContext.
 */
package com.daldanix;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    /**
     * Set by AdsInitializer.initialize. Until then, logEvent drops events.
     */
    private Context context;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }

        return instance;
    }

    private AnalyticsTracker() {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The three strings are put into the bundle as given, nulls included. The FirebaseAnalytics
     * instance is looked up from the stored context on every call.
     */
    public void logEvent(String event, String itemId, String itemName, String contentType) {
        if (this.context != null) {
            Bundle param = new Bundle();
            param.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            param.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            FirebaseAnalytics.getInstance(this.context).logEvent(event, param);
        }
    }
}
