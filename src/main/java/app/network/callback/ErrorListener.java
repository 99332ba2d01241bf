/*
 * Receives the error text that BaseCallback has just shown as a toast.
 */
package app.network.callback;

public interface ErrorListener {
    void onError(String msg);
}
