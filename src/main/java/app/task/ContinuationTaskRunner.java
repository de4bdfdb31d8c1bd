/*
 * Runs one queued continuation: it passes the finished source task to the listener's continuation
 * and then settles the listener's own task, so a chain of continueWith calls completes one link at
 * a time. Only RuntimeException is caught, because run cannot pass on a checked exception, so then
 * can declare none. The cause is dropped, and only the canceled state is visible downstream.
 */
package app.task;

import androidx.annotation.NonNull;

/**
 * Runs the listener's continuation on the source task and completes the listener's task with its
 * result, or as canceled when it throws.
 */
final class ContinuationTaskRunner<TResult, TContinuationResult> implements Runnable {

    private final ContinuationCompletionListener<TResult, TContinuationResult> listener;
    private final Task<TResult> source;

    ContinuationTaskRunner(@NonNull ContinuationCompletionListener<TResult, TContinuationResult> listener, @NonNull Task<TResult> source) {
        this.listener = listener;
        this.source = source;
    }

    @Override
    public void run() {
        TContinuationResult result;
        try {
            result = listener.continuation.then(source);
        } catch (RuntimeException e) {
            listener.task.setCanceled();
            return;
        }
        listener.task.setResult(result);
    }
}
