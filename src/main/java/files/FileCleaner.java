package files;

import java.io.File;

/**
 * Deletes a file, or a directory with everything in it.
 */
public final class FileCleaner {
    private FileCleaner() {
    }

    public static void clean(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clean(child);
            }
        }
        file.delete();
    }
}
