package app.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Represents the result of an asynchronous operation.
 */
public abstract class Task<TResult> {

    /**
     * Adds a continuation to the task.
     *
     * @param executor is the executor the continuation is run on.
     * @param continuation is the {@link Continuation} to be called.
     * @param <TContinuationResult> is the type of the value returned by the
     *            continuation.
     * @return continuation task
     */
    @NonNull
    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation);

    /**
     * Returns true if the task has completed.
     */
    public abstract boolean isComplete();

    /**
     * Returns true if this task completed as canceled.
     */
    public abstract boolean isCanceled();

    /**
     * Returns the result of the task or null.
     */
    @Nullable
    public abstract TResult getResult();

}
