/*
 * Declares five callbacks: one taking a request code, result code and data, and four lifecycle
 * hooks each given an Object.
 */
package com.taltavik.riextensions;

public interface LifeCycleEventListener {
    void onEvent(int reqCode, int resultCode, Object data);
    void onCreate(Object object);
    void onPause(Object object);
    void onResume(Object object);
    void onDestroy(Object object);
}
