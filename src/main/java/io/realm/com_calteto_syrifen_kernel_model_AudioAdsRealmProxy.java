/*
 * Binds the AudioAds model, whose only persisted field is a list of links to AudioAd, to a row in
 * the "AudioAds" table. AudioAdsColumnInfo resolves that list's column key from the schema, and
 * each proxy reads it through a ProxyState set up from a thread-local context just before
 * construction. Objects enter the table through four routes: a JSONObject, a streamed JsonReader,
 * a deep copy of an unmanaged object, and the insert or insertOrUpdate methods that work directly
 * on rows. Each route hands every list element to the matching AudioAd proxy method and shares an
 * identity cache with it. createDetachedCopy walks the other way and builds unmanaged copies down
 * to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calteto.syrifen_kernel.model.AudioAd;
import com.calteto.syrifen_kernel.model.AudioAds;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy class for com.calteto.syrifen_kernel.model.AudioAds
 */
public class com_calteto_syrifen_kernel_model_AudioAdsRealmProxy extends com.calteto.syrifen_kernel.model.AudioAds
    implements RealmObjectProxy, com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface {

    /**
     * Holds the one column key this class needs; super(1) sizes the base map for a single column.
     */
    static final class AudioAdsColumnInfo extends ColumnInfo {
        long audiosColKey;

        AudioAdsColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AudioAds");
            // Resolves the key from the live schema; the Java field name and the internal column
            // name are both "audios".
            this.audiosColKey = addColumnDetails("audios", "audios", objectSchemaInfo);
        }

        /**
         * Builds a snapshot of another info object; the base class takes the mutable flag, and
         * copy(src, this) then fills in the key.
         */
        AudioAdsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AudioAdsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AudioAdsColumnInfo src = (AudioAdsColumnInfo) rawSrc;
            final AudioAdsColumnInfo dst = (AudioAdsColumnInfo) rawDst;
            // This is the only field copied, so any column added to this class must also be copied
            // here or the copy will keep a stale key.
            dst.audiosColKey = src.audiosColKey;
        }
    }

    /**
     * Passed as the alias argument wherever the schema builder asks for one.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs, and every accessor
     * dereferences proxyState.
     */
    private AudioAdsColumnInfo columnInfo;
    private ProxyState<com.calteto.syrifen_kernel.model.AudioAds> proxyState;
    /**
     * Caches the RealmList wrapper so repeated realmGet$audios calls return the same live list
     * over the row.
     */
    private RealmList<com.calteto.syrifen_kernel.model.AudioAd> audiosRealmList;

    /**
     * Requires proxyState to be set already, because this body dereferences it; marking
     * construction finished ends the window in which realmSet$audios handles calls as
     * default-value assignments.
     */
    com_calteto_syrifen_kernel_model_AudioAdsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent, so a second call keeps the existing state instead of reading
        // a context that may have been cleared.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that newProxyInstance stores in the thread-local just before it calls
        // the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AudioAdsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.calteto.syrifen_kernel.model.AudioAds>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public RealmList<com.calteto.syrifen_kernel.model.AudioAd> realmGet$audios() {
        // Confirms the owning Realm is still usable before the row is touched, even when the
        // cached list is returned.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (audiosRealmList != null) {
            return audiosRealmList;
        } else {
            // Done only on first access; the wrapper reads and writes the native list in place, so
            // changes made through it reach the row directly.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.audiosColKey);
            audiosRealmList = new RealmList<com.calteto.syrifen_kernel.model.AudioAd>(com.calteto.syrifen_kernel.model.AudioAd.class, osList, proxyState.getRealm$realm());
            return audiosRealmList;
        }
    }

    public void realmSet$audios(RealmList<com.calteto.syrifen_kernel.model.AudioAd> value) {
        // During construction an assignment is dropped unless defaults are accepted and "audios"
        // is not excluded; newProxyInstance turns defaults off, and the JSON path excludes the
        // field when the JSON supplies it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("audios")) {
                return;
            }
            // Rebuilds an unmanaged list so every element is managed: null and already-managed
            // items are kept as they are, and each other item is copied into this Realm with
            // copyToRealm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.calteto.syrifen_kernel.model.AudioAd> original = value;
                value = new RealmList<com.calteto.syrifen_kernel.model.AudioAd>();
                for (com.calteto.syrifen_kernel.model.AudioAd item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.audiosColKey);
        // When the sizes match, links are overwritten in place; with 3 new items and 3 stored
        // links there are three setRow calls and nothing is removed. Any size difference, or a
        // null value, clears the list and appends each item instead.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal size, set objects at equal indexes.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.calteto.syrifen_kernel.model.AudioAd linkedObject = value.get(i);
                // Rejects an item that cannot be linked from this row before its proxy is cast and
                // its object key is read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise clear the list and add all values.
            osList.removeAll();
            // A null value leaves the stored list empty rather than failing.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.calteto.syrifen_kernel.model.AudioAd linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 1 matches the single persisted property added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "AudioAds", false, 1, 0);
        builder.addPersistedLinkProperty(NO_ALIAS, "audios", RealmFieldType.LIST, "AudioAd");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info from the schema the Realm actually opened, not from the expected schema
     * above.
     */
    public static AudioAdsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AudioAdsColumnInfo(schemaInfo);
    }

    /**
     * Creates a new AudioAds row and fills "audios" from the JSON. If the key is absent the list
     * keeps whatever construction left there, and a JSON null clears it. Otherwise each array
     * element is created or updated through the AudioAd proxy with the same update flag and
     * appended in order.
     */
    public static com.calteto.syrifen_kernel.model.AudioAds createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("audios")) {
            // Excluding the field keeps construction from assigning a default that the JSON is
            // about to replace.
            excludeFields.add("audios");
        }
        com.calteto.syrifen_kernel.model.AudioAds obj = realm.createObjectInternal(com.calteto.syrifen_kernel.model.AudioAds.class, true, excludeFields);

        final com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface objProxy = (com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) obj;
        if (json.has("audios")) {
            if (json.isNull("audios")) {
                objProxy.realmSet$audios(null);
            } else {
                // Clearing first makes the list hold exactly the array's elements; an empty array
                // leaves it empty.
                objProxy.realmGet$audios().clear();
                JSONArray array = json.getJSONArray("audios");
                for (int i = 0; i < array.length(); i++) {
                    com.calteto.syrifen_kernel.model.AudioAd item = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$audios().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Parses into a plain unmanaged AudioAds and copies it into the Realm only after endObject.
     * Unknown keys are skipped, and nested AudioAd objects are read by that class's stream parser,
     * which shares this reader.
     */
    public static com.calteto.syrifen_kernel.model.AudioAds createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.calteto.syrifen_kernel.model.AudioAds obj = new com.calteto.syrifen_kernel.model.AudioAds();
        final com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface objProxy = (com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("audios")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$audios(null);
                } else {
                    // Installs a fresh list so the loop appends to it rather than to a value the
                    // object held before.
                    objProxy.realmSet$audios(new RealmList<com.calteto.syrifen_kernel.model.AudioAd>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.calteto.syrifen_kernel.model.AudioAd item = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$audios().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The result is the managed copy, not the parsed object.
        return realm.copyToRealm(obj);
    }

    /**
     * Reading the context during construction depends on the context being set immediately before
     * the constructor and cleared right after it, so a later construction on this thread cannot
     * pick up this row.
     */
    static com_calteto_syrifen_kernel_model_AudioAdsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for proxies created from an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false turns off default values, and the empty list means no field is excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.calteto.syrifen_kernel.model.AudioAds.class), false, Collections.<String>emptyList());
        com_calteto_syrifen_kernel_model_AudioAdsRealmProxy obj = new com_calteto_syrifen_kernel_model_AudioAdsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live proxy owned by a Realm on another thread is rejected. One at the same path is
     * returned unchanged, and one at a different path on this thread falls through to be copied.
     * Objects already in the cache return their earlier copy, so each source object is copied at
     * most once per call tree.
     */
    public static AudioAds copyOrUpdate(Realm realm, AudioAdsColumnInfo columnInfo, AudioAds object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherBaseRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherBaseRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherBaseRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (AudioAds) cachedProxy;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates the row and registers its proxy in the cache before copying links. A cycle such as A
     * containing B whose list contains A therefore resolves to the same new row. The update flag
     * only reaches the child copyOrUpdate calls.
     */
    public static AudioAds copy(Realm realm, AudioAdsColumnInfo columnInfo, AudioAds newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedProxy = cache.get(newObject);
        if (cachedProxy != null) {
            return (AudioAds) cachedProxy;
        }

        final com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface realmObjectSource = (com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) newObject;

        Table table = realm.getTable(AudioAds.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_calteto_syrifen_kernel_model_AudioAdsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<com.calteto.syrifen_kernel.model.AudioAd> audiosList = realmObjectSource.realmGet$audios();
        // A null source list leaves the new row's list empty.
        if (audiosList != null) {
            RealmList<com.calteto.syrifen_kernel.model.AudioAd> audiosManagedList = realmObjectCopy.realmGet$audios();
            audiosManagedList.clear();
            for (int i = 0; i < audiosList.size(); i++) {
                com.calteto.syrifen_kernel.model.AudioAd audiosItem = audiosList.get(i);
                com.calteto.syrifen_kernel.model.AudioAd cacheaudios = (com.calteto.syrifen_kernel.model.AudioAd) cache.get(audiosItem);
                if (cacheaudios != null) {
                    audiosManagedList.add(cacheaudios);
                } else {
                    audiosManagedList.add(com_calteto_syrifen_kernel_model_AudioAdRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_AudioAdRealmProxy.AudioAdColumnInfo) realm.getSchema().getColumnInfo(com.calteto.syrifen_kernel.model.AudioAd.class), audiosItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes straight to the table without building proxies and returns the new row's object key.
     * An object already managed at this Realm's path returns its existing key and is not inserted
     * again.
     */
    public static long insert(Realm realm, AudioAds object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AudioAds.class);
        table.getNativePtr();
        AudioAdsColumnInfo columnInfo = (AudioAdsColumnInfo) realm.getSchema().getColumnInfo(AudioAds.class);
        long objKey = OsObject.createRow(table);
        // Recording the key before the list is walked lets a child that links back to this object
        // reuse it instead of recursing forever.
        cache.put(object, objKey);

        RealmList<com.calteto.syrifen_kernel.model.AudioAd> audiosList = ((com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) object).realmGet$audios();
        if (audiosList != null) {
            OsList osAudiosList = new OsList(table.getUncheckedRow(objKey), columnInfo.audiosColKey);
            for (com.calteto.syrifen_kernel.model.AudioAd audiosItem : audiosList) {
                // The cache maps each source model to its row key, so an AudioAd that appears
                // twice is inserted once and linked twice.
                Long cacheItemIndexaudios = cache.get(audiosItem);
                if (cacheItemIndexaudios == null) {
                    cacheItemIndexaudios = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insert(realm, audiosItem, cache);
                }
                osAudiosList.addRow(cacheItemIndexaudios);
            }
        }

        return objKey;
    }

    /**
     * The batch form of insert. Objects already in the cache are skipped, which also drops
     * duplicates in the iterator, and an object managed at the same path only records its existing
     * key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AudioAds.class);
        table.getNativePtr();
        AudioAdsColumnInfo columnInfo = (AudioAdsColumnInfo) realm.getSchema().getColumnInfo(AudioAds.class);
        AudioAds object = null;
        while (objects.hasNext()) {
            object = (AudioAds) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);

                RealmList<com.calteto.syrifen_kernel.model.AudioAd> audiosList = ((com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) object).realmGet$audios();
                if (audiosList != null) {
                    OsList osAudiosList = new OsList(table.getUncheckedRow(objKey), columnInfo.audiosColKey);
                    for (com.calteto.syrifen_kernel.model.AudioAd audiosItem : audiosList) {
                        Long cacheItemIndexaudios = cache.get(audiosItem);
                        if (cacheItemIndexaudios == null) {
                            cacheItemIndexaudios = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insert(realm, audiosItem, cache);
                        }
                        osAudiosList.addRow(cacheItemIndexaudios);
                    }
                }
            }
        }
    }

    /**
     * Works like insert but sends list elements through AudioAd insertOrUpdate. The row is always
     * newly created, so its list starts empty: a source list of 0 items takes the equal-size
     * branch and does nothing, while a list of 2 clears the empty list and appends 2 keys.
     */
    public static long insertOrUpdate(Realm realm, AudioAds object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AudioAds.class);
        table.getNativePtr();
        AudioAdsColumnInfo columnInfo = (AudioAdsColumnInfo) realm.getSchema().getColumnInfo(AudioAds.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);

        OsList osAudiosList = new OsList(table.getUncheckedRow(objKey), columnInfo.audiosColKey);
        RealmList<com.calteto.syrifen_kernel.model.AudioAd> audiosList = ((com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) object).realmGet$audios();
        // A null source list takes the else branch and leaves the list cleared.
        if (audiosList != null && audiosList.size() == osAudiosList.size()) {
            // For lists of equal size, write back all unmanaged.
            int objects = audiosList.size();
            for (int i = 0; i < objects; i++) {
                com.calteto.syrifen_kernel.model.AudioAd audiosItem = audiosList.get(i);
                Long cacheItemIndexaudios = cache.get(audiosItem);
                if (cacheItemIndexaudios == null) {
                    cacheItemIndexaudios = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insertOrUpdate(realm, audiosItem, cache);
                }
                osAudiosList.setRow(i, cacheItemIndexaudios);
            }
        } else {
            // In other case clear the list and write all unmanaged.
            osAudiosList.removeAll();
            if (audiosList != null) {
                for (com.calteto.syrifen_kernel.model.AudioAd audiosItem : audiosList) {
                    Long cacheItemIndexaudios = cache.get(audiosItem);
                    if (cacheItemIndexaudios == null) {
                        cacheItemIndexaudios = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insertOrUpdate(realm, audiosItem, cache);
                    }
                    osAudiosList.addRow(cacheItemIndexaudios);
                }
            }
        }

        return objKey;
    }

    /**
     * The batch form of insertOrUpdate, with the same cache-based skipping of repeated and
     * already-managed objects as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AudioAds.class);
        table.getNativePtr();
        AudioAdsColumnInfo columnInfo = (AudioAdsColumnInfo) realm.getSchema().getColumnInfo(AudioAds.class);
        AudioAds object = null;
        while (objects.hasNext()) {
            object = (AudioAds) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);

                OsList osAudiosList = new OsList(table.getUncheckedRow(objKey), columnInfo.audiosColKey);
                RealmList<com.calteto.syrifen_kernel.model.AudioAd> audiosList = ((com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) object).realmGet$audios();
                if (audiosList != null && audiosList.size() == osAudiosList.size()) {
                    // For lists of equal size, write back all unmanaged.
                    int objectsCount = audiosList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.calteto.syrifen_kernel.model.AudioAd audiosItem = audiosList.get(i);
                        Long cacheItemIndexaudios = cache.get(audiosItem);
                        if (cacheItemIndexaudios == null) {
                            cacheItemIndexaudios = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insertOrUpdate(realm, audiosItem, cache);
                        }
                        osAudiosList.setRow(i, cacheItemIndexaudios);
                    }
                } else {
                    // In other case clear the list and write all unmanaged.
                    osAudiosList.removeAll();
                    if (audiosList != null) {
                        for (com.calteto.syrifen_kernel.model.AudioAd audiosItem : audiosList) {
                            Long cacheItemIndexaudios = cache.get(audiosItem);
                            if (cacheItemIndexaudios == null) {
                                cacheItemIndexaudios = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insertOrUpdate(realm, audiosItem, cache);
                            }
                            osAudiosList.addRow(cacheItemIndexaudios);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns an unmanaged copy that follows links down to maxDepth, and returns null past that
     * depth or for a null input. The cache records the shallowest depth at which each object was
     * copied, so an object reached again deeper is reused but one reached shallower is refilled.
     * For example, with maxDepth 1 the root copies its list and the items are copied at depth 1.
     */
    public static AudioAds createDetachedCopy(AudioAds realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.calteto.syrifen_kernel.model.AudioAds unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.calteto.syrifen_kernel.model.AudioAds();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.calteto.syrifen_kernel.model.AudioAds) cachedObject.object;
            }
            unmanagedObject = (com.calteto.syrifen_kernel.model.AudioAds) cachedObject.object;
            // Lowering minDepth before refilling keeps later deeper visits from redoing this work.
            cachedObject.minDepth = currentDepth;
        }
        com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface unmanagedCopy = (com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) unmanagedObject;
        com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface realmSource = (com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface) realmObject;
        Realm realmObjectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        int nextDepth = currentDepth + 1;

        // Deep copy of audios
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$audios(null);
        } else {
            RealmList<com.calteto.syrifen_kernel.model.AudioAd> managedaudiosList = realmSource.realmGet$audios();
            RealmList<com.calteto.syrifen_kernel.model.AudioAd> unmanagedaudiosList = new RealmList<com.calteto.syrifen_kernel.model.AudioAd>();
            // The list is attached before it is filled, so a cycle that returns here sees the same
            // list instance.
            unmanagedCopy.realmSet$audios(unmanagedaudiosList);
            int size = managedaudiosList.size();
            for (int i = 0; i < size; i++) {
                com.calteto.syrifen_kernel.model.AudioAd item = com_calteto_syrifen_kernel_model_AudioAdRealmProxy.createDetachedCopy(managedaudiosList.get(i), nextDepth, maxDepth, cache);
                unmanagedaudiosList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Reports an invalid object without reading the row, which would fail once the object is
        // deleted or the Realm is closed.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AudioAds = proxy[");
        stringBuilder.append("{audios:");
        // Shows only the list's size; two links print as "AudioAds =
        // proxy[{audios:RealmList<AudioAd>[2]}]".
        stringBuilder.append("RealmList<AudioAd>[").append(realmGet$audios().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the object key, so proxies for the same row in
     * the same Realm file hash alike. The 64-bit key is folded into an int by XOR-ing its high and
     * low halves.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are of the same proxy class and share the Realm path,
     * frozen state, Realm version, table name and object key. The same row seen from a frozen and
     * a live Realm, or at two versions, is therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_calteto_syrifen_kernel_model_AudioAdsRealmProxy aAudioAds = (com_calteto_syrifen_kernel_model_AudioAdsRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aAudioAds.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAudioAds.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aAudioAds.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Matches the class name used when the schema and column info are built.
     */
    public static String getSimpleClassName() {
        return "AudioAds";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AudioAds";
    }
}
