/*
 * Bridges a Callable to a TaskImpl on whatever thread calls run. The call's return value, null
 * included, becomes the task's result, while any exception, checked or unchecked, leaves the task
 * canceled.
 */
package app.task;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

/**
 * Runs the callable and completes the task with its result, or as canceled when it throws.
 */
final class CallableTaskRunner<TResult> implements Runnable {

    private final TaskImpl<TResult> task;
    private final Callable<TResult> callable;

    CallableTaskRunner(@NonNull TaskImpl<TResult> task, @NonNull Callable<TResult> callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        TResult result;
        try {
            result = callable.call();
        } catch (Exception e) {
            // The exception itself is dropped, so callers can see only isCanceled and never the
            // cause.
            task.setCanceled();
            return;
        }
        task.setResult(result);
    }
}
