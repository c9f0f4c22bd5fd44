/*
 * Wraps an input stream and counts bytes as they are read through read(), passing the running
 * count to an OSS progress callback. The callback fires about every 1% of totalSize and on the
 * final byte; close is passed straight to the wrapped stream.
 */
package com.briverex.ticker.api.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    private InputStream stream;
    private OSSProgressCallback progressCallback;
    private long currentSize = 0, step = 1, totalSize;

    public ProgressInputStream(InputStream stream,
                               OSSProgressCallback progressCallback,
                               long totalSize) {
        this.stream = stream;
        this.progressCallback = progressCallback;
        this.totalSize = totalSize;
        // report progress roughly every 1% of the total size
        if (totalSize > 100)
            step = totalSize / 100;

    }

    @Override
    public int read() throws IOException {
        int read = stream.read();
        if (read == -1)
            return read;
        currentSize++;
        // For totalSize 5070, step is 50, so reports come at 50, 100, … 5050, and the equality
        // test adds a final report at 5070. The request argument is always null.
        if (currentSize % step == 0 || currentSize == totalSize)
            progressCallback.onProgress(null, currentSize, totalSize);
        return read;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

}
