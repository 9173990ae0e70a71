/*
 * Deletes everything inside the app's internal and external cache directories, depth first, and
 * leaves the two directories themselves in place.
 */
package app.pelbevo.com.pelbevo.mine.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Empties the app's internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a directory that still has entries.
            deleteChildren(child);
            child.delete();
        }
    }
}
