package com.callalio.hzhomework.teachers.activity;

/**
 * Keeps the welcome page up for the splash time and until the database copy is done, then
 * routes by the login state.
 */
class DelayRouteThread extends Thread {
    private static final long SPLASH_MILLIS = 2000;
    private final WelcomeActivity owner;

    DelayRouteThread(WelcomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SPLASH_MILLIS);
            // This polls every 100 ms once the splash time is over, so routing waits for
            // InitThread's copy however long the copy takes.
            while (!owner.dbCopied) {
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the thread without routing.
            return;
        }
        owner.routeByLoginState();
    }
}
