/*
 * Static file helpers: fixed paths under external storage and the cache directory, conversion from
 * a URI string to a File, directory creation, recursive deletion, a media-scan broadcast, crop
 * error reporting, and android.resource URIs for drawables. The only state is the public static
 * path strings, which are computed once when the class loads.
 */
package com.briverex.ticker.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.briverex.ticker.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;

public class FileUtils {
    public static String appFolder = "itime";
    /**
     * Each directory path ends with a separator, so a file name can be appended directly. tempDir
     * sits inside imageDir, which sits inside rootDir. These are plain fields built once, so
     * assigning appFolder later does not change rootDir.
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator;
    public static String imageDir = rootDir + "image" + File.separator;
    public static String tempDir = imageDir + "temp" + File.separator;
    private static final String AVATAR_FILE_NAME = "avatar.png";
    private static final String MAIN_BG_FILE_NAME = "main_bg.png";
    private static final String HEADER_BG_FILE_NAME = "header_bg.png";

    public static File getAvatarFile(Context context) {
        return new File(context.getCacheDir() + File.separator + AVATAR_FILE_NAME);
    }

    /**
     * Returns null when the string is not an absolute file-scheme URI. For example,
     * "/sdcard/a.png" parses as a URI but has no file scheme, so the File constructor throws and
     * the result is null.
     */
    public static File toFileFromUri(String path) {
        File file = null;
        try {
            file = new File(new URI(path));
        } catch (Exception ignored) {

        }
        return file;
    }

    public static void handleCropError(Context context, @NonNull Intent data) {
        Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            Log.e("uCROP", "handleCropError: ", cropError);
            Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, context.getString(R.string.crop_image_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An existing directory makes mkdirs return false. For any other path only the parent is
     * created, so a directory path that does not exist yet does not get its last part created.
     */
    public static boolean mkdirsFor(File dir) {
        if (dir.isDirectory()) {
            return dir.mkdirs();
        } else {
            return new File(dir.getParent()).mkdirs();
        }
    }

    public static String getResourceUri(Resources resource, @DrawableRes int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resource.getResourcePackageName(resId)
                + '/' + resource.getResourceTypeName(resId) + '/' + resource.getResourceEntryName(resId)).toString();
    }

    public static File getHeaderBgFile(Context context) {
        return new File(context.getCacheDir() + File.separator + HEADER_BG_FILE_NAME);
    }

    /**
     * Children are deleted before their directory, because a directory that still has entries
     * cannot be deleted. A path that is neither a file nor a directory is ignored, and failed
     * deletes are not reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                deleteRecursively(f);
            }
            file.delete();
        }
    }

    public static void notifyMediaScanner(Context context, File imageFile) {
        Uri contentUri = Uri.fromFile(imageFile);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static boolean fileExists(String filePath) {
        File file = toFileFromUri(filePath);
        if (file == null) {
            file = new File(filePath);
        }
        return file.exists();
    }
}
