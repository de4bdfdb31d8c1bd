/*
 * Keeps in-memory state for each namespace: tagged bundle copies in named collections, key-value
 * tables under a tag, one transfer bundle that is only ever added to, and the last launch's
 * origin, location and session id. openInstance is the only way to get a service, and it returns
 * the same object for a namespace for the life of the process, so every caller of that namespace
 * shares its maps. Bundles are copied on the way in by add and on the way out by queryBundles, so
 * callers never hold the stored Bundle objects. Every method that reads or writes mutable state is
 * synchronized on the instance, while namespace and directory are final and read without the lock.
 */
package app.cache.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.cache.client.CacheClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An in-memory cache, one per storage namespace. It holds tagged bundles in named collections,
 * tables of values under a tag, one transfer bundle and the last launch (origin, location and
 * session). getInstance's service is the app's own, named after its package.
 */
public class CacheService {

    /**
     * The collection that insertRecord writes to.
     */
    public static final String RECORDS = "records";

    /**
     * Registry keyed by namespace and guarded by the class lock that the static synchronized
     * openInstance takes. Entries are never removed, so a service lives as long as the process.
     */
    private static final Map<String, CacheService> services = new HashMap<>();

    private final String namespace;
    private final String directory;
    /**
     * Built with this service, so the client and the service stay a fixed pair for the service's
     * lifetime.
     */
    private final CacheClient client = new CacheClient(this);
    /**
     * Kept in insertion order, so queries and getSize walk collections in the order they were
     * first written. A name maps to a list that can hold several entries with the same tag, unless
     * storeBundle removes them first.
     */
    private final Map<String, List<Entry>> collections = new LinkedHashMap<>();
    /**
     * Maps a tag to its key-value table. A table is created on the first setValue for that tag and
     * is dropped by delete or clear of the same name.
     */
    private final Map<String, Map<String, Object>> tables = new LinkedHashMap<>();
    /**
     * Never replaced, only merged into. It is seeded from the account bundle of the first
     * openInstance for the namespace.
     */
    private final Bundle transferred = new Bundle();
    private String origin;
    private String location;
    /**
     * A fresh random UUID per service, kept until launchActivity is given a bundle name.
     */
    private String sessionId = UUID.randomUUID().toString();

    /**
     * Pairs a stored bundle with its tag, which may be null. The bundle is the private copy made
     * by add.
     */
    private static final class Entry {
        final String tag;
        final Bundle bundle;

        Entry(String tag, Bundle bundle) {
            this.tag = tag;
            this.bundle = bundle;
        }
    }

    private CacheService(String namespace, String directory, Bundle account) {
        this.namespace = namespace;
        this.directory = directory;
        // Only the first openInstance for a namespace reaches the constructor, so account bundles
        // passed on later calls are ignored.
        if (account != null)
            transferred.putAll(account);
    }

    public static CacheService getInstance(Context context) {
        // Uses the package name as the namespace, with no directory or account. If openInstance
        // already made that namespace with other values, those values stay.
        return openInstance(context, context.getPackageName(), null, null, null);
    }

    /**
     * The service of the namespace, made with the directory and account when it is new; the
     * authorization is not kept, since nothing here is remote.
     */
    public static synchronized CacheService openInstance(Context context, String namespace, String directory, String authorization, Bundle account) {
        // Lookup and insert run under one lock, so two threads opening the same new namespace get
        // a single service. Example: openInstance with namespace "a" and directory "d1", then
        // again with "a" and "d2", both return the service whose directory is "d1".
        CacheService service = services.get(namespace);
        if (service == null) {
            service = new CacheService(namespace, directory, account);
            services.put(namespace, service);
        }
        return service;
    }

    public CacheClient getClient() {
        return client;
    }

    /**
     * Bundles of the collection (all collections when null) whose tag equals the query (any tag
     * when null).
     */
    public synchronized List<Bundle> queryBundles(String collectionName, String query) {
        // Each match is a new Bundle built from the stored one, a shallow copy, so adding or
        // removing keys in a result leaves the cache unchanged.
        List<Bundle> found = new ArrayList<>();
        for (Map.Entry<String, List<Entry>> collection : collections.entrySet()) {
            // Example: queryBundles("records", null) returns every bundle insertRecord stored, in
            // insertion order. An unknown collection name gives an empty list.
            if (collectionName != null && !collectionName.equals(collection.getKey()))
                continue;
            for (Entry entry : collection.getValue()) {
                if (query == null || query.equals(entry.tag))
                    found.add(new Bundle(entry.bundle));
            }
        }
        return found;
    }

