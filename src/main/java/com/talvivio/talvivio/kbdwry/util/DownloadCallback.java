/*
 * Reports how a download ended: onSuccess with a result string, onFailure with no detail.
 */
package com.talvivio.talvivio.kbdwry.util;

public interface DownloadCallback {
    void onSuccess(String url);
    void onFailure();
}
