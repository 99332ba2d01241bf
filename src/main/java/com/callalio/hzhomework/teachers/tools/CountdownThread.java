/*
 * Counts down three hours (10800 seconds) on a background thread. Once a second it posts what 0 to
 * the Handler with an "mm:ss" string, and it posts what 1 when the count reaches zero. setHandler
 * must be called before start, because run uses the handler without checking it. setRunning(false)
 * ends the loop after the current tick.
 */
package com.callalio.hzhomework.teachers.tools;

import android.os.Handler;
import android.os.Message;

public class CountdownThread extends Thread {
    private int remainingSeconds = 180 * 60;
    private boolean running = true;
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            // Decrementing before sleeping means the first message, one second in, reads "179:59".
            // Minutes are not capped at two digits.
            remainingSeconds--;
            // After "00:01", the next pass reaches zero and sends what 1 at once, so "00:00" is
            // never sent.
            if (remainingSeconds == 0) {
                running = false;
                handler.sendEmptyMessage(1);
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                int minutes = remainingSeconds / 60;
                int seconds = remainingSeconds % 60;

                String remainingTime = (minutes < 10 ? "0" + minutes : minutes + "") + ":"
                        + (seconds < 10 ? "0" + seconds : "" + seconds);

                Message message = Message.obtain();
                message.what = 0;
                message.obj = remainingTime;
                handler.sendMessage(message);
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
