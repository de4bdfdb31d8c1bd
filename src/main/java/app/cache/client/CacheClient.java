package app.cache.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import app.cache.service.CacheService;

import java.util.List;
import java.util.Map;

/**
 * `CacheClient` forwards every call to a `CacheService`.
 */
public class CacheClient {

    /**
     * Every public method below delegates to this service; the client keeps no other state.
     */
    private final CacheService store;

    /**
     * Constructor requires a `CacheService` object.
     * @param store reference to a `CacheService`.
     */
    public CacheClient(CacheService store) { this.store = store; }

    /**
     * Gets the client of the `CacheService` for the given context.
     * @param context Context
     * @return a `CacheClient`.
     */
    @RequiresPermission(allOf={"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
    public static CacheClient getInstance(@NonNull Context context) {
        // The client comes from the service, so this returns whatever client that service hands
        // out rather than building a new wrapper here.
        return CacheService.getInstance(context).getClient();
    }

    /**
     * Gets the client of the `CacheService` opened with the given arguments.
     * @param context Context
     * @param storageNamespace the storage namespace
     * @param cacheDirectory the cache directory
     * @param authorization the authorization
     * @param account the account info
     * @return a `CacheClient`.
     */
    @RequiresPermission(allOf={"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
    public static CacheClient openInstance(@NonNull Context context, @NonNull String storageNamespace, @NonNull String cacheDirectory, @NonNull String authorization, Bundle account) {
        // Like getInstance, but the service is opened with an explicit namespace, directory,
        // authorization and account; account carries no @NonNull and may be null.
        return CacheService.openInstance(context, storageNamespace, cacheDirectory, authorization, account).getClient();
    }

    /**
     * Runs on the calling thread and may block, so call it off the main thread; query, when given,
     * must be 1 to 23 characters.
     */
    @WorkerThread
    public List<Bundle> queryBundles(@Nullable String collectionName, @Nullable @Size(min = 1, max = 23) String query) {
        return this.store.queryBundles(collectionName, query);
    }

    /**
     * Same threading rule as queryBundles, but query allows up to 24 characters; clearTable is
     * passed through unchanged.
     */
    @WorkerThread
    public Map<String, Object> queryValues(@Nullable String collectionName, @Nullable @Size(min = 1, max = 24) String query, boolean clearTable) {
        return this.store.queryValues(collectionName, query, clearTable);
    }

    @Nullable public String getLocation() {
        return store.getLocation();
    }

    @Nullable public String getNamespace() {
        return store.getNamespace();
    }

    @Nullable public String getDirectory() {
        return store.getDirectory();
    }

    @Nullable public String getOrigin() {
        return store.getOrigin();
    }

    public String getSessionId() {
        return store.getSessionId();
    }

    public long getSize() {
        return store.getSize();
    }

    /**
     * May block; keep it off the main thread. collectionName must not be empty.
     */
    @WorkerThread public int getCount(@NonNull @Size(min = 1) String collectionName) {
        return store.getCount(collectionName);
    }

    public void delete(@NonNull @Size(min = 1) String objectId) {
        store.delete(objectId);
    }

    public void insertRecord(@NonNull Bundle record) {
        this.store.insertRecord(record);
    }

    public void clear(@NonNull @Size(min = 1) String collectionName) {
        store.clear(collectionName);
    }

    public void storeBundle(String requestKey, String tag, Bundle bundle) {
        store.storeBundle(requestKey, tag, bundle);
    }

    /**
     * Transfers the bundle to the service and returns its result.
     * @param bundle bundle to transfer
     */
    public Bundle loadBundle(Bundle bundle) {
        // The flag is the only difference from saveBundle, which passes false and discards any
        // return value.
        return store.transferBundle(bundle, true);
    }

    /**
     * Transfers the bundle to the service without a result.
     * @param bundle bundle to transfer
     */
    public void saveBundle(Bundle bundle) {
        store.transferBundle(bundle, false);
    }

    public void setValue(String tag, String key, Object value) {
        store.setValue(tag, key, value);
    }

    /**
     * collectionName must be 1 to 24 characters; tag and bundle may be null.
     */
    public void putBundle(@NonNull @Size(min = 1, max = 24) String collectionName, @Nullable String tag, @Nullable Bundle bundle) {
        store.putBundle(collectionName, tag, bundle);
    }

    /**
     * Both strings are optional but, when present, must be 1 to 36 characters long.
     */
    public void launchActivity(@NonNull Activity activity, @Size(min = 1, max = 36) @Nullable String bundle, @Size(min = 1, max = 36) @Nullable String linkName) {
        store.launchActivity(activity, bundle, linkName);
    }

}
