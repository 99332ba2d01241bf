/*
 * Receives the failure message after ResultCallback has shown it as a toast.
 */
package com.callalio.hzhomewok.basemodule.listener;

public interface RetrofitFailListener {
    void onFail(String msg);
}