    /**
     * Values of the table (all tables when null) whose key starts with the query (any key when
     * null); with clearTable the values read are removed.
     */
    public synchronized Map<String, Object> queryValues(String collectionName, String query, boolean clearTable) {
        // Keeps table order, then key order. When several tables hold the same key, the value from
        // the later table wins in the result.
        Map<String, Object> found = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> table : tables.entrySet()) {
            if (collectionName != null && !collectionName.equals(table.getKey()))
                continue;
            // An explicit iterator lets matching values be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, Object>> values = table.getValue().entrySet().iterator();
            while (values.hasNext()) {
                Map.Entry<String, Object> value = values.next();
                // Prefix match: the query "img" takes the keys "img1" and "img" but not "myimg".
                if (query == null || value.getKey().startsWith(query)) {
                    found.put(value.getKey(), value.getValue());
                    // Removal leaves the emptied table in place. It still exists for delete and
                    // clear but adds nothing to getSize.
                    if (clearTable)
                        values.remove();
                }
            }
        }
        return found;
    }

    public synchronized String getLocation() {
        return location;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getDirectory() {
        return directory;
    }

    public synchronized String getOrigin() {
        return origin;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    /**
     * Number of bundles in all collections plus the number of values in all tables.
     */
    public synchronized long getSize() {
        // The total is a long although each part is an int size. Example: two collections of 3 and
        // 2 bundles plus one table of 4 values give 9.
        long size = 0;
        for (List<Entry> entries : collections.values())
            size += entries.size();
        for (Map<String, Object> table : tables.values())
            size += table.size();
        return size;
    }

    public synchronized int getCount(String collectionName) {
        List<Entry> entries = collections.get(collectionName);
        // Counts only bundles, never table values. An unknown name gives 0.
        return entries == null ? 0 : entries.size();
    }

    /**
     * Removes the bundles tagged objectId from every collection and the table of that tag.
     */
    public synchronized void delete(String objectId) {
        // Tags are compared with objectId.equals, so a null objectId throws, and entries with a
        // null tag are always kept.
        for (List<Entry> entries : collections.values())
            entries.removeIf(entry -> objectId.equals(entry.tag));
        // The table named by objectId is removed as well, while each collection keeps its list
        // even when that list is now empty.
        tables.remove(objectId);
    }

    public synchronized void insertRecord(Bundle record) {
        // Stored with a null tag. Records are therefore found only by queryBundles with a null
        // query, and storeBundle on RECORDS with a null tag replaces all of them.
        add(RECORDS, null, record);
    }

    /**
     * Removes the collection and the table of that name.
     */
    public synchronized void clear(String collectionName) {
        // Collections and tables share one set of names here, so clearing a name empties both
        // kinds.
        collections.remove(collectionName);
        tables.remove(collectionName);
    }

    /**
     * Stores the bundle under the tag in the request key's collection, replacing the one stored
     * there under the same tag.
     */
    public synchronized void storeBundle(String requestKey, String tag, Bundle bundle) {
        List<Entry> entries = collections.get(requestKey);
        if (entries != null)
            entries.removeIf(entry -> tag == null ? entry.tag == null : tag.equals(entry.tag));
        add(requestKey, tag, bundle);
    }

    /**
     * Adds the bundle's values to the transfer bundle; with withResult returns a copy of it.
     */
    public synchronized Bundle transferBundle(Bundle bundle, boolean withResult) {
        if (bundle != null)
            transferred.putAll(bundle);
        // Merging before copying means the result already holds the keys just added. With a null
        // bundle and withResult true, the call only returns a shallow copy of the current
        // contents.
        return withResult ? new Bundle(transferred) : null;
    }

    public synchronized void setValue(String tag, String key, Object value) {
        Map<String, Object> table = tables.get(tag);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(tag, table);
        }
        // A later value for the same key overwrites the earlier one but keeps the key's first
        // insertion position.
        table.put(key, value);
    }

    public synchronized void putBundle(String collectionName, String tag, Bundle bundle) {
        // Unlike storeBundle, earlier bundles under the same tag are kept, so a tag can repeat
        // within a collection.
        add(collectionName, tag, bundle);
    }

    /**
     * Records a launch from the activity: it becomes the origin, the link name the location and,
     * when given, the bundle name the session id.
     */
    public synchronized void launchActivity(Activity activity, String bundle, String linkName) {
        // Only the activity's class name is kept, not a reference to the activity.
        origin = activity.getClass().getName();
        location = linkName;
        // A null bundle name leaves the current session id, so the id changes only when the caller
        // supplies one.
        if (bundle != null)
            sessionId = bundle;
    }

    private void add(String collectionName, String tag, Bundle bundle) {
        List<Entry> entries = collections.get(collectionName);
        if (entries == null) {
            entries = new ArrayList<>();
            collections.put(collectionName, entries);
        }
        // A null bundle is stored as an empty one, so stored entries are never null. Other bundles
        // are copied, so later changes by the caller don't reach the cache.
        entries.add(new Entry(tag, bundle == null ? new Bundle() : new Bundle(bundle)));
    }
}
