/*
 * Loads a native shared library for the DRM agent by trying each candidate file name in turn and
 * stopping at the first one that loads. For each name it looks first in the application's native
 * library directory, then in /system/lib/, and finally asks System.loadLibrary for the bare name.
 * The resolved data and native library directories are cached in fields after the first successful
 * lookup. Names that loaded are recorded, so later calls on the same instance return early.
 * Failures surface as CustodianException with a NOT_FOUND or INVALID_STATE error.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.Preconditions;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * This class can be used to perform DRM agent native library loading.
 */
public final class NativeLibraryLoader {

    /**
     * Names this instance has loaded, always mapped to true; a hit for any requested name makes
     * loadLibrary return without loading again.
     */
    private Map<String, Boolean> loadedLibraries;
    /**
     * Cached result of resolveDataDir, ending with a slash once set; stays null until a resolution
     * passes all checks.
     */
    private String dataDir;
    /**
     * Cached result of resolveNativeLibraryDir, ending with a slash once set; stays null until
     * resolved.
     */
    private String nativeLibraryDir;

    public NativeLibraryLoader() {
        loadedLibraries = new HashMap<String, Boolean>();
    }

    /**
     * Loads the library from the fallback location, then through the
     * standard library loading mechanism.
     */
    private static boolean loadWithFallback(final boolean ignoreExceptions,
            final String fallbackLibLocation, final String libName) {
        // Fallback to default location
        final File library = new File(fallbackLibLocation + libName);
        // The first attempt is a direct load of fallbackLibLocation + libName, so the location
        // must end with a separator; any failure, including a missing or unreadable file, leads to
        // the second attempt.
        try {
            loadFile(library);
            return true;
        } catch (Throwable e) {
            if (!ignoreExceptions) {
                new StringBuilder().append("Error loading library: ")
                        .append(e.getMessage())
                        .toString();
            }

            // System.loadLibrary wants the bare name, so three characters are cut from each end,
            // e.g. libfoo.so becomes foo; a name shorter than six characters makes substring
            // throw, and the catch below turns that into a false result.
            try {
                // Strip the "lib" prefix and ".so" suffix
                String libPath = libName.substring(3, libName.length() - 3);
                System.loadLibrary(libPath);
                return true;

            } catch (Throwable e1) {
                if (!ignoreExceptions) {
                    new StringBuilder()
                            .append("Could not load native library: ")
                            .append(e1.getMessage())
                            .toString();
                }
            }
            return false;
        }
    }

