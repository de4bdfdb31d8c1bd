package app.task;

import androidx.annotation.NonNull;

/**
 * Interface for a callback that is notified with a {@link Task}.
 */
interface OnCompleteListener<TResult> {

    /**
     * Called with the given {@link Task}.
     *
     * @param task the {@link Task} the listener is notified with.
     */
    void onComplete(@NonNull Task<TResult> task);

}
