/*
 * Runs once both downloads have produced their temporary file names. It moves the files into place
 * as strings.xml and mobile.json and records the remote version, so VersionCheckFunction compares
 * later remote versions against it. It returns an Observable<Boolean>, which SingleCastFunction
 * flattens.
 */
package com.melvero.mca.go.resources;

import io.reactivex.Observable;

import java.io.File;

final class ZipResultsFunction implements io.reactivex.functions.BiFunction<String, String, Observable<Boolean>> {
    final VersionCheckFunction owner;
    final Long remoteVersion;

    ZipResultsFunction(VersionCheckFunction owner, Long remoteVersion) {
        this.owner = owner;
        this.remoteVersion = remoteVersion;
    }

    @Override
    public final Observable<Boolean> apply(String htmlStrings, String androidStrings) {
        if ((htmlStrings != null) && (androidStrings != null)) {
            // getFileStreamPath resolves names inside the app's private files directory, where the
            // fetchers wrote them.
            File androidFile = owner.context.getFileStreamPath(androidStrings);
            File androidToFile = owner.context.getFileStreamPath("strings.xml");
            if (androidFile != null) {
                androidFile.renameTo(androidToFile);
            }
            // After a successful rename the old name no longer exists and delete does nothing; if
            // the rename did not happen, this removes the temporary file.
            androidFile = owner.context.getFileStreamPath(androidStrings);
            if (androidFile != null) {
                androidFile.delete();
            }

            File jsonFile = owner.context.getFileStreamPath(htmlStrings);
            File jsonToFile = owner.context.getFileStreamPath("mobile.json");
            if (jsonFile != null) {
                jsonFile.renameTo(jsonToFile);
            }
            jsonFile = owner.context.getFileStreamPath(htmlStrings);
            if (jsonFile != null) {
                jsonFile.delete();
            }


            // Saved after both moves, so a later start with the same remote version skips the
            // download.
            StringsLoader.saveVersion(remoteVersion);
            // debug text, built but not logged
            new StringBuilder("Remote strings update OK! version:").append(remoteVersion);
            return Observable.just(true);

        } else {
            new StringBuilder(" version=").append(remoteVersion).append(" Native or HTML failed(native ok? ")
                    .append(androidStrings != null).append(", html ok?").append(htmlStrings != null).append(")");
            // Emits false instead of an error when either name is missing.
            return Observable.just(false);
        }
    }
}
