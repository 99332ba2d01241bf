/*
 * Listener for a task's start, its error message and its finish.
 */
package app.network.listener;

/**
 * 进度监听
 */
public interface ProgressCallback {

    void onPrintStart();

    void onError(String msg);

    void onFinish();
}
