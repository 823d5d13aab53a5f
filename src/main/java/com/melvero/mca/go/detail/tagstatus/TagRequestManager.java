package com.melvero.mca.go.detail.tagstatus;

import android.util.LongSparseArray;

import com.melvero.mca.go.detail.tagstatus.listener.TagListener;

import java.lang.ref.WeakReference;

/**
 * Manager for tag requests for action detail.
 */
public class TagRequestManager {
	
	/* Constantes */
	private static final String LOG_TAG = "a";
	
	/* Instancia */
	private static TagRequestManager instance;
	
	/* Variables */
	public LongSparseArray<WeakReference<TagListener>> callbacks = new LongSparseArray<WeakReference<TagListener>>();
	
	/**
	 * Gets the instance of the manager.
	 */
	public static TagRequestManager getInstance() {
		// Created on first call and then held by the static field, so every caller shares one
		// callbacks map.
		if(instance == null) {
			instance = new TagRequestManager();
		}
		return instance;
	}
}
