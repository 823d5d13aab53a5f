package com.melvero.mca.gvpclient.util;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file or a directory with everything in it; a missing file is fine. Throws when
     * something could not be deleted.
     */
    public static void deleteDir(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
