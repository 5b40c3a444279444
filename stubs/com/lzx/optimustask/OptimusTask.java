package com.lzx.optimustask;

/** Stand-in for the lzx OptimusTask library's task: runs once when its queue reaches it. */
public abstract class OptimusTask {
    OptimusTaskManager manager;
    private boolean finished;

    public abstract void doTask();

    /** After this many ms the queue moves on even if the task has not finished; 0 waits for it. */
    public long getDuration() {
        return 0;
    }

    public void finishTask() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        if (manager != null) {
            manager.onTaskFinished(this);
        }
    }
}
