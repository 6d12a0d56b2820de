/*
 * Progress and outcome notifications for a single file download.
 */
package com.galbevia.game.lib.download;

public interface DownloadListener {

    void onComplete();

    void onProgress(int progress);

    void onFailure();
}
