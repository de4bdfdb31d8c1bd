package app.task;

import androidx.annotation.NonNull;

/**
 * Continuation logic that is run with a source {@link Task}.
 */
public interface Continuation<TResult, TContinuationResult> {

    /**
     * @param task is the source {@link Task}.
     *
     * @return result of continuation handler
     */
    TContinuationResult then(@NonNull Task<TResult> task);

}
