package com.callalio.hzhomework.teachers.activity;

/**
 * Copies the bundled database off the main thread while the welcome page shows.
 */
class InitThread extends Thread {
    private final WelcomeActivity owner;

    InitThread(WelcomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.copyDatabaseIfNeeded();
        // This is set only after the copy returns, and DelayRouteThread routes only once it is
        // true.
        owner.dbCopied = true;
    }
}
