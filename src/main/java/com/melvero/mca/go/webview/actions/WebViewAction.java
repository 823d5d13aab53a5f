/*
 * Maps each action the web view can send to the task class that handles it, exposed through
 * JsAction's getTask. Each constant stores its class at construction through setTask. Because
 * setTask is public, the class can be replaced later.
 */
package com.melvero.mca.go.webview.actions;

import com.melvero.hybridge.JsAction;
import com.melvero.mca.go.webview.tasks.AnalyticsTask;
import com.melvero.mca.go.webview.tasks.InitTask;
import com.melvero.mca.go.webview.tasks.LoginTask;
import com.melvero.mca.go.webview.tasks.OpenExternalUrlTask;
import com.melvero.mca.go.webview.tasks.ShowPopupTask;
import com.melvero.mca.go.webview.tasks.UnCloakTask;

/**
 * Actions for WebView communication
 */
public enum WebViewAction implements JsAction {
	
	INIT(InitTask.class), 
	
	LOGIN (LoginTask.class), 
	
	UNCLOAK(UnCloakTask.class),
	
	SHOW_POPUP(ShowPopupTask.class),

	OPEN_EXTERNAL_URL(OpenExternalUrlTask.class),

	ANALYTICS(AnalyticsTask.class);
	
	// Task class of the JS action
	private Class task;

	/**
	 * The constructor goes through setTask, so the field is written in one place only.
	 */
	private WebViewAction(Class task) {
		setTask(task);
	}

	@Override
	public final Class getTask() {
		return task;
	}

	@Override
	public final void setTask(Class task) {
		// Enum constants are shared process-wide, so a change here affects every later lookup of
		// this action.
		this.task = task;
	}
	
}
