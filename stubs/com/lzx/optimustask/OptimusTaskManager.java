package com.lzx.optimustask;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/** Stand-in for the lzx OptimusTask library's queue: runs its tasks one at a time, in order. */
public class OptimusTaskManager {
    private final Queue<OptimusTask> queue = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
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
            handler.postDelayed(task::finishTask, task.getDuration());
        }
        task.doTask();
    }
}
