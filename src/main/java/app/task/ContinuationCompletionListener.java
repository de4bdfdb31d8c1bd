package app.task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Internal OnCompleteListener for continuation
 */
final class ContinuationCompletionListener<TResult, TContinuationResult> implements OnCompleteListener<TResult> {

    final Continuation<TResult, TContinuationResult> continuation;
    final TaskImpl<TContinuationResult> task;
    private final Executor executor;

    /**
     * constructor
     * @param executor executor for the continuation runner
     * @param continuation continuation to run
     * @param task task for the continuation's result
     */
    public ContinuationCompletionListener(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation, @NonNull TaskImpl<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        ContinuationTaskRunner<TResult, TContinuationResult> runner = new ContinuationTaskRunner<>(this, task);
        // The continuation runs on the given executor rather than inside the queue drain, so a
        // slow continuation does not delay later listeners unless the executor runs it inline.
        executor.execute(runner);
    }

}
