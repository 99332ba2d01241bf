/*
 * Single-method callback that delivers one boolean result.
 */
package app.network.listener;

public interface BooleanCallback {
    void onResult(boolean out);
}