    /**
     * Tries libNames in the given order and loads the first that succeeds. If any name was already
     * loaded by this instance, it returns at once without loading anything. Being synchronized,
     * concurrent calls on one instance cannot load a library twice through it. An empty libNames,
     * or every name failing both its primary and fallback attempts, ends in a CustodianException
     * with INVALID_STATE.
     */
    final synchronized void loadLibrary(final Context context,
            final boolean ignoreExceptions,
            final String... libNames) {
        // Check loaded
        for (String libName : libNames) {
            Boolean loaded = loadedLibraries.get(libName);
            if (loaded != null && loaded) {
                new StringBuilder("Library: ").append(
                        libName).append(
                        " is already loaded, not doing anything")
                        .toString();
                return;
            }
        }

        // Used both when the app's directory cannot be resolved and as the second place each name
        // is tried.
        final String fallbackLibLocation = "/system/lib/";
        String libLocation = null;

        // First trying to resolve the native libraries directory in order to
        // load the library from the correct application specific location
        try {
            // resolveNativeLibraryDir may itself return /system/lib/ when the app's directory is
            // missing or empty, and any exception here falls back to that same path.
            libLocation = resolveNativeLibraryDir(context);
        } catch (Exception e) {
            if (!ignoreExceptions) {
                new StringBuilder()
                        .append("Error loading native library directory: + ")
                        .append(e.getMessage())
                        .toString();
            }
            libLocation = fallbackLibLocation;
        }

        // Then loading the native library
        boolean loaded = false;
        for (String libName : libNames) {
            final File library = new File(libLocation, libName);
            // A file absent from libLocation goes straight to loadWithFallback; success records
            // the name and ends the loop, while failure moves on to the next name.
            if (!library.exists()) {
                new StringBuilder().append(
                        "Attempt to load DRM agent native library from ")
                        .append(
                                library.getAbsolutePath())
                        .append(
                                " failed, file does not exist")
                        .toString();

                // Library doesn't exist, the default location will be tried
                // next
                if (loadWithFallback(ignoreExceptions,
                        fallbackLibLocation, libName)) {
                    loaded = true;
                    loadedLibraries.put(libName, true);
                    new StringBuilder().append("Library: ")
                            .append(
                                    libName)
                            .append(
                                    " was loaded")
                            .toString();
                    break;
                }

            } else {
                new StringBuilder().append(
                        "Attempting to load DRM agent native library from: ")
                        .append(
                                library.getAbsolutePath())
                        .toString();

                // A file that exists but fails to load still gets the fallback attempts for the
                // same name before the next name is tried.
                try {
                    loadFile(library);
                    loaded = true;

                } catch (Throwable e) {
                    if (!ignoreExceptions) {
                        new StringBuilder().append(
                                "Error loading library: ")
                                .append(e.getMessage())
                                .toString();
                    }

                    // Fallback to default location
                    loaded = loadWithFallback(
                            ignoreExceptions, fallbackLibLocation, libName);

                }

                // The break means later names are never tried once one loads, so each successful
                // call adds exactly one entry to loadedLibraries.
                if (loaded) {
                    loadedLibraries.put(libName, true);
                    new StringBuilder().append(
                            "Library: ").append(libName)
                            .append(
                                    " was loaded")
                            .toString();
                    break;
                }
            }
        }

        // Could not load library
        if (!loaded) {
            throw new CustodianException(
                    "Could not load native library",
                    CustodianError.INVALID_STATE);
        }
    }

    /**
     * Loads one file by absolute path after checking that it exists (NOT_FOUND otherwise) and is
     * readable (INVALID_STATE otherwise). Errors from System.load, such as UnsatisfiedLinkError,
     * are rethrown as CustodianException with INVALID_STATE and the error as cause. Runtime
     * exceptions are not caught here and pass to the caller.
     */
    private static void loadFile(final File aLocation) {

        if (!aLocation.exists()) {
            throw new CustodianException(
                    "Native library not found: " + aLocation,
                    CustodianError.NOT_FOUND);
        }

        if (!aLocation.canRead()) {
            throw new CustodianException(
                    "Native library can not be read: " + aLocation,
                    CustodianError.INVALID_STATE);
        }

        try {
            new StringBuilder().append("Loading DRM agent native library from: ")
                    .append(
                            aLocation.getAbsolutePath())
                    .toString();

            System.load(aLocation.getAbsolutePath());
            new StringBuilder().append("DRM agent native library successfully loaded from: ")
                    .append(
                            aLocation.getAbsolutePath())
                    .toString();
        } catch (Error e) {
            new StringBuilder().append("Error occurred while loading native library: ")
                    .append(
                            e.getMessage())
                    .toString();

            throw new CustodianException("Error occurred while loading native library: " + e.getMessage(),
                    CustodianError.INVALID_STATE, e);
        }
    }

