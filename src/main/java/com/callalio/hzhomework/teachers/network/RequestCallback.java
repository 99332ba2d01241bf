/*
 * Callback for string requests. Subclasses must handle success and error, while cancellation
 * defaults to doing nothing.
 */
package com.callalio.hzhomework.teachers.network;

public abstract class RequestCallback {
    public abstract void onSuccess(String response);

    public abstract void onError(String error);

    public void onCancel() {
    }
}
