package com.sysario.imbridge.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One background pool shared by the proxies, so SDK calls stay off the caller's thread.
 */
public class ThreadPoolUtils {
    /**
     * Threads are made as needed and reused; they are daemons, so an idle pool never keeps the
     * process alive.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ThreadPoolUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void runTask(Runnable task) {
        POOL.execute(task);
    }
}
