/*
 * A one-shot result holder. complete, canceled and result are written together under lock by
 * setResult or setCanceled, which then hand the listener queue this task outside the lock.
 * continueWith queues a ContinuationCompletionListener that carries a new TaskImpl and returns
 * that task at once, so callers can chain more continuations before this task finishes. Reads go
 * through the same lock, so a reader that sees complete also sees the result written with it.
 */
package app.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * The Task that Tasks and continueWith hand out: completed once, with a result or as canceled.
 */
final class TaskImpl<TResult> extends Task<TResult> {

    private final Object lock = new Object();
    private final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;

    @NonNull
    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation) {
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        listenerQueue.addListener(new ContinuationCompletionListener<>(executor, continuation, task));
        // A task that has already finished may see no further drain, so the listener just queued
        // is drained here.
        if (isComplete())
            listenerQueue.drainQueue(this);
        return task;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Nullable
    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    void setResult(TResult result) {
        synchronized (lock) {
            this.result = result;
            complete = true;
        }
        // The drain runs after the lock is released, so listener code never runs while lock is
        // held.
        listenerQueue.drainQueue(this);
    }

    void setCanceled() {
        synchronized (lock) {
            canceled = true;
            complete = true;
        }
        listenerQueue.drainQueue(this);
    }
}
