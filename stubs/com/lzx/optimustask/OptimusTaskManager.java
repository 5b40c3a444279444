package com.lzx.optimustask;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for the lzx OptimusTask library's queue: runs its tasks one at a time, in order. */
public class OptimusTaskManager {
    private final Queue<OptimusTask> queue = new ArrayDeque<>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "optimustask-timer");
        thread.setDaemon(true);
        return thread;
    });
    private OptimusTask running;

    public void addTask(OptimusTask task) {
        task.manager = this;
        synchronized (this) {
            queue.add(task);
            if (running != null) {
                return;
            }
            running = queue.poll();
        }
        start(task);
    }

    void onTaskFinished(OptimusTask task) {
        OptimusTask next;
        synchronized (this) {
            if (task != running) {
                return;
            }
            next = running = queue.poll();
        }
        if (next != null) {
            start(next);
        }
    }

    private void start(OptimusTask task) {
        if (task.getDuration() > 0) {
            TIMER.schedule(task::finishTask, task.getDuration(), TimeUnit.MILLISECONDS);
        }
        task.doTask();
    }
}
