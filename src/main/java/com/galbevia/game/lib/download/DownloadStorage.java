package com.galbevia.game.lib.download;

import android.os.Environment;

import java.io.File;

/**
 * 下载文件存放在外部存储的 cacheKey 目录下
 */
class DownloadStorage {

    String getDirectory(String cacheKey) {
        File dir = new File(Environment.getExternalStorageDirectory(), cacheKey);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    String getFileName(String fileName) {
        return fileName;
    }
}
