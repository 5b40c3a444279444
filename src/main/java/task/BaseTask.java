package task;

import com.lzx.optimustask.OptimusTask;

/** A queued task: execute() runs when the queue reaches it, onFinish() once it is finished. */
public abstract class BaseTask extends OptimusTask {
    public abstract void execute();

    public abstract void onFinish();

    @Override
    public abstract long getDuration();

    @Override
    public void doTask() {
        execute();
    }

    @Override
    public void finishTask() {
        super.finishTask();
        onFinish();
    }
}
