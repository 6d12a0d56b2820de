/*
 * Streams a successful OkHttp response body into a file and reports progress, completion or
 * failure to one listener. The file's directory comes from the storage object keyed by cacheKey,
 * and its name comes from the storage object applied to fileName. Transport errors, non-2xx
 * responses and any exception while writing all end in onFailure.
 */
package com.galbevia.game.lib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final DownloadStorage storage;
    private final DownloadListener listener;
    private final String cacheKey;
    private final String fileName;

    DownloadCallback(DownloadStorage storage, DownloadListener listener, String cacheKey, String fileName) {
        this.storage = storage;
        this.listener = listener;
        this.cacheKey = cacheKey;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport-level failures such as timeouts or refused connections arrive here, before any
        // file is opened.
        this.listener.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // The body is closed before returning so the connection is released. The listener
            // learns nothing about the status code.
            response.close();
            this.listener.onFailure();
            return;
        }
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        // Data is copied in 2048-byte chunks, so onProgress fires once per successful read.
        byte[] buffer = new byte[2048];
        String downloadPath = this.storage.getDirectory(this.cacheKey);
        try {
            inputStream = response.body().byteStream();
            long totalSize = response.body().contentLength();
            // FileOutputStream opens without append, so an existing file at this path is
            // overwritten.
            fileOutputStream = new FileOutputStream(new File(downloadPath, this.storage.getFileName(this.fileName)));
            long sumSize = 0;
            while (true) {
                int len = inputStream.read(buffer);
                if (len != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    sumSize += len;
                    // Percentage is bytes so far over Content-Length, truncated by the int cast.
                    // With totalSize 4096, a first 2048-byte read reports 50 and a second reports
                    // 100. Reads may return fewer bytes, so steps can be uneven.
                    this.listener.onProgress((int) (sumSize * 1.0f / totalSize * 100.0f));
                } else {
                    // Flushing before onComplete pushes buffered bytes out before the listener
                    // hears of it. The streams are closed afterwards, because finally runs after
                    // this return.
                    fileOutputStream.flush();
                    this.listener.onComplete();
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception, including failure to create the file, ends here. A partly written
            // file is left in place.
            this.listener.onFailure();
        } finally {
            // Close errors are swallowed so a failed close of one stream cannot skip the other or
            // change the outcome already reported.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
