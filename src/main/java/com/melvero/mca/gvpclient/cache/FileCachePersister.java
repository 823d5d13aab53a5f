/*
 * Stores request results as JSON files in a cache folder and reads them back, plugged into
 * RoboSpice's file persistence. Saving skips GvpResponse values that have no content or a non-zero
 * status, then writes either on the calling thread or through an AsyncSaveThread; both paths end
 * in writeToCache. Each cache key maps to one file named from the persister's class name plus the
 * key. Loading checks that file's age against the expiry before parsing it with responseType. A
 * file that fails to parse is deleted, and a failed write removes its partial file.
 */
package com.melvero.mca.gvpclient.cache;

import android.app.Application;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.util.Charsets;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.exception.CacheLoadingException;
import com.octo.android.robospice.persistence.exception.CacheSavingException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

public class FileCachePersister<T> extends InFileObjectPersister<T> {
	private static final String TAG = FileCachePersister.class.getSimpleName();
	/**
	 * Type handed to the JSON parser when a file is read; with the three-argument constructor it
	 * is the handled class itself.
	 */
	private Type responseType = null;
	/**
	 * The one class canHandleClass accepts, which may differ from the handled class T.
	 */
	private Class<?> persisterClass;
	
	
	public FileCachePersister(Application application, Class<T> clazz,
			File cacheFolder, Type responseType, Class<?> persisterClazz)
			throws CacheCreationException {
		super(application, clazz, cacheFolder);
		
		this.responseType = responseType;
		this.persisterClass = persisterClazz;
	}

	public FileCachePersister(Application application, Class<T> clazz,
			File cacheFolder) throws CacheCreationException {
		// Uses clazz both as the parse type and as the class this persister answers for.
		this(application, clazz, cacheFolder, clazz, clazz);
	}

	@Override
	public boolean canHandleClass(Class<?> otherClass) {
		// Exact equality, so a subclass of persisterClass is not accepted.
		return otherClass.equals(persisterClass);
	}
	
	
	@Override
	public T saveDataToCacheAndReturnData(T data, Object cacheKey) throws CacheSavingException {
		
		// Responses without content or with an error status are not cached
		if(data instanceof GvpResponse) {
			GvpResponse response = (GvpResponse) data;
			// Nothing is written here, so an older file for the same key, if any, stays as it was
			// and the data is still returned to the caller.
			if(response.mContent == null || response.statusCode != 0) {
				return data;
			}
		}
		
		new StringBuilder().append("[Persister.saveDataToCacheAndReturnData]   cacheKey=").append(cacheKey).append(this).append(" ").append(data);
		
		try {
			// In the async path, exceptions raised during the write stay inside the thread, so
			// CacheSavingException only comes from the synchronous write or from starting the
			// thread.
			if(this.isAsyncSaveEnabled()) {
				new AsyncSaveThread(this, data, cacheKey).start();
			}
			else {
				writeToCache(data, cacheKey);
			}
		}
		catch (Exception e){
		    new StringBuilder().append("[Persister.saveDataToCacheAndReturnData]  ").append(this).append(" ").append(e);
		    throw new CacheSavingException(e);
		}
		
		
		return data;
	}
	
	
	/**
	 * Persists the parsed response
	 */
	
	final void writeToCache(T data, Object cacheKey) throws IOException{
	    // Opening the FileOutputStream truncates any existing file for this key before serializing
	    // begins.
	    JsonGenerator generator = JsonUtils.createGenerator(new OutputStreamWriter(openCacheStream(cacheKey))) ;
	    boolean written = false;
	    try {
	        generator.serialize(data);
	        generator.flush();
	        written = true;
	    } finally {
	        // Closing completes the JSON, so a file that was not written whole is deleted.
	        generator.close();
	        // written turns true only after flush, so an exception from serialize or flush leads
	        // to the file being deleted.
	        if (!written) {
	            getCacheFileFor(cacheKey).delete();
	        }
	    }
	}
	
	private OutputStream openCacheStream(Object cacheKey) throws FileNotFoundException {
        return new FileOutputStream(getCacheFileFor(cacheKey));
    }
	
	private File getCacheFileFor(Object cacheKey) {
        // File name is the prefix followed by toKey applied to the key's string form.
        return new File(getCacheFolder(), getFilePrefix() + toKey(cacheKey.toString()));
    }
	
	private String getFilePrefix() {
        // super.getClass() returns the runtime class, the same as getClass(), so a plain instance
        // yields the prefix "FileCachePersister_".
        return super.getClass().getSimpleName() + "_";
    }
	
	
	@Override
	public T loadDataFromCache(Object cacheKey, long maxTimeInCacheBeforeExpiry) throws CacheLoadingException {
		File f = getCacheFileFor(cacheKey);
		new StringBuilder().append("[loadDataFromCache] ").append(cacheKey).append(" ").append(maxTimeInCacheBeforeExpiry).append(" ").append(f).append(" ").append(this);
		
		T d = null;
		
		// A missing or expired file gives null, which the caller treats as a cache miss.
		if(isCachedAndNotExpired(f, maxTimeInCacheBeforeExpiry)) {
			d = readCacheDataFromFile(f);
		}
		else {
			d = null;
		}
		new StringBuilder().append("[loadDataFromCache.result] ").append(cacheKey).append(" ").append(d);
		
		return d;
	}

	@Override
	public T readCacheDataFromFile(File file) throws CacheLoadingException {
		try {
			new StringBuilder().append("[Persister.readCacheDataFromFile] CACHE HIT!! ").append(this.toString());
			
			// parseAndClose reads the stream as UTF-8 and closes it; the result is cast to T
			// without a check.
			T d = (T) JsonUtils.createParser().parseAndClose(new FileInputStream(file), Charsets.UTF_8, responseType);
			new StringBuilder().append("[Persister.readCacheDataFromFile.read]  file ").append(file).append(" with response: ").append(d);
			return d;
		}
		catch(FileNotFoundException ex) {
			new StringBuilder().append("[Persister.readCacheDataFromFile]  ").append(this);
			// A file removed between the expiry check and opening it is treated like a miss.
			return null;
		}
		catch(Exception ex) {
			new StringBuilder().append("[Persister.readCacheDataFromFile]  ").append(this);
			// Delete the problematic file
			file.delete();
			throw new CacheLoadingException(ex);
		}
	}

	@Override
	public boolean isCachedAndNotExpired(File file, long cacheExpiryDuration) {
		if(file.exists()) {
			long age = System.currentTimeMillis() - file.lastModified();
			// Zero means the entry never expires. With an expiry of 60000 ms, a file modified
			// 30000 ms ago gives age 30000 ≤ 60000 and is valid; one modified 90000 ms ago is not.
			return cacheExpiryDuration == 0 || age <= cacheExpiryDuration;
		}
		else {
			return false;
		}
	}
	
	@Override
	public String toString() {
		// The identity hash tells apart persister instances that share the same classes.
		return "[" + System.identityHashCode(this) + " ,persisterClazz=" + persisterClass + " , type=" + responseType + ", class=" + getHandledClass() + "]";  
	}

}
