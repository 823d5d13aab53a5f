package com.melvero.hybridge;

/**
 * Stand-in for the JS bridge's action: an action the page may ask for by name (the constant's name,
 * any case) and the task class that runs it.
 */
public interface JsAction {

    Class getTask();

    void setTask(Class task);
}
