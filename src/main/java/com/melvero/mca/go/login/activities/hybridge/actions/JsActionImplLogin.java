/*
 * Maps each login bridge action to the task class that the hybridge library runs for it. Each
 * constant stores its class through setTask in its constructor.
 */
package com.melvero.mca.go.login.activities.hybridge.actions;

import com.melvero.hybridge.JsAction;
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterCloseTask;
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterWelcomeTask;

/**
 * JsAction implementation for Login Engine
 */
public enum JsActionImplLogin implements JsAction {

	REGISTER_CLOSE(RegisterCloseTask.class),
	REGISTER_WELCOME(RegisterWelcomeTask.class);
	private Class task;
	
	JsActionImplLogin(Class tClass) {
		setTask(tClass);
	}
	
	@Override
	public Class getTask() {
		return this.task;
	}

	/**
	 * Each constant is one shared instance, so replacing its task changes it for every caller.
	 */
	@Override
	public void setTask(Class tClass) {
		this.task = tClass;
	}
}
