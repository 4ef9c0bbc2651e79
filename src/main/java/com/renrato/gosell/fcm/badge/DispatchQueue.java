package com.renrato.gosell.fcm.badge;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named background thread that runs posted work one item at a time, in order.
 */
public class DispatchQueue {

    private final Handler handler;

    public DispatchQueue(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        // The thread must be started before getLooper, which waits until the looper is ready.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
}
