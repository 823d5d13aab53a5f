package com.melvero.mca.util.file;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Static helpers for copying assets, downloading files, building cache paths and finding native
 * libraries. The private constructor below keeps the class from being instantiated.
 */
public final class ApkUtils {

    private final static String TAG = "a";

    private static final Set<String> activeDownloads = Collections.synchronizedSet(new HashSet<String>());

    private ApkUtils() {
    }

    /**
     * Read all files on folder and copy each file to the local (internal) storage folder.
     *
     * @param context     the context
     * @param srcFilePath the file path in the assets folder
     */
    public static void copyAssetFolderToLocalStorage(Context context, String srcFilePath, String dstFilePath) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // Names come back relative to srcFilePath. An empty listing leaves the destination
            // untouched.
            files = assetManager.list(srcFilePath);
            "[copyAssetFolderToLocalStorage] files:".concat(String.valueOf(files));
        } catch (IOException e) {
            // If the asset folder cannot be listed, nothing is created or copied.
            return;
        }

        if (files.length > 0) {
            File dstFolderFiles = new File(context.getFilesDir(), dstFilePath);
            // Delete all the files on the destination folder
            boolean allGood = false;

            if (dstFolderFiles.exists()) {
                try {
                    String[] existingFiles = assetManager.list(dstFolderFiles.getAbsolutePath());
                    for (String filePath : existingFiles) {
                        File f = new File(filePath);
                        f.delete();
                        "[copyAssetFolderToLocalStorage] delete file ".concat(String.valueOf(filePath));
                    }
                    allGood = true;
                } catch (IOException e) {
                    return;
                }
            } else {
                // mkdir creates only the last folder, so the parent of dstFilePath must already
                // exist under the files dir. If it fails, no file is copied.
                allGood = dstFolderFiles.mkdir();
            }

            // Copy files to destination
            if (allGood) {
                String srcPath = null, dstPath = null;

                // Each file is copied on its own. An IOException skips only that file and the loop
                // continues, so the result can be a partial copy. A nested asset folder cannot be
                // opened as a stream and is skipped the same way.
                for (String fileName : files) {
                    InputStream inFile = null;
                    OutputStream out = null;
                    try {
                        srcPath = srcFilePath + "/" + fileName;
                        dstPath = dstFolderFiles.getAbsolutePath() + "/" + fileName;

                        inFile = assetManager.open(srcPath);
                        // An existing destination file with the same name is overwritten.
                        out = new FileOutputStream(dstPath);

                        copyStream(inFile, out);

                        inFile.close();
                        out.flush();
                        out.close();
                        new StringBuilder("[copyAssetFolderToLocalStorage] copied:").append(srcPath).append(" to ")
                                .append(dstPath);
                    } catch (IOException ioe) {
                        new StringBuilder("[copyAssetFolderToLocalStorage] exception copying file [").append(srcPath)
                                .append("] to [").append(dstPath).append("]");
                    } finally {
                        closeQuietly(inFile);
                        closeQuietly(out);
                    }
                }

            } else {
                new StringBuilder("[copyAssetFolderToLocalStorage] failed the directory creation [")
                        .append(dstFolderFiles.getAbsolutePath()).append("]");
            }
        }
    }

    /**
     * Copies to end of stream in 1 KB chunks. Neither stream is flushed or closed here; that stays
     * with the caller.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Downloads to a ".tmp" sibling of dstFilePath, then renames it into place. Returns true on
     * success, or when a concurrent download of the same file produced a non-empty result. Returns
     * false on a null destination or any failure.
     */
    public static boolean downloadFile(String srcFilePath, String dstFilePath) {
        new StringBuilder("[downloadFile] Downloading url: ").append(srcFilePath).append(", dest: ").append(dstFilePath);

        if (dstFilePath == null) {
            return false;
        }

        boolean allGood = false;
        FileOutputStream out = null;
        HttpURLConnection urlConnection = null;
        boolean registered = false;

        // Download a temporary file
        String tmpFile = dstFilePath + ".tmp";

        try {
            try {

                File pendingDownload = new File(tmpFile);
                // An existing ".tmp" file of a download still running in this process makes this
                // call poll every 100 ms until it disappears. It ends when the other download
                // renames or deletes its temp file. A leftover temp file is overwritten.
                if (pendingDownload.exists() && activeDownloads.contains(tmpFile)) {
                    // Wait until the pending download of the same file ends
                    while (pendingDownload.exists()) {
                        Thread.sleep(100);
                    }

                    File destinationFile = new File(dstFilePath);
                    // The other download's result is reused only if it is non-empty. Otherwise
                    // this call downloads again.
                    if (destinationFile.exists() && destinationFile.length() > 0) {
                        return true;
                    }
                }

                activeDownloads.add(tmpFile);
                registered = true;
                out = new FileOutputStream(pendingDownload);

                URL url = new URL(srcFilePath);
                // setFollowRedirects is static and applies to every HttpURLConnection in the
                // process, not just this one.
                HttpURLConnection.setFollowRedirects(true);

                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setUseCaches(true);
                // Timeouts are 2 s to connect and 3 s between reads. A timeout lands in the catch
                // below, which removes the temp file.
                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(3000);
                urlConnection.setRequestProperty("Connection", "Close");
                InputStream in = urlConnection.getInputStream();

                // Any status of 400 or above is thrown as FileNotFoundException carrying the code,
                // so the temp file is cleaned up.
                if (in != null && urlConnection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                    copyStream(in, out);

                    out.flush();
                    out.close();
                } else {
                    throw new FileNotFoundException(String.valueOf(urlConnection.getResponseCode()));
                }

                // Move the downloaded temporary file to its destination
                if (tmpFile != null && !tmpFile.isEmpty() && tmpFile.length() != 0 && dstFilePath != null && !dstFilePath.isEmpty()) {
                    File f = new File(tmpFile);
                    File d = new File(dstFilePath);
                    if (f.exists()) {
                        f.renameTo(d);
                    }
                }
                allGood = true;
            } catch (Exception ex) {
                // Delete the tmp file
                File f = new File(tmpFile);
                // Deleting the partial temp file on any failure, including an interrupted wait, is
                // also what releases other callers waiting on it.
                if (f.exists()) {
                    f.delete();
                }
            }
        } finally {
            // Closing again after the normal close has no effect. This covers failures between
            // opening the stream and the close above.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (registered) {
                activeDownloads.remove(tmpFile);
            }
        }

        return allGood;
    }

    /**
     * Get the local storage path for the specified resource file, creating the sub folder if needed.
     *
     * @param ctx              the context, or null to use the external storage directory
     * @param srcFilePath      the sub folder name, empty for none
     * @param resourceFilePath the resource path or url
     * @return the file path, or null if no resource path is given
     */
    public static String getCachedFilePath(Context ctx, String srcFilePath, String resourceFilePath) {
        String ret = null;

        // A null resource gives a null path. srcFilePath must not be null.
        if (resourceFilePath == null) {
            return ret;
        }

        if (srcFilePath.isEmpty()) {
            srcFilePath = ".";
        }

        // The name is the text after the last '/', with any query cut at the last '?'. For
        // example, ".../img/logo.png?v=2" becomes "logo.png".
        String resourceFilename = resourceFilePath.substring(resourceFilePath.lastIndexOf('/') + 1);
        if (resourceFilename.lastIndexOf('?') > 0) {
            resourceFilename = resourceFilename.substring(0, resourceFilename.lastIndexOf('?'));
        }

        String path; // The path to save the file

        // Without a context, the external storage root is used.
        if (ctx == null) {
            path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && ctx.getExternalFilesDir(null) != null) {
            path = ctx.getExternalFilesDir(null).getAbsolutePath();
        } else {
            path = ctx.getFilesDir().getAbsolutePath();
        }

        if (!srcFilePath.equals(".")) {
            File imagesDir = new File(path + "/" + srcFilePath);
            if (!imagesDir.exists()) {
                // Only one folder level is created, and the mkdir result is ignored.
                imagesDir.mkdir();
            }
            path = path + "/" + srcFilePath;
        }

        // The file name is the full resourceFilePath hashCode as 8 hex digits plus the original
        // extension. This keeps same-named files from different URLs apart. For example, hash 255
        // gives "000000FF.png", and hash -1 gives "FFFFFFFF.png".
        if (resourceFilename.lastIndexOf('.') > 0) {
            ret = String.format("%s/%08X%s", path, resourceFilePath.hashCode(), resourceFilename.substring(resourceFilename.lastIndexOf('.')));
        } else {
            // With no extension, or a name whose only dot is at the start, the whole name follows
            // an underscore, as in "000000FF_logo".
            ret = String.format("%s/%08X_%s", path, resourceFilePath.hashCode(), resourceFilename);
        }

        return ret;
    }

    /**
     * Test if the device is rooted or not. This method tries to find if "su" binary can be found
     * in one of the directories of the system path.
     *
     * @return true if a "su" binary is found, false otherwise
     */
    public static boolean isRootedDevice() {
        final List<String> systemPaths = Arrays.asList(System.getenv("PATH").split(":"));
        try {
            for (String path : systemPaths) {
                // Each PATH entry is checked for an "su" file, so "/system/bin" is tested as
                // "/system/bin/su".
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                path = path + "su";
                if (new File(path).exists()) {
                    "[isRootedDevice] su binary found at ".concat(String.valueOf(path));
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Get the path of the native (operating system dependent) libraries path.
     *
     * @param ctx the application context
     * @return the native libraries path
     */
    public static String getNativeLibraryPath(Context ctx) {
        String packageName = ctx.getPackageName();
        // This default is kept if the package lookup below fails.
        String libPath = "/data/data/" + packageName + "/lib/";

        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            libPath = packageInfo.applicationInfo.dataDir + "/lib/";
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }

        File dataDir = new File(libPath);
        // If dataDir/lib is missing or cannot be listed, nativeLibraryDir is used instead. Either
        // way the returned path ends with "/".
        if (!dataDir.exists() || dataDir.listFiles() == null) {
            try {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
                libPath = packageInfo.applicationInfo.nativeLibraryDir + "/";
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
            }
        }

        return libPath;
    }

    /**
     * Reads your asset file to byte array
     *
     * @param ctx the application context
     * @param asset the asset file
     * @return the asset contents as an array of bytes
     */
    public static byte[] readAsset(Context ctx, String asset) {

        "[readAsset] ".concat(String.valueOf(asset));

        try {
            // The whole asset is held in memory. Any failure, including a missing asset, becomes a
            // RuntimeException naming the asset.
            InputStream in = ctx.getAssets().open(asset);

            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[16 * 1024];
                int length = in.read(buffer, 0, buffer.length);
                while (length != -1) {
                    outputStream.write(buffer, 0, length);
                    length = in.read(buffer, 0, buffer.length);
                }
                outputStream.flush();
                outputStream.close();
                return outputStream.toByteArray();
            } finally {
                // The input is closed even when reading fails.
                in.close();
            }

        } catch (Exception e) {
            throw new RuntimeException("Could not load asset: " + asset + " " + e.getMessage());
        }
    }
}
