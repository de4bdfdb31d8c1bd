package app.task;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A thread enabled queue to process listeners in order
 *
 */
final class ListenerQueue<TResult> {
    private final Object lock = new Object();
    private Queue<OnCompleteListener<TResult>> listeners;
    private boolean running;

    /**
     * drain queue
     * @param task task passed to each listener
     */
    public final void drainQueue(@NonNull Task<TResult> task) {
        synchronized (lock) {
            // Returns early if no listener was ever added or another thread is already draining;
            // that thread keeps polling and so picks up listeners added meanwhile.
            if (listeners == null || running)
                return;
            running = true;
        }
        while (true) {
            OnCompleteListener<TResult> listener;
            synchronized (lock) {
                listener = listeners.poll();
                if (listener == null) {
                    // Cleared under the same lock as the empty check, so a listener added after
                    // this point is not run until drainQueue is called again.
                    running = false;
                    return;
                }
            }
            // Called outside the lock so a listener can take time or add further listeners without
            // blocking addListener.
            listener.onComplete(task);
        }
    }

    /**
     * enqueue listener
     * @param taskListener listener to add
     */
    public final void addListener(@NonNull OnCompleteListener<TResult> taskListener) {
        synchronized (lock) {
            if (listeners == null)
                listeners = new ArrayDeque<>();
            listeners.add(taskListener);
        }
    }

}
