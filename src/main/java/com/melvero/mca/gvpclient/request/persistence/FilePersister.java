package com.melvero.mca.gvpclient.request.persistence;

import android.app.Application;

import com.melvero.mca.gvpclient.cache.FileCachePersister;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.octo.android.robospice.persistence.ObjectPersister;
import com.octo.android.robospice.persistence.ObjectPersisterFactory;
import com.octo.android.robospice.persistence.exception.CacheCreationException;

import java.io.File;

/**
 * Makes the file persisters of the response cache. RoboSpice reads the cache by request class,
 * whose persister parses with the request's response type, and writes it by response class.
 * Cached requests need a public no-argument constructor.
 */
public final class FilePersister extends ObjectPersisterFactory {

    private final File cacheFolder;

    public FilePersister(Application application, File cacheFolder) {
        super(application);
        this.cacheFolder = cacheFolder;
    }

    @Override
    public <DATA> ObjectPersister<DATA> createObjectPersister(Class<DATA> clazz) throws CacheCreationException {
        if (!GvpRequest.class.isAssignableFrom(clazz)) {
            return new FileCachePersister<>(getApplication(), clazz, cacheFolder);
        }
        try {
            GvpRequest request = (GvpRequest) clazz.newInstance();
            return new FileCachePersister<>(getApplication(), clazz, cacheFolder, request.getResponseType(), clazz);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new CacheCreationException(e);
        }
    }
}