    /**
     * This method can be used to obtain the data directory of this
     * application.
     * 
     * @param context
     *            the application context.
     * 
     * @return the application's data directory, ending with a slash.
     */
    final String resolveDataDir(Context context) {

        // The cached value is returned before context is checked, so a null context is accepted
        // once the directory has been resolved.
        if (dataDir != null) {
            return dataDir;
        }

        // Sanity check
        Preconditions.checkNotNull(context);

        // Check used reflection approach
        String aLocationPath = null;

        try {
            // Reads ApplicationInfo.dataDir through reflection; any exception switches to the
            // parent of getFilesDir(). If the field exists but holds null, no fallback is tried
            // and the null check below throws.
            Field nativeLibraryDirField = ApplicationInfo.class.getField("dataDir");
            aLocationPath = (String) nativeLibraryDirField.get(context.getApplicationInfo());
        } catch (Exception e) {
            // Is it reported by the application's context code
            File applicationDir = context.getFilesDir();
            if (applicationDir != null) {
                new StringBuilder().append("Application directory in context: ").append(
                        applicationDir.getAbsolutePath()).toString();
                // The data directory is taken as the parent of the files directory, e.g.
                // /a/b/files gives /a/b.
                aLocationPath = applicationDir.getParent();
            }
        }

        // None of the two approaches worked
        if (aLocationPath == null) {
            throw new CustodianException("Unable to resolve application data directory",
                    CustodianError.INVALID_STATE);
        }

        // Sanity checks
        final File aLocation = new File(aLocationPath);
        if (!aLocation.exists()) {
            throw new CustodianException("Application data directory not found: " + aLocationPath,
                    CustodianError.NOT_FOUND);
        }

        if (!aLocation.canRead()) {
            throw new CustodianException("Application data directory can not be read: " + aLocationPath,
                    CustodianError.INVALID_STATE);
        }

        // Caching happens only after both checks pass, so a failed resolution is retried on the
        // next call; a missing trailing slash is added, e.g. /a/b becomes /a/b/.
        this.dataDir = aLocationPath;
        if (!this.dataDir.endsWith("/")) {
            this.dataDir += "/";
        }
        return dataDir;
    }

    /**
     * This method can be used to obtain directory containing native
     * library specific to this application.
     * 
     * @param context
     *            the application context.
     * 
     * @return the directory containing native library specific to this
     *         application's package.
     */
    final String resolveNativeLibraryDir(Context context) {

        if (nativeLibraryDir != null) {
            return nativeLibraryDir;
        }

        // Sanity check
        Preconditions.checkNotNull(context);

        // Obtain package info for this application
        final ApplicationInfo applicationInfo = context.getApplicationInfo();

        // Check used reflection approach
        String aLocationPath = null;

        try {
            // Reads ApplicationInfo.nativeLibraryDir reflectively; on any exception the path is
            // built as the data directory plus /lib, and a CustodianException from resolveDataDir
            // propagates to the caller.
            Field nativeLibraryDirField = ApplicationInfo.class.getField("nativeLibraryDir");
            aLocationPath = (String) nativeLibraryDirField.get(applicationInfo);
        } catch (Exception e) {
            // Derive it from the application's data directory
            String applicationDir = resolveDataDir(context);
            if (applicationDir != null && !TextUtils.isEmpty(applicationDir)) {
                aLocationPath = applicationDir + "/lib";
            }
        }

        // A null path, from a null field value or an empty data directory, leaves aLocation null
        // and forces the system fallback below.
        File aLocation = null;
        if (aLocationPath != null) {
            aLocation = new File(aLocationPath);
        }

        // Missing or empty library directory, using system directory
        if (aLocation == null || !aLocation.exists() || !aLocation.isDirectory() || aLocation.listFiles().length == 0) {
            // A candidate that is missing, not a directory, or has no entries is replaced by
            // /system/lib/; only the replacement is checked for existence here, while both cases
            // get the readability check that follows.
            aLocationPath = "/system/lib/";
            aLocation = new File(aLocationPath);
            if (!aLocation.exists()) {
                throw new CustodianException("Specified native library directory does not exist: "
                        + aLocationPath,
                        CustodianError.NOT_FOUND);
            }
        }

        // Sanity checks
        if (!aLocation.canRead()) {
            throw new CustodianException("Specified native library directory can not be read: " + aLocationPath,
                    CustodianError.INVALID_STATE);
        }

        // The stored value always ends with a slash so callers can append file names, e.g.
        // /system/lib/ is kept as is and /x/lib becomes /x/lib/.
        this.nativeLibraryDir = aLocationPath
                + (aLocationPath.endsWith("/") ? "" : "/");
        return nativeLibraryDir;
    }
}
