/*
 * Checks Task completion rules through Tasks.callAsync and continueWith on three kinds of
 * executor. A real thread pool is polled until done, an inline Runnable::run completes tasks
 * before the call returns, and a queue holds work until runPending drains it. The tests cover
 * results passed to continuations, a thrown exception turning into a canceled task with no result,
 * and continuations firing in the order they were added. They also cover a continuation added
 * after completion.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TasksTest {

    /** Runs what it is given only when the test says so. */
    private final Queue<Runnable> pending = new ArrayDeque<>();

    /**
     * Drains the queue until it is empty, so work that running tasks enqueue during the drain runs
     * in the same call.
     */
    private void runPending() {
        while (!pending.isEmpty())
            pending.poll().run();
    }

    @Test
    public void callableResultAndContinuationOnItCompleteOnTheExecutors() throws Exception {
        // With two threads, the callable and its continuation may run on different threads.
        ExecutorService executor = Executors.newFixedThreadPool(2);
        Task<Integer> length = Tasks.callAsync(executor, () -> "village".length());
        Task<String> described = length.continueWith(executor, task -> task.getResult() + " letters");
        // Polls for up to 500 × 10 ms, about 5 s, so a task that hangs fails the assertions below
        // instead of blocking the test forever.
        for (int i = 0; i < 500 && !described.isComplete(); i++)
            Thread.sleep(10);
        // shutdown lets queued work finish but takes no new work; the continuation already ran or
        // the assertions below fail.
        executor.shutdown();
        // "village" has 7 letters, and the continuation turns that into "7 letters".
        assertEquals(Integer.valueOf(7), length.getResult());
        assertEquals("7 letters", described.getResult());
        assertTrue(described.isComplete() && !described.isCanceled());
    }

    @Test
    public void throwingCallableOrContinuationEndsCanceledWithNoResult() {
        // parseInt("x") throws, but only once the queued callable runs, so the task starts
        // incomplete.
        Task<Integer> failed = Tasks.callAsync(pending::add, () -> Integer.parseInt("x"));
        // The source completes inline with 1, and its continuation then throws while running
        // inline.
        Task<Integer> next = Tasks.callAsync(Runnable::run, () -> 1).continueWith(Runnable::run, task -> {
            throw new IllegalStateException();
        });
        assertFalse(failed.isComplete());
        runPending();
        for (Task<Integer> task : List.of(failed, next)) {
            // A thrown callable or continuation leaves the task complete and canceled, with
            // getResult returning null instead of rethrowing.
            assertTrue(task.isComplete() && task.isCanceled());
            assertNull(task.getResult());
        }
    }

    @Test
    public void continuationsRunInOrderAddedAndAfterCompletionToo() {
        // The source completes only when runPending runs its queued callable.
        Task<String> source = Tasks.callAsync(pending::add, () -> "done");
        List<String> ran = new ArrayList<>();
        for (String name : new String[]{"first", "second", "third"})
            source.continueWith(Runnable::run, task -> ran.add(name));
        assertTrue(ran.isEmpty());
        runPending();
        // All three ran once the source completed, in the order they were registered.
        assertEquals(List.of("first", "second", "third"), ran);

        // A continuation added to a task that is already complete still runs at once with the
        // inline executor, and sees the stored result.
        Task<String> late = source.continueWith(Runnable::run, task -> task.getResult() + " later");
        assertEquals("done later", late.getResult());
    }
}
