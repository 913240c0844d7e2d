/*
 * Backs the Ads model with a row in a Realm database: getters and setters read and write that row
 * through column keys resolved from the schema, and static helpers create, copy, insert, import
 * and detach Ads objects. A managed instance gets its Realm, row and column keys from a per-thread
 * object context that newProxyInstance fills in before construction and clears afterwards. Writes
 * to the Banner list and to the float display time take a special path while the object is still
 * being constructed. Copy and insert helpers share a cache map so each source object is written
 * once and cycles through Banner links resolve to the same row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calteto.syrifen_kernel.model.Ads;
import com.calteto.syrifen_kernel.model.Banner;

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

@SuppressWarnings("all")
public class com_calteto_syrifen_kernel_model_AdsRealmProxy extends Ads
    implements RealmObjectProxy, com_calteto_syrifen_kernel_model_AdsRealmProxyInterface {

    /**
     * Maps the two persisted Ads properties to their column keys; the count passed to super
     * matches the two columns it registers.
     */
    static final class AdsColumnInfo extends ColumnInfo {
        long bannersColKey;
        long bannerDisplayTimeColKey;

        /**
         * Looks up the "Ads" object schema and resolves each column key by property name, so the
         * keys follow the schema of the open file.
         */
        AdsColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Ads");
            this.bannersColKey = addColumnDetails("banners", "banners", objectSchemaInfo);
            this.bannerDisplayTimeColKey = addColumnDetails("bannerDisplayTime", "bannerDisplayTime", objectSchemaInfo);
        }

        /**
         * Copies the keys from an existing instance through copy(src, this), keeping the flag that
         * marks whether the copy can change.
         */
        AdsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AdsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AdsColumnInfo src = (AdsColumnInfo) rawSrc;
            final AdsColumnInfo dst = (AdsColumnInfo) rawDst;
            dst.bannersColKey = src.bannersColKey;
            dst.bannerDisplayTimeColKey = src.bannerDisplayTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every row access in this class goes through these
     * keys.
     */
    private AdsColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this managed object; null
     * until the object context is injected.
     */
    private ProxyState<Ads> proxyState;
    /**
     * Caches the list wrapper built on first read, so repeated reads of banners return the same
     * RealmList instance.
     */
    private RealmList<Banner> bannersRealmList;

    com_calteto_syrifen_kernel_model_AdsRealmProxy() {
        // After this call isUnderConstruction is false, so later setter calls write straight to
        // the row instead of taking the construction branch.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps an already injected state from being replaced by whatever the
        // thread context holds now.
        if (this.proxyState != null) {
            return;
        }

        // Reads the thread-local context that newProxyInstance fills in just before it runs the
        // constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AdsColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<Ads>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public RealmList<Banner> realmGet$banners() {
        // Fails if the Realm is closed or otherwise unusable before any row access happens.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (bannersRealmList != null) {
            return bannersRealmList;
        } else {
            // The wrapper is live over the row's link list, so it keeps reflecting later changes
            // and only needs building once.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.bannersColKey);
            bannersRealmList = new RealmList<Banner>(Banner.class, osList, proxyState.getRealm$realm());
            return bannersRealmList;
        }
    }

    /**
     * Replaces the row's Banner links with the given list, keeping the given order; a null value
     * leaves the stored list empty.
     */
    public void realmSet$banners(RealmList<Banner> value) {
        if (proxyState.isUnderConstruction()) {
            // During construction a default value is applied only when the context allows
            // defaults; newProxyInstance passes false, so copies built through it skip this.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields that the caller fills in itself, such as banners in
            // createOrUpdateUsingJsonObject, are listed as excluded so the default does not
            // overwrite them.
            if (proxyState.getExcludeFields$realm().contains("banners")) {
                return;
            }
            // An unmanaged list may hold unmanaged Banners; each such item is copied into this
            // Realm so it has a row to link to, while null or managed items are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Banner> original = value;
                value = new RealmList<Banner>();
                for (Banner item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.bannersColKey);
        // Example: three incoming items against three stored links gives three setRow calls; two
        // items against five stored links clears all five and appends two.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly instead of clearing the list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Banner linkedObject = value.get(i);
                // Rejects items that are not valid managed objects of this Realm before their
                // object key is read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            // A null value is handled only here, after the list has been emptied, so null and an
            // empty list leave the same result.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Banner linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    public float realmGet$bannerDisplayTime() {
        proxyState.getRealm$realm().checkIfValid();
        // The row stores the value as a float column read through getFloat, and the cast returns
        // it as a Java float.
        return (float) proxyState.getRow$realm().getFloat(columnInfo.bannerDisplayTimeColKey);
    }

    /**
     * The field is a primitive float, so no null can reach this setter; null only shows up in the
     * JSON readers, which reject it.
     */
    public void realmSet$bannerDisplayTime(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While under construction the default is written through the table with this row's
            // object key, and the method returns without the validity check that the normal path
            // makes.
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.bannerDisplayTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The normal path requires a valid Realm and writes the value to the current row.
        proxyState.getRow$realm().setFloat(columnInfo.bannerDisplayTimeColKey, value);
    }

    /**
     * Declares two persisted properties and no computed ones: banners as a list of links to the
     * Banner class, and bannerDisplayTime as a FLOAT column.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Ads", false, 2, 0);
        builder.addPersistedLinkProperty(NO_ALIAS, "banners", RealmFieldType.LIST, "Banner");
        builder.addPersistedProperty(NO_ALIAS, "bannerDisplayTime", RealmFieldType.FLOAT, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built once when the class is loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static AdsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AdsColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name the schema lookups in this class use for the table.
     */
    public static String getSimpleClassName() {
        return "Ads";
    }

    /**
     * Builds a managed Ads from a JSONObject, setting only the keys present; keys missing from the
     * JSON keep whatever the created object already holds.
     */
    public static Ads createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Listing banners as excluded when the JSON carries it stops a default list from being
        // written first and then replaced.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("banners")) {
            excludeFields.add("banners");
        }
        Ads obj = realm.createObjectInternal(Ads.class, true, excludeFields);

        final com_calteto_syrifen_kernel_model_AdsRealmProxyInterface objProxy = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) obj;
        if (json.has("banners")) {
            // A JSON null for banners clears the list through the setter rather than raising an
            // error, unlike a null display time.
            if (json.isNull("banners")) {
                objProxy.realmSet$banners(null);
            } else {
                // The list is cleared before the array is appended, so the array's items become
                // its whole content, in array order.
                objProxy.realmGet$banners().clear();
                JSONArray array = json.getJSONArray("banners");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element becomes a Banner through the Banner proxy's own JSON
                    // import, which also receives the update flag.
                    Banner item = com_calteto_syrifen_kernel_model_BannerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$banners().add(item);
                }
            }
        }
        if (json.has("bannerDisplayTime")) {
            if (json.isNull("bannerDisplayTime")) {
                // bannerDisplayTime has no null form, so a JSON null is rejected instead of being
                // stored as zero.
                throw new IllegalArgumentException("Trying to set non-nullable field 'bannerDisplayTime' to null.");
            } else {
                // The JSON number is read as a double and narrowed to float; 2.5 survives exactly,
                // while 0.1 is stored as the nearest float.
                objProxy.realmSet$bannerDisplayTime((float) json.getDouble("bannerDisplayTime"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Ads and then copies it into the
     * Realm, so all fields are set before any row exists.
     */
    @SuppressWarnings("cast")
    public static Ads createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Ads obj = new Ads();
        final com_calteto_syrifen_kernel_model_AdsRealmProxyInterface objProxy = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names other than the two known properties are skipped with skipValue, so extra keys
            // in the stream are ignored.
            if (name.equals("banners")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$banners(null);
                } else {
                    // A fresh unmanaged list is installed first so each Banner read from the array
                    // can be appended to it.
                    objProxy.realmSet$banners(new RealmList<Banner>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Banner item = com_calteto_syrifen_kernel_model_BannerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$banners().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("bannerDisplayTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before the error is thrown.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bannerDisplayTime' to null.");
                } else {
                    objProxy.realmSet$bannerDisplayTime((float) reader.nextDouble());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the unmanaged object and its Banners into managed rows and returns the
        // managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Makes a managed proxy bound to an existing row; the row, column info and settings travel to
     * the constructor through the thread-local context.
     */
    static com_calteto_syrifen_kernel_model_AdsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Ads.class), false, Collections.<String> emptyList());
        com_calteto_syrifen_kernel_model_AdsRealmProxy obj = new com_calteto_syrifen_kernel_model_AdsRealmProxy();
        // Clearing right after construction keeps a later construction on this thread from picking
        // up this row and settings.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Ads for the given object, reusing it when possible and copying it
     * otherwise.
     */
    public static Ads copyOrUpdate(Realm realm, AdsColumnInfo columnInfo, Ads object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied or taken from the cache.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = ((RealmObjectProxy) cachedRealmObject).realmGet$proxyState().getRealm$realm();
            // A managed object from another thread's Realm cannot be linked here, so the call
            // fails instead of copying.
            if (otherRealm != null && otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // An object already managed by a Realm at the same path is returned unchanged; no copy
            // is made.
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache holds sources that were already copied during this operation, so a second
        // reference to one object maps to the same managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Ads) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the float field into a new row, then links each Banner, copying any Banner not yet in
     * the cache through the Banner proxy with the same update flag and flags.
     */
    public static Ads copy(Realm realm, AdsColumnInfo columnInfo, Ads newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Ads) cachedRealmObject;
        }

        final com_calteto_syrifen_kernel_model_AdsRealmProxyInterface realmObjectSource = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) newObject;

        Table table = realm.getTable(Ads.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Plain values are staged on the builder and written together when createNewObject creates
        // the row.
        builder.addFloat(columnInfo.bannerDisplayTimeColKey, realmObjectSource.realmGet$bannerDisplayTime());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_calteto_syrifen_kernel_model_AdsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Banner> bannersList = realmObjectSource.realmGet$banners();
        if (bannersList != null) {
            // The new row's list is cleared before appending, so it ends with exactly the source
            // list's items in source order.
            RealmList<Banner> bannersRealmList = realmObjectCopy.realmGet$banners();
            bannersRealmList.clear();
            for (int i = 0; i < bannersList.size(); i++) {
                Banner bannersItem = bannersList.get(i);
                // A Banner already copied in this operation is linked again rather than copied
                // twice.
                Banner cachebannersItem = (Banner) cache.get(bannersItem);
                if (cachebannersItem != null) {
                    bannersRealmList.add(cachebannersItem);
                } else {
                    bannersRealmList.add(com_calteto_syrifen_kernel_model_BannerRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_BannerRealmProxy.BannerColumnInfo) realm.getSchema().getColumnInfo(Banner.class), bannersItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Ads into the Realm and returns its object key; nested Banners are inserted
     * through the Banner proxy, sharing the same cache.
     */
    public static long insert(Realm realm, Ads object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final RealmObjectProxy cachedRealmObject = objectProxy;
            // An object already managed by a Realm at this path is not inserted again; its
            // existing key is returned.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Ads.class);
        long tableNativePtr = table.getNativePtr();
        AdsColumnInfo columnInfo = (AdsColumnInfo) realm.getSchema().getColumnInfo(Ads.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the Banners are written, so any later lookup of this same
        // object during the operation gets this row.
        cache.put(object, objKey);
        com_calteto_syrifen_kernel_model_AdsRealmProxyInterface objectSource = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) object;

        RealmList<Banner> bannersList = objectSource.realmGet$banners();
        if (bannersList != null) {
            OsList bannersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.bannersColKey);
            for (Banner bannersItem : bannersList) {
                // A Banner already written in this operation is linked by its cached key instead
                // of being inserted again.
                Long cacheBannersItemIndex = cache.get(bannersItem);
                if (cacheBannersItemIndex == null) {
                    cacheBannersItemIndex = com_calteto_syrifen_kernel_model_BannerRealmProxy.insert(realm, bannersItem, cache);
                }
                bannersOsList.addRow(cacheBannersItemIndex);
            }
        }
        // The float is written last, straight through the native table handle with this row's key.
        Table.nativeSetFloat(tableNativePtr, columnInfo.bannerDisplayTimeColKey, objKey, objectSource.realmGet$bannerDisplayTime(), false);
        return objKey;
    }

    /**
     * Inserts every Ads from the iterator into one table, reusing the table handle and column info
     * for the whole loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Ads.class);
        long tableNativePtr = table.getNativePtr();
        AdsColumnInfo columnInfo = (AdsColumnInfo) realm.getSchema().getColumnInfo(Ads.class);
        Ads object = null;
        while (objects.hasNext()) {
            object = (Ads) objects.next();
            // Objects already in the cache are skipped, so an Ads that appears twice in the
            // iterator or was written by an earlier call is inserted once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                final RealmObjectProxy cachedRealmObject = objectProxy;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this Realm are not re-inserted; their existing key is
                    // cached so later links to them resolve.
                    cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_calteto_syrifen_kernel_model_AdsRealmProxyInterface objectSource = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) object;

            RealmList<Banner> bannersList = objectSource.realmGet$banners();
            if (bannersList != null) {
                OsList bannersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.bannersColKey);
                for (Banner bannersItem : bannersList) {
                    Long cacheBannersItemIndex = cache.get(bannersItem);
                    if (cacheBannersItemIndex == null) {
                        cacheBannersItemIndex = com_calteto_syrifen_kernel_model_BannerRealmProxy.insert(realm, bannersItem, cache);
                    }
                    bannersOsList.addRow(cacheBannersItemIndex);
                }
            }
            Table.nativeSetFloat(tableNativePtr, columnInfo.bannerDisplayTimeColKey, objKey, objectSource.realmGet$bannerDisplayTime(), false);
        }
    }

    /**
     * Creates a new row for the object and writes its Banner links, placing each Banner through
     * the Banner proxy's insertOrUpdate instead of its insert.
     */
    public static long insertOrUpdate(Realm realm, Ads object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final RealmObjectProxy cachedRealmObject = objectProxy;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Ads.class);
        long tableNativePtr = table.getNativePtr();
        AdsColumnInfo columnInfo = (AdsColumnInfo) realm.getSchema().getColumnInfo(Ads.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // The list handle is opened before the source list is read so its current size can be
        // compared with the source size.
        OsList bannersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.bannersColKey);
        com_calteto_syrifen_kernel_model_AdsRealmProxyInterface objectSource = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) object;

        RealmList<Banner> bannersList = objectSource.realmGet$banners();
        // Equal sizes overwrite links position by position; any other size, or a null source,
        // empties the list and appends, leaving it empty for null.
        if (bannersList != null && bannersList.size() == bannersOsList.size()) {
            // For lists of equal lengths, set each element directly instead of clearing the list.
            int objects = bannersList.size();
            for (int i = 0; i < objects; i++) {
                Banner bannersItem = bannersList.get(i);
                Long cacheItemIndex = cache.get(bannersItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_calteto_syrifen_kernel_model_BannerRealmProxy.insertOrUpdate(realm, bannersItem, cache);
                }
                bannersOsList.setRow(i, cacheItemIndex);
            }
        } else {
            bannersOsList.removeAll();
            if (bannersList != null) {
                for (Banner bannersItem : bannersList) {
                    Long cacheItemIndex = cache.get(bannersItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_calteto_syrifen_kernel_model_BannerRealmProxy.insertOrUpdate(realm, bannersItem, cache);
                    }
                    bannersOsList.addRow(cacheItemIndex);
                }
            }
        }

        Table.nativeSetFloat(tableNativePtr, columnInfo.bannerDisplayTimeColKey, objKey, objectSource.realmGet$bannerDisplayTime(), false);
        return objKey;
    }

    /**
     * Same steps as the single-object insertOrUpdate for each Ads in the iterator, with the cache
     * and managed-object skips of the iterator insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Ads.class);
        long tableNativePtr = table.getNativePtr();
        AdsColumnInfo columnInfo = (AdsColumnInfo) realm.getSchema().getColumnInfo(Ads.class);
        Ads object = null;
        while (objects.hasNext()) {
            object = (Ads) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                final RealmObjectProxy cachedRealmObject = objectProxy;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            // A list handle is opened per new row, because each row owns its own link list.
            OsList bannersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.bannersColKey);
            com_calteto_syrifen_kernel_model_AdsRealmProxyInterface objectSource = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) object;

            RealmList<Banner> bannersList = objectSource.realmGet$banners();
            // Example: a two-item source against a stored list of two sets both positions; against
            // a stored list of zero it clears and appends both.
            if (bannersList != null && bannersList.size() == bannersOsList.size()) {
                // For lists of equal lengths, set each element directly instead of clearing the list.
                int size = bannersList.size();
                for (int i = 0; i < size; i++) {
                    Banner bannersItem = bannersList.get(i);
                    Long cacheItemIndex = cache.get(bannersItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_calteto_syrifen_kernel_model_BannerRealmProxy.insertOrUpdate(realm, bannersItem, cache);
                    }
                    bannersOsList.setRow(i, cacheItemIndex);
                }
            } else {
                bannersOsList.removeAll();
                if (bannersList != null) {
                    for (Banner bannersItem : bannersList) {
                        Long cacheItemIndex = cache.get(bannersItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_calteto_syrifen_kernel_model_BannerRealmProxy.insertOrUpdate(realm, bannersItem, cache);
                        }
                        bannersOsList.addRow(cacheItemIndex);
                    }
                }
            }

            Table.nativeSetFloat(tableNativePtr, columnInfo.bannerDisplayTimeColKey, objKey, objectSource.realmGet$bannerDisplayTime(), false);
        }
    }

    /**
     * Builds an unmanaged copy of a managed Ads, following Banner links until maxDepth; shared
     * objects are copied once through the cache.
     */
    public static Ads createDetachedCopy(Ads realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null source, the result is null, which the caller stores as a
        // missing link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Ads unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Ads();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Ads)cachedObject.object;
            }
            unmanagedObject = (Ads) cachedObject.object;
            // Lowering the recorded depth keeps a later visit at this depth or deeper from filling
            // the object once more.
            cachedObject.minDepth = currentDepth;
        }
        com_calteto_syrifen_kernel_model_AdsRealmProxyInterface unmanagedCopy = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) unmanagedObject;
        com_calteto_syrifen_kernel_model_AdsRealmProxyInterface realmSource = (com_calteto_syrifen_kernel_model_AdsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of banners
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$banners(null);
        } else {
            RealmList<Banner> managedbannersList = realmSource.realmGet$banners();
            RealmList<Banner> unmanagedbannersList = new RealmList<Banner>();
            // The list is attached before its items are copied, so the copy already holds it while
            // the Banners are being detached.
            unmanagedCopy.realmSet$banners(unmanagedbannersList);
            int nextDepth = currentDepth + 1;
            int size = managedbannersList.size();
            for (int i = 0; i < size; i++) {
                // Each Banner is detached one level deeper with the same cache and maxDepth, so
                // Banners shared between objects become one unmanaged instance.
                Banner item = com_calteto_syrifen_kernel_model_BannerRealmProxy.createDetachedCopy(managedbannersList.get(i), nextDepth, maxDepth, cache);
                unmanagedbannersList.add(item);
            }
        }

        // Standard field(s)
        unmanagedCopy.realmSet$bannerDisplayTime(realmSource.realmGet$bannerDisplayTime());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object, for example one that was deleted, is never read here; a fixed text is
        // returned instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Ads = proxy[");

        stringBuilder.append("{banners:");
        // Only the list size is printed, not the Banners; with three banners and a time of 1.5 the
        // output is Ads = proxy[{banners:RealmList<Banner>[3]},{bannerDisplayTime:1.5}].
        stringBuilder.append("RealmList<Banner>[").append(realmGet$banners().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bannerDisplayTime:");
        stringBuilder.append(realmGet$bannerDisplayTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash mixes the Realm path, table name and object key, the same values equals
        // compares apart from frozen state and version, so equal objects always share a hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its halves; a key of 5 contributes 5, since
        // its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_calteto_syrifen_kernel_model_AdsRealmProxy aAds = (com_calteto_syrifen_kernel_model_AdsRealmProxy) o;

        final BaseRealm otherRealm = proxyState.getRealm$realm();
        final BaseRealm thisRealm = aAds.proxyState.getRealm$realm();
        final String path = otherRealm.getPath();
        if (path != null ? !path.equals(thisRealm.getPath()) : thisRealm.getPath() != null) return false;
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // The same row seen through Realm instances at different versions counts as different
        // objects.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAds.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, after the Realm and the table are known to match.
        if (proxyState.getRow$realm().getObjectKey() != aAds.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static final class ClassNameHelper {
        /**
         * Holds the same internal name that getSimpleClassName returns and the schema lookups use.
         */
        public static final String INTERNAL_CLASS_NAME = "Ads";
    }
}
