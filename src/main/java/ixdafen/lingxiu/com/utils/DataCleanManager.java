/*
 * Deletes the app's cache files and preference files. Both public methods go through the recursive
 * deleteFilesIn, which empties a directory but keeps the directory itself.
 */
package ixdafen.lingxiu.com.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * @Description ;清除本应用内部缓存(/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * @Description ;清除本应用SharedPreference(/data/data/包名/shared_prefs)
     */
    public static void cleanSharedPreference(Context context) {
        // Clearing through the editor first, with a synchronous commit, also empties the in-memory
        // copy of this preference file. Deleting the file alone would leave that copy in place.
        context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // Then removes every file in shared_prefs, not only the one named by Constants.SP_NAME.
        deleteFilesIn(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    private static void deleteFilesIn(File dir) {
        // A null dir, a path that is not a directory, or an unreadable one gives null here, and
        // nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete fails on a directory that still
            // has entries. Failed deletes are ignored.
            if (file.isDirectory()) {
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
