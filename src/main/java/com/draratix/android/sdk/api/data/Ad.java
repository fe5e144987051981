/*
 * An immutable value passed to the controller; the activity builds it straight from the intent
 * extras, so any field may be null.
 */
package com.draratix.android.sdk.api.data;

/**
 * An ad to show: its id, the id of this viewing and the base URL of its web content.
 */
public final class Ad {
    public final String id;
    public final String viewingId;
    public final String baseUrl;

    public Ad(String id, String viewingId, String baseUrl) {
        this.id = id;
        this.viewingId = viewingId;
        this.baseUrl = baseUrl;
    }

    public String getId() {
        return id;
    }

    public String getViewingId() {
        return viewingId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
