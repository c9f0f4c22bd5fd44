/*
 * Holds one upload's state: the local file, the uuid it is filed under, and its URL. All three
 * fields start null and change only through the setters, so url stays null until a setter call
 * stores it after an upload.
 */
package com.briverex.ticker.api.oss;

import java.io.File;

/**
 * A file to upload, the uuid it belongs to (a moment's, or the user's) and, once uploaded, its
 * public URL.
 */
public class OssFile {
    private File file;
    private String uuid;
    private String url;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
