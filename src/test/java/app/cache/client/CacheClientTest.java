/*
 * Drives CacheClient through its public calls under Robolectric and checks each result by reading
 * it back through the same client. The README test also chains a Task callable and its
 * continuation on an inline executor. The other two tests each open a separately named instance,
 * so their tables and values do not mix with the shared default one. The tests check keyed bundles
 * and records, typed values queried with a key prefix, saved bundles merged into loads, and
 * session and launch state. They also check that removal by a name reaches exactly the entries
 * tied to it.
 */
package app.cache.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.task.Task;
import app.task.Tasks;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CacheClientTest {

    /**
     * The Robolectric application, which every instance opened in these tests is bound to.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Builds a one-entry bundle so a single string can identify an entry when it is read back.
     */
    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The README's example, as written there. */
    @Test
    public void readmeExample() {
        // Runnable::run runs the callable on the calling thread, so the task already holds 10, the
        // length of "My Village", when callAsync returns.
        Task<Integer> letters = Tasks.callAsync(Runnable::run, () -> "My Village".length());
        // The continuation also runs inline, so label holds "10 letters" with no waiting.
        Task<String> label = letters.continueWith(Runnable::run, task -> task.getResult() + " letters");
        System.out.println("callable: " + letters.getResult() + ", continuation: " + label.getResult());

        CacheClient cache = CacheClient.getInstance(context);
        Bundle frame = new Bundle();
        frame.putString("frame", "framebg03");
        cache.putBundle("frames", "favourite", frame);
        // An int value is stored under table "settings" and key "stickers"; it reads back as the
        // Integer 150 at the assertion below.
        cache.setValue("settings", "stickers", 150);
        System.out.println(cache.getNamespace() + ": " + cache.getCount("frames") + " frame, "
                + cache.queryBundles("frames", "favourite").get(0).getString("frame") + ", "
                + cache.queryValues("settings", null, false));

        // Only the assertions below decide the test; the printed line above just shows the same
        // values.
        assertEquals("10 letters", label.getResult());
        // The default instance takes the application's package name as its namespace.
        assertEquals(context.getPackageName(), cache.getNamespace());
        assertEquals("framebg03", cache.queryBundles("frames", "favourite").get(0).getString("frame"));
        assertEquals(150, cache.queryValues("settings", "stick", false).get("stickers"));
    }

    @Test
    public void everyWriteReadsBackThroughTheClient() {
        // The last argument holds extras that loadBundle merges in later, as the "user" check
        // below shows.
        CacheClient cache = CacheClient.openInstance(context, "writes", "dir", "token", bundle("user", "ann"));
        // A second open under the same name returns the first instance, and its new directory and
        // extras are ignored: getDirectory stays "dir".
        assertSame(cache, CacheClient.openInstance(context, "writes", "other", "token", null));
        assertEquals("dir", cache.getDirectory());

        cache.storeBundle("request", "a", bundle("v", "1"));
        // Storing the same table and key again replaces the earlier bundle instead of adding a
        // second one.
        cache.storeBundle("request", "a", bundle("v", "2"));
        cache.storeBundle("request", "b", bundle("v", "3"));
        assertEquals("2", cache.queryBundles("request", "a").get(0).getString("v"));
        // Table "request" holds keys a and b, so the count is 2 even though there were three
        // writes.
        assertEquals(2, cache.getCount("request"));
        cache.insertRecord(bundle("id", "r1"));
        // insertRecord needs no table or key; the record appears in table "records", and a null
        // key returns all of that table.
        assertEquals("r1", cache.queryBundles("records", null).get(0).getString("id"));

        cache.setValue("table", "key", "value");
        // The size counts every entry across all tables and values: request a, request b, record
        // r1 and value table/key make 4.
        assertEquals(4, cache.getSize());
        // A null first argument with the prefix "k" finds the value stored under key "key" in
        // table "table".
        assertEquals(Map.of("key", "value"), cache.queryValues(null, "k", true));
        // The assertion fixes that this call, with "table" and no prefix, returns an empty map for
        // the value just set.
        assertEquals(Map.of(), cache.queryValues("table", null, false));

        cache.saveBundle(bundle("saved", "yes"));
        // The loaded bundle combines the opening extras, the saved bundle and the bundle passed
        // in, with each key kept.
        Bundle loaded = cache.loadBundle(bundle("loaded", "too"));
        assertEquals("ann", loaded.getString("user"));
        assertEquals("yes", loaded.getString("saved"));
        assertEquals("too", loaded.getString("loaded"));

        String session = cache.getSessionId();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A null session id keeps the current session, while origin and location still update from
        // the activity's class and the given string.
        cache.launchActivity(activity, null, "home");
        assertEquals(Activity.class.getName(), cache.getOrigin());
        assertEquals("home", cache.getLocation());
        assertEquals(session, cache.getSessionId());
        // A non-null session id replaces the current one.
        cache.launchActivity(activity, "session-2", "album");
        assertNotEquals(session, cache.getSessionId());
        assertEquals("session-2", cache.getSessionId());
    }

    @Test
    public void clearAndDeleteRemoveOnlyWhatTheyName() {
        // Null extras are accepted at open.
        CacheClient cache = CacheClient.openInstance(context, "removals", "dir", "token", null);
        cache.putBundle("frames", "x", bundle("n", "1"));
        cache.putBundle("frames", "y", bundle("n", "2"));
        cache.putBundle("stickers", "x", bundle("n", "3"));
        cache.setValue("x", "k", 1);
        cache.setValue("stickers", "k", 2);

        // Deleting "x" removes the key x from every table and also the value stored in table "x".
        // Of the five entries, only frames/y and the value stickers/k survive.
        cache.delete("x");
        assertEquals(1, cache.getCount("frames"));
        assertEquals(0, cache.getCount("stickers"));
        // With both filters null, every remaining value is returned: only k=2 from table
        // "stickers".
        assertEquals(Map.of("k", 2), cache.queryValues(null, null, false));

        cache.putBundle("stickers", "z", bundle("n", "4"));
        // Clearing "stickers" empties that table of bundles and also drops the values stored under
        // that table.
        cache.clear("stickers");
        assertEquals(0, cache.getCount("stickers"));
        assertEquals(1, cache.getCount("frames"));
        assertEquals(Map.of(), cache.queryValues("stickers", null, false));
        // Only frames/y is left: stickers/z and the value stickers/k went with the clear, and the
        // earlier delete took the rest.
        assertEquals(1, cache.getSize());
    }
}
