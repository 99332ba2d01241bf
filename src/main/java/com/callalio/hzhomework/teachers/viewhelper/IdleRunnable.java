/*
 * Runnable whose run method does nothing, for places that need a task but no work.
 */
package com.callalio.hzhomework.teachers.viewhelper;

class IdleRunnable implements Runnable {

    @Override
    public void run() {
    }
}
