package com.velrotor.kuaishou;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's own FileProvider for files handed to the platform app (declared in the manifest with
 * res/xml/kuaishou_file_paths.xml), so that app can read a file of ours by a content:// URI.
 */
public class KuaiShouFileProvider extends FileProvider {
    /** The platform apps (main and lite) that get read access to each URI. */
    private static final String[] PLATFORM_PACKAGES = {"com.smile.gifmaker", "com.kuaishou.nebula"};

    /** A local path (or file:// URI) as a content:// URI string the platform apps may read. */
    public static String getFileUri(Context context, String path) {
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        Uri uri = getUriForFile(context, context.getPackageName() + ".kuaishou.fileprovider", file);
        for (String pkg : PLATFORM_PACKAGES) {
            context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri.toString();
    }
}
