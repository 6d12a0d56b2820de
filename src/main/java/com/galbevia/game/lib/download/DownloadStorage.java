/*
 * Resolves where a downloaded file is written.
 */
package com.galbevia.game.lib.download;

import java.io.File;

/**
 * 下载文件存放在 cacheKey 目录下
 */
class DownloadStorage {

    /**
     * cacheKey is used directly as a directory path. It is created, including parents, when
     * missing, and its absolute path is returned.
     */
    String getDirectory(String cacheKey) {
        File dir = new File(cacheKey);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Returns the name unchanged, so the saved file keeps the name the caller passed.
     */
    String getFileName(String fileName) {
        return fileName;
    }
}
