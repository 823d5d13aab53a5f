package com.melvero.mca.gvpclient.local;

/**
 * Work run off the main thread by LocalExecutor, such as database reads and writes.
 */
public abstract class LocalTask<T> {

    public abstract T execute();
}
