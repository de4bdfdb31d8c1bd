package app.task;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Helper class to create tasks.
 */
public final class Tasks {

    /**
     * call async
     * @param executor - the executor
     * @param callable - the callable
     * @return the task handed to the runner
     */
    public static <TResult> Task<TResult> callAsync(@NonNull Executor executor, @NonNull Callable<TResult> callable) {
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Preconditions.checkNotNull(callable, "Callback must not be null");
        TaskImpl<TResult> task = new TaskImpl<>();
        // The task is returned at once without waiting for the executor to run the callable, so it
        // may not be complete yet.
        executor.execute(new CallableTaskRunner<>(task, callable));
        return task;
    }

}
