/*
 * Maps an Attributes object onto one row of a Realm table: every realmGet$ and realmSet$ method
 * reads or writes a column of that row through the column keys held in AttributesColumnInfo, not a
 * Java field. The static methods move data into and out of the realm along several paths. JSON
 * objects and JSON streams are parsed field by field, unmanaged objects are copied through an
 * OsObjectBuilder or inserted column by column with native Table calls, and managed objects are
 * turned back into detached plain copies. Each path recurses into the proxy classes of the six
 * linked types and passes along one identity cache, so an object met twice maps to one row or one
 * copy. A proxy works only after newProxyInstance, or the realm's own object creation, has filled
 * the thread-local object context that realm$injectObjectContext reads during construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calteto.syrifen_kernel.model.Ads;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.AudioAds;
import com.calteto.syrifen_kernel.model.Facebook;
import com.calteto.syrifen_kernel.model.Instagram;
import com.calteto.syrifen_kernel.model.Twitter;
import com.calteto.syrifen_kernel.model.VideoAds;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every realmGet$ and realmSet$ override below goes through two fields: proxyState, which names
 * the realm and the row, and columnInfo, which names the columns. Both stay null until
 * realm$injectObjectContext has run. An instance built without a filled object context therefore
 * fails in its own constructor or on its first accessor call.
 */
public class com_calteto_syrifen_kernel_model_AttributesRealmProxy extends Attributes
        implements RealmObjectProxy, com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface {

    /**
     * Caches one column key per persisted property of the Attributes class, so accessors never
     * look a column up by name. An instance is built from the realm's schema by createColumnInfo
     * and reaches each proxy through the object context. The 32 key fields below must stay in step
     * with the 32 properties declared in createExpectedObjectSchemaInfo and with both copy
     * methods.
     */
    static final class AttributesColumnInfo extends ColumnInfo {
        /**
         * Each field holds the key that addColumnDetails returned for the property of the same
         * name. The keys are opaque handles to pass to Row and Table calls and carry no meaning as
         * numbers.
         */
        long hasActivePollColKey;
        long hasActiveContestColKey;
        long hasChatStickyColKey;
        long videoColKey;
        long audioAdsColKey;
        long stationNameColKey;
        long streamTypeColKey;
        long stationEmailColKey;
        long stationDescriptionColKey;
        long bitrateColKey;
        long createdColKey;
        long stationSchoolColKey;
        long stationThemeColKey;
        long streamColKey;
        long stationChatIdColKey;
        long aliasColKey;
        long stationLogoColKey;
        long stationPhoneColKey;
        long stationWebsiteColKey;
        long twitterColKey;
        long stationInfoPhoneColKey;
        long stationTimezoneColKey;
        long facebookColKey;
        long instagramColKey;
        long favoriteColKey;
        long provinceColKey;
        long countryColKey;
        long enableAudioAdsColKey;
        long enableVideoAdsColKey;
        long stationCountryColKey;
        long adsColKey;
        long usernameColKey;

        /**
         * Looks up the Attributes object schema once and records a key for each of its 32
         * properties; the capacity 32 given to super equals the number of addColumnDetails calls.
         * Each call passes the same string as Java field name and as stored column name, so no
         * property is stored under a different name than its field.
         */
        AttributesColumnInfo(OsSchemaInfo schemaInfo) {
            super(32);
            // The class is found by the same name that getSimpleClassName and ClassNameHelper
            // return, so changing the stored class name means changing all three strings together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Attributes");
            this.hasActivePollColKey = addColumnDetails("hasActivePoll", "hasActivePoll", objectSchemaInfo);
            this.hasActiveContestColKey = addColumnDetails("hasActiveContest", "hasActiveContest", objectSchemaInfo);
            this.hasChatStickyColKey = addColumnDetails("hasChatSticky", "hasChatSticky", objectSchemaInfo);
            this.videoColKey = addColumnDetails("video", "video", objectSchemaInfo);
            this.audioAdsColKey = addColumnDetails("audioAds", "audioAds", objectSchemaInfo);
            this.stationNameColKey = addColumnDetails("stationName", "stationName", objectSchemaInfo);
            this.streamTypeColKey = addColumnDetails("streamType", "streamType", objectSchemaInfo);
            this.stationEmailColKey = addColumnDetails("stationEmail", "stationEmail", objectSchemaInfo);
            this.stationDescriptionColKey = addColumnDetails("stationDescription", "stationDescription", objectSchemaInfo);
            this.bitrateColKey = addColumnDetails("bitrate", "bitrate", objectSchemaInfo);
            this.createdColKey = addColumnDetails("created", "created", objectSchemaInfo);
            this.stationSchoolColKey = addColumnDetails("stationSchool", "stationSchool", objectSchemaInfo);
            this.stationThemeColKey = addColumnDetails("stationTheme", "stationTheme", objectSchemaInfo);
            this.streamColKey = addColumnDetails("stream", "stream", objectSchemaInfo);
            this.stationChatIdColKey = addColumnDetails("stationChatId", "stationChatId", objectSchemaInfo);
            this.aliasColKey = addColumnDetails("alias", "alias", objectSchemaInfo);
            this.stationLogoColKey = addColumnDetails("stationLogo", "stationLogo", objectSchemaInfo);
            this.stationPhoneColKey = addColumnDetails("stationPhone", "stationPhone", objectSchemaInfo);
            this.stationWebsiteColKey = addColumnDetails("stationWebsite", "stationWebsite", objectSchemaInfo);
            this.twitterColKey = addColumnDetails("twitter", "twitter", objectSchemaInfo);
            this.stationInfoPhoneColKey = addColumnDetails("stationInfoPhone", "stationInfoPhone", objectSchemaInfo);
            this.stationTimezoneColKey = addColumnDetails("stationTimezone", "stationTimezone", objectSchemaInfo);
            this.facebookColKey = addColumnDetails("facebook", "facebook", objectSchemaInfo);
            this.instagramColKey = addColumnDetails("instagram", "instagram", objectSchemaInfo);
            this.favoriteColKey = addColumnDetails("favorite", "favorite", objectSchemaInfo);
            this.provinceColKey = addColumnDetails("province", "province", objectSchemaInfo);
            this.countryColKey = addColumnDetails("country", "country", objectSchemaInfo);
            this.enableAudioAdsColKey = addColumnDetails("enableAudioAds", "enableAudioAds", objectSchemaInfo);
            this.enableVideoAdsColKey = addColumnDetails("enableVideoAds", "enableVideoAds", objectSchemaInfo);
            this.stationCountryColKey = addColumnDetails("stationCountry", "stationCountry", objectSchemaInfo);
            this.adsColKey = addColumnDetails("ads", "ads", objectSchemaInfo);
            this.usernameColKey = addColumnDetails("username", "username", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). super records whether the new instance may be
         * changed later, and copy(src, this) then transfers every key from src, so the new object
         * starts with the same 32 keys.
         */
        AttributesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the ColumnInfo base class clone this object without knowing its concrete type; the
         * mutable flag is passed through unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AttributesColumnInfo(this, mutable);
        }

        /**
         * Transfers all 32 keys from rawSrc to rawDst. Both arguments must really be
         * AttributesColumnInfo or the casts throw ClassCastException. A property added to the
         * class needs a line here as well; otherwise copies keep the Java default value for its
         * key while the source holds the real one.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AttributesColumnInfo src = (AttributesColumnInfo) rawSrc;
            final AttributesColumnInfo dst = (AttributesColumnInfo) rawDst;
            dst.hasActivePollColKey = src.hasActivePollColKey;
            dst.hasActiveContestColKey = src.hasActiveContestColKey;
            dst.hasChatStickyColKey = src.hasChatStickyColKey;
            dst.videoColKey = src.videoColKey;
            dst.audioAdsColKey = src.audioAdsColKey;
            dst.stationNameColKey = src.stationNameColKey;
            dst.streamTypeColKey = src.streamTypeColKey;
            dst.stationEmailColKey = src.stationEmailColKey;
            dst.stationDescriptionColKey = src.stationDescriptionColKey;
            dst.bitrateColKey = src.bitrateColKey;
            dst.createdColKey = src.createdColKey;
            dst.stationSchoolColKey = src.stationSchoolColKey;
            dst.stationThemeColKey = src.stationThemeColKey;
            dst.streamColKey = src.streamColKey;
            dst.stationChatIdColKey = src.stationChatIdColKey;
            dst.aliasColKey = src.aliasColKey;
            dst.stationLogoColKey = src.stationLogoColKey;
            dst.stationPhoneColKey = src.stationPhoneColKey;
            dst.stationWebsiteColKey = src.stationWebsiteColKey;
            dst.twitterColKey = src.twitterColKey;
            dst.stationInfoPhoneColKey = src.stationInfoPhoneColKey;
            dst.stationTimezoneColKey = src.stationTimezoneColKey;
            dst.facebookColKey = src.facebookColKey;
            dst.instagramColKey = src.instagramColKey;
            dst.favoriteColKey = src.favoriteColKey;
            dst.provinceColKey = src.provinceColKey;
            dst.countryColKey = src.countryColKey;
            dst.enableAudioAdsColKey = src.enableAudioAdsColKey;
            dst.enableVideoAdsColKey = src.enableVideoAdsColKey;
            dst.stationCountryColKey = src.stationCountryColKey;
            dst.adsColKey = src.adsColKey;
            dst.usernameColKey = src.usernameColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, and handed out by getExpectedObjectSchemaInfo. It
     * lists the 32 properties with the types and nullability that the accessors in this class
     * assume.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled only by realm$injectObjectContext; every accessor passes these keys to the row, so
     * nothing works before injection.
     */
    private AttributesColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the accept-default flag, the exclude list and the construction
     * flag. Each setter consults these to choose between its construction branch and its ordinary
     * write.
     */
    private ProxyState<Attributes> proxyState;

    /**
     * Marks construction as finished, after which the setters stop taking their under-construction
     * branch. proxyState must already be non-null here, so realm$injectObjectContext has to have
     * run while the Attributes superclass constructor executed. Any setter called from inside that
     * constructor sees isUnderConstruction as true and follows the default-value rules.
     */
    com_calteto_syrifen_kernel_model_AttributesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, accept-default flag and exclude list from the thread-local
     * BaseRealm.objectContext into this proxy. The early return makes a second call do nothing, so
     * the first injection wins and later calls cannot move the proxy to another row. The context
     * must already be set on the same thread, as newProxyInstance does around its constructor
     * call.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the proxy must be constructed on the thread that filled
        // it. The cast fails if the context holds column info for another class.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AttributesColumnInfo) context.getColumnInfo();
        // The state object is created first and then filled; realm and row must both be set before
        // any accessor runs.
        this.proxyState = new ProxyState<Attributes>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the required boolean from the row on every call instead of caching it, so the value
     * follows the realm version the proxy currently sees. checkIfValid runs first, so a closed
     * realm is reported before the row is touched.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$hasActivePoll() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasActivePollColKey);
    }

    /**
     * Writes one required boolean column and works in two modes. During construction the value
     * counts as a default: it is dropped when the creating call refused defaults, otherwise it is
     * written through the table with a default flag. After construction it is an ordinary write on
     * the row. Example: a proxy created with acceptDefaultValue false, whose constructor sets
     * hasActivePoll to true, leaves the column unchanged, while a later
     * realmSet$hasActivePoll(true) stores true.
     */
    public void realmSet$hasActivePoll(boolean value) {
        // This flag stays true only until the proxy constructor calls setConstructionFinished.
        if (proxyState.isUnderConstruction()) {
            // When the creating call refused defaults, the value offered during construction is
            // discarded and the column keeps what the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks the write as a default value. This path makes no
            // checkIfValid call.
            row.getTable().setBoolean(columnInfo.hasActivePollColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction the realm is validated and the value goes straight to the row. A
        // primitive boolean cannot be null, so this setter has no null branch.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasActivePollColKey, value);
    }

    /**
     * Same read pattern as hasActivePoll, on its own column. The field is REQUIRED in the schema,
     * so both JSON importers reject a JSON null for hasActiveContest with IllegalArgumentException
     * before this class's setter is reached.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$hasActiveContest() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasActiveContestColKey);
    }

    /**
     * Mirrors realmSet$hasActivePoll for the hasActiveContest column, including dropping a
     * constructor default when defaults are refused.
     */
    public void realmSet$hasActiveContest(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasActiveContestColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasActiveContestColKey, value);
    }

    /**
     * Required boolean read for hasChatSticky. copy, insert and insertOrUpdate all write this
     * column without a null test, since a primitive value always exists.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$hasChatSticky() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasChatStickyColKey);
    }

    /**
     * Default-aware setter for hasChatSticky. A value offered during construction goes through the
     * table with the default flag; a later one goes through the row.
     */
    public void realmSet$hasChatSticky(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasChatStickyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasChatStickyColKey, value);
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the realm for a VideoAds
     * object for the linked object key, with no excluded fields and without accepting default
     * values. Callers comparing two results should use equals, which goes by realm path, version,
     * table and key.
     */
    public VideoAds realmGet$video() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.videoColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(VideoAds.class, proxyState.getRow$realm().getLink(columnInfo.videoColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the link to a VideoAds row. During construction it ignores the value if
     * defaults are refused or video is in the exclude list, and it first copies an unmanaged value
     * into the realm so there is a row to point at. After construction no such copy happens. The
     * value must then already be a valid managed object, which checkValidObject verifies before
     * the object key is stored.
     */
    public void realmSet$video(VideoAds value) {
        // The cast requires a typed Realm, not a dynamic one. It runs before either branch, so it
        // applies to ordinary writes too.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically while under construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts video in the exclude list when the JSON has that
            // key. A default linked object from the constructor is then not copied into the realm
            // before the JSON value is set right afterwards.
            if (proxyState.getExcludeFields$realm().contains("video")) {
                return;
            }
            // copyToRealm returns the managed counterpart, and the link is made to that returned
            // object, not to the unmanaged original.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // A null default clears the link instead of storing a key.
            if (value == null) {
                row.nullifyLink(columnInfo.videoColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.videoColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the link column, after which realmGet$video returns null.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.videoColKey);
            return;
        }
        // checkValidObject runs before the key is read, so an object that is not valid in this
        // realm is rejected here rather than when its proxy state is dereferenced.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.videoColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Link getter for audioAds. It uses the same isNullLink test and realm lookup as
     * realmGet$video, resolved against the AudioAds class.
     */
    public AudioAds realmGet$audioAds() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.audioAdsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AudioAds.class, proxyState.getRow$realm().getLink(columnInfo.audioAdsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode link setter as realmSet$video for the audioAds column; the name checked
     * against the exclude list is audioAds.
     */
    public void realmSet$audioAds(AudioAds value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically while under construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("audioAds")) {
                return;
            }
            // As with video, an unmanaged default is first stored through copyToRealm, which gives
            // it a new row of its own.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.audioAdsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.audioAdsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.audioAdsColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.audioAdsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable string read; a null column comes back as null. The cast only restates the return
     * type of getString.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationNameColKey);
    }

    /**
     * Nullable string setter with the same two modes as the boolean setters, plus a null branch in
     * each: null goes to setNull, and any other string is stored as given, the empty string
     * included. Example: realmSet$stationName(null) after construction calls setNull on the row,
     * while realmSet$stationName("") stores "", which the getter returns as "" rather than null.
     */
    public void realmSet$stationName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null constructor default is written as an explicit null with the default flag, not
            // skipped.
            if (value == null) {
                row.getTable().setNull(columnInfo.stationNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationNameColKey, value);
    }

    /**
     * Nullable string column streamType. A JSON null reaches the setter as null and clears the
     * column.
     */
    @SuppressWarnings("cast")
    public String realmGet$streamType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.streamTypeColKey);
    }

    /**
     * Same setter pattern as stationName, for streamType. Null and non-null defaults alike are
     * kept only when defaults are accepted.
     */
    public void realmSet$streamType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.streamTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.streamTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.streamTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.streamTypeColKey, value);
    }

    /**
     * Nullable string read for stationEmail. No format is checked anywhere in this class, so any
     * stored string is returned unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationEmailColKey);
    }

    /**
     * Writes stationEmail exactly as given; null clears the column in both modes.
     */
    public void realmSet$stationEmail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationEmailColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationEmailColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationEmailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationEmailColKey, value);
    }

    /**
     * Nullable string read for stationDescription; an empty column yields null.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationDescriptionColKey);
    }

    /**
     * Setter for stationDescription. The value is stored whole, and this class applies no length
     * check.
     */
    public void realmSet$stationDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationDescriptionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationDescriptionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationDescriptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationDescriptionColKey, value);
    }

    /**
     * The column is an INTEGER, read as a long and narrowed to int, which keeps only the low 32
     * bits: a stored 4294967297 would come back as 1. Values written through realmSet$bitrate
     * always fit, because they start out as an int.
     */
    @SuppressWarnings("cast")
    public int realmGet$bitrate() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.bitrateColKey);
    }

    /**
     * The int is widened to long for setLong, so negative values keep their sign. JSON input
     * arrives through getInt or nextInt.
     */
    public void realmSet$bitrate(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bitrateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bitrateColKey, value);
    }

    /**
     * Reads the FLOAT column. The JSON importers pass in getDouble or nextDouble results cast to
     * float, so precision is lost on the way in. Example: 1600000001.0 becomes 1600000000.0, since
     * floats of that size lie 128 apart.
     */
    @SuppressWarnings("cast")
    public float realmGet$created() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.createdColKey);
    }

    /**
     * Default-aware float setter. A required float always has a value, so neither branch has a
     * null case.
     */
    public void realmSet$created(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.createdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.createdColKey, value);
    }

    /**
     * Nullable string read for stationSchool; the value is returned as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationSchool() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationSchoolColKey);
    }

    /**
     * Setter for stationSchool; null maps to setNull in both the construction and the ordinary
     * branch.
     */
    public void realmSet$stationSchool(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationSchoolColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationSchoolColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationSchoolColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationSchoolColKey, value);
    }

    /**
     * Nullable string read for stationTheme. The text is not interpreted by this class.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationTheme() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationThemeColKey);
    }

    /**
     * Setter for stationTheme, following the stationName pattern, including the default flag
     * during construction.
     */
    public void realmSet$stationTheme(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationThemeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationThemeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationThemeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationThemeColKey, value);
    }

    /**
     * Nullable string read for the stream column.
     */
    @SuppressWarnings("cast")
    public String realmGet$stream() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.streamColKey);
    }

    /**
     * Setter for stream. Null clears the column, and any other value, empty or not, is stored
     * unchanged.
     */
    public void realmSet$stream(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.streamColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.streamColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.streamColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.streamColKey, value);
    }

    /**
     * Nullable string read for stationChatId. The value is kept as text, and nothing here parses
     * it as a number.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationChatId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationChatIdColKey);
    }

    /**
     * Setter for stationChatId, using the same construction and ordinary branches as the other
     * string setters.
     */
    public void realmSet$stationChatId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationChatIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationChatIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationChatIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationChatIdColKey, value);
    }

    /**
     * Nullable string read for alias. The column is neither indexed nor a primary key, so several
     * rows may hold the same alias.
     */
    @SuppressWarnings("cast")
    public String realmGet$alias() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.aliasColKey);
    }

    /**
     * Setter for alias; null clears it and other strings are stored as given.
     */
    public void realmSet$alias(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.aliasColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.aliasColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.aliasColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.aliasColKey, value);
    }

    /**
     * Nullable string read for stationLogo.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationLogo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationLogoColKey);
    }

    /**
     * Setter for stationLogo. The stored text is not checked or normalised here.
     */
    public void realmSet$stationLogo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationLogoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationLogoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationLogoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationLogoColKey, value);
    }

    /**
     * Nullable string read for stationPhone; the number is held as text, so leading zeros and
     * separators survive.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationPhone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationPhoneColKey);
    }

    /**
     * Setter for stationPhone, following the stationName pattern.
     */
    public void realmSet$stationPhone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationPhoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationPhoneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationPhoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationPhoneColKey, value);
    }

    /**
     * Nullable string read for stationWebsite.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationWebsite() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationWebsiteColKey);
    }

    /**
     * Setter for stationWebsite. Any string, including one that is not a valid address, is stored
     * unchanged.
     */
    public void realmSet$stationWebsite(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationWebsiteColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationWebsiteColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationWebsiteColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationWebsiteColKey, value);
    }

    /**
     * Link getter for the twitter column. It uses the same null test and realm lookup as the other
     * link getters, resolved against that column's own linked class.
     */
    public Twitter realmGet$twitter() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.twitterColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Twitter.class, proxyState.getRow$realm().getLink(columnInfo.twitterColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two-mode link setter for the twitter column. The exclude-list name is twitter, and
     * createOrUpdateUsingJsonObject adds that name whenever the JSON carries the key.
     */
    public void realmSet$twitter(Twitter value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically while under construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("twitter")) {
                return;
            }
            // During construction an unmanaged value is copied into the realm first, so the stored
            // key belongs to a managed row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.twitterColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.twitterColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction a null clears the link; a non-null value has to be managed already.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.twitterColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.twitterColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable string read for stationInfoPhone, a text column separate from stationPhone.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationInfoPhone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationInfoPhoneColKey);
    }

    /**
     * Setter for stationInfoPhone; null goes to setNull in both modes.
     */
    public void realmSet$stationInfoPhone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationInfoPhoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationInfoPhoneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationInfoPhoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationInfoPhoneColKey, value);
    }

    /**
     * Nullable string read for stationTimezone. The text is returned as stored, and no zone lookup
     * happens here.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationTimezone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationTimezoneColKey);
    }

    /**
     * Setter for stationTimezone, following the stationName pattern.
     */
    public void realmSet$stationTimezone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationTimezoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationTimezoneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationTimezoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationTimezoneColKey, value);
    }

    /**
     * Link getter for the facebook column; an empty link reads as null.
     */
    public Facebook realmGet$facebook() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.facebookColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Facebook.class, proxyState.getRow$realm().getLink(columnInfo.facebookColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two-mode link setter for the facebook column, checking facebook in the exclude list during
     * construction.
     */
    public void realmSet$facebook(Facebook value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically while under construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("facebook")) {
                return;
            }
            // The copy step applies only under construction; the ordinary branch below depends on
            // checkValidObject instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.facebookColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.facebookColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.facebookColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.facebookColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Link getter for the instagram column.
     */
    public Instagram realmGet$instagram() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.instagramColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Instagram.class, proxyState.getRow$realm().getLink(columnInfo.instagramColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two-mode link setter for the instagram column, with the same exclude, copy and validation
     * steps as the other link setters.
     */
    public void realmSet$instagram(Instagram value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically while under construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("instagram")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.instagramColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.instagramColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.instagramColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.instagramColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Required boolean read for favorite; the column can never hold null.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$favorite() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.favoriteColKey);
    }

    /**
     * Setter for favorite. Both JSON importers reject a JSON null for this key before it gets
     * here.
     */
    public void realmSet$favorite(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.favoriteColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.favoriteColKey, value);
    }

    /**
     * Nullable string read for province.
     */
    @SuppressWarnings("cast")
    public String realmGet$province() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.provinceColKey);
    }

    /**
     * Setter for province; null clears the column.
     */
    public void realmSet$province(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.provinceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.provinceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.provinceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.provinceColKey, value);
    }

    /**
     * Nullable string read for country, a column separate from stationCountry.
     */
    @SuppressWarnings("cast")
    public String realmGet$country() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countryColKey);
    }

    /**
     * Setter for country, following the stationName pattern.
     */
    public void realmSet$country(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.countryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.countryColKey, value);
    }

    /**
     * The one nullable boolean column. isNull is checked first, so an empty column reads as null,
     * while a stored value comes back boxed as a Boolean. Example: after
     * realmSet$enableAudioAds(null) this returns null, whereas realmGet$enableVideoAds can only
     * return true or false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$enableAudioAds() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enableAudioAdsColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableAudioAdsColKey);
    }

    /**
     * Accepts null and maps it to setNull in both modes; a non-null Boolean is unboxed when passed
     * to setBoolean.
     */
    public void realmSet$enableAudioAds(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enableAudioAdsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.enableAudioAdsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enableAudioAdsColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.enableAudioAdsColKey, value);
    }

    /**
     * Required boolean read for enableVideoAds. Unlike enableAudioAds it has no null state.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$enableVideoAds() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableVideoAdsColKey);
    }

    /**
     * Setter for enableVideoAds. A JSON null for this key is rejected by both importers with
     * IllegalArgumentException.
     */
    public void realmSet$enableVideoAds(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.enableVideoAdsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableVideoAdsColKey, value);
    }

    /**
     * Nullable string read for stationCountry.
     */
    @SuppressWarnings("cast")
    public String realmGet$stationCountry() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationCountryColKey);
    }

    /**
     * Setter for stationCountry, following the stationName pattern.
     */
    public void realmSet$stationCountry(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationCountryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationCountryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationCountryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationCountryColKey, value);
    }

    /**
     * Link getter for ads; returns null for an empty link, otherwise an Ads object for the stored
     * key.
     */
    public Ads realmGet$ads() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.adsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Ads.class, proxyState.getRow$realm().getLink(columnInfo.adsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two-mode link setter for ads. The exclude-list name is ads, and the construction branch
     * copies an unmanaged value into the realm before linking it.
     */
    public void realmSet$ads(Ads value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically while under construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("ads")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.adsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.adsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.adsColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.adsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable string read for username. The column is not a primary key, so several rows may
     * share a username.
     */
    @SuppressWarnings("cast")
    public String realmGet$username() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.usernameColKey);
    }

    /**
     * Setter for username; null clears it, and any other string is stored as given.
     */
    public void realmSet$username(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usernameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.usernameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usernameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.usernameColKey, value);
    }

    /**
     * Describes the Attributes class as stored: 32 properties in the same order as
     * AttributesColumnInfo, none of them a primary key or indexed. Primitive fields are marked
     * REQUIRED and strings are not, and the one Boolean wrapper field is not required either. The
     * six links are object links to their classes, referred to by name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The two counts size the builder for 32 persisted properties and no computed ones; they
        // must match the calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Attributes", false, 32, 0);
        // REQUIRED columns can never hold null, which is why the getters of primitive fields
        // return their value without a null check.
        builder.addPersistedProperty("", "hasActivePoll", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "hasActiveContest", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "hasChatSticky", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // Object links are nullable, which is why every link getter checks isNullLink first.
        builder.addPersistedLinkProperty("", "video", RealmFieldType.OBJECT, "VideoAds");
        builder.addPersistedLinkProperty("", "audioAds", RealmFieldType.OBJECT, "AudioAds");
        // String columns are not REQUIRED, so setNull is legal on them and the string getters may
        // return null.
        builder.addPersistedProperty("", "stationName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "streamType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationEmail", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationDescription", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "bitrate", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "created", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "stationSchool", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationTheme", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stream", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationChatId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "alias", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationLogo", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationPhone", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationWebsite", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("", "twitter", RealmFieldType.OBJECT, "Twitter");
        builder.addPersistedProperty("", "stationInfoPhone", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "stationTimezone", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("", "facebook", RealmFieldType.OBJECT, "Facebook");
        builder.addPersistedLinkProperty("", "instagram", RealmFieldType.OBJECT, "Instagram");
        builder.addPersistedProperty("", "favorite", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "province", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "country", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // enableAudioAds is a BOOLEAN without REQUIRED, matching its Boolean getter;
        // enableVideoAds on the next line is REQUIRED, matching its boolean getter.
        builder.addPersistedProperty("", "enableAudioAds", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "enableVideoAds", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "stationCountry", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("", "ads", RealmFieldType.OBJECT, "Ads");
        builder.addPersistedProperty("", "username", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // The built description is stored once in expectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the description built when the class was initialised; each call hands back the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh AttributesColumnInfo with keys read from schemaInfo.
     */
    public static AttributesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AttributesColumnInfo(schemaInfo);
    }

    /**
     * Name of the stored class, the same string used in AttributesColumnInfo and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Attributes";
    }

    /**
     * Exposes the stored class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Attributes";
    }

    /**
     * Creates one new managed Attributes row in realm and fills it from a JSON object. An absent
     * key leaves its column as created. A JSON null clears a nullable column or link but throws
     * IllegalArgumentException for a required one. A nested object is passed to the linked type's
     * own importer along with update. Example: {"bitrate": 128, "stationName": null} sets bitrate
     * to 128, stores null in stationName and leaves all other columns as created, while
     * {"favorite": null} throws.
     */
    @SuppressWarnings("cast")
    public static Attributes createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link keys present in the JSON; the capacity 6 matches the six link fields.
        // These names reach createObjectInternal, so the link setters skip any constructor default
        // for them.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("video")) {
            excludeFields.add("video");
        }
        if (json.has("audioAds")) {
            excludeFields.add("audioAds");
        }
        if (json.has("twitter")) {
            excludeFields.add("twitter");
        }
        if (json.has("facebook")) {
            excludeFields.add("facebook");
        }
        if (json.has("instagram")) {
            excludeFields.add("instagram");
        }
        if (json.has("ads")) {
            excludeFields.add("ads");
        }
        // The object comes back already managed, so each setter call below writes straight to its
        // row. The true argument lets constructor defaults stand for fields the JSON does not
        // mention.
        Attributes obj = realm.createObjectInternal(Attributes.class, true, excludeFields);

        final com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface objProxy = (com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) obj;
        if (json.has("hasActivePoll")) {
            if (json.isNull("hasActivePoll")) {
                // The null test comes before the value is read, so a null never reaches the
                // boolean setter. The row created above already exists at this point, and this
                // method does not remove it.
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasActivePoll' to null.");
            } else {
                objProxy.realmSet$hasActivePoll((boolean) json.getBoolean("hasActivePoll"));
            }
        }
        if (json.has("hasActiveContest")) {
            if (json.isNull("hasActiveContest")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasActiveContest' to null.");
            } else {
                objProxy.realmSet$hasActiveContest((boolean) json.getBoolean("hasActiveContest"));
            }
        }
        if (json.has("hasChatSticky")) {
            if (json.isNull("hasChatSticky")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasChatSticky' to null.");
            } else {
                objProxy.realmSet$hasChatSticky((boolean) json.getBoolean("hasChatSticky"));
            }
        }
        if (json.has("video")) {
            if (json.isNull("video")) {
                objProxy.realmSet$video(null);
            } else {
                // Nested objects are imported recursively by the linked type's proxy with the same
                // update flag, and the result is then linked through the ordinary setter.
                VideoAds videoObj = com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("video"), update);
                objProxy.realmSet$video(videoObj);
            }
        }
        if (json.has("audioAds")) {
            if (json.isNull("audioAds")) {
                objProxy.realmSet$audioAds(null);
            } else {
                AudioAds audioAdsObj = com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("audioAds"), update);
                objProxy.realmSet$audioAds(audioAdsObj);
            }
        }
        if (json.has("stationName")) {
            if (json.isNull("stationName")) {
                objProxy.realmSet$stationName(null);
            } else {
                objProxy.realmSet$stationName((String) json.getString("stationName"));
            }
        }
        if (json.has("streamType")) {
            if (json.isNull("streamType")) {
                objProxy.realmSet$streamType(null);
            } else {
                objProxy.realmSet$streamType((String) json.getString("streamType"));
            }
        }
        if (json.has("stationEmail")) {
            if (json.isNull("stationEmail")) {
                objProxy.realmSet$stationEmail(null);
            } else {
                objProxy.realmSet$stationEmail((String) json.getString("stationEmail"));
            }
        }
        if (json.has("stationDescription")) {
            if (json.isNull("stationDescription")) {
                objProxy.realmSet$stationDescription(null);
            } else {
                objProxy.realmSet$stationDescription((String) json.getString("stationDescription"));
            }
        }
        // bitrate is REQUIRED, so a JSON null throws instead of clearing the column.
        if (json.has("bitrate")) {
            if (json.isNull("bitrate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bitrate' to null.");
            } else {
                // getInt narrows any JSON number to int, so 128.9 would be stored as 128.
                objProxy.realmSet$bitrate((int) json.getInt("bitrate"));
            }
        }
        if (json.has("created")) {
            if (json.isNull("created")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'created' to null.");
            } else {
                // The double from getDouble is cast to float, so large or finely grained numbers
                // are rounded to the nearest float.
                objProxy.realmSet$created((float) json.getDouble("created"));
            }
        }
        if (json.has("stationSchool")) {
            if (json.isNull("stationSchool")) {
                objProxy.realmSet$stationSchool(null);
            } else {
                objProxy.realmSet$stationSchool((String) json.getString("stationSchool"));
            }
        }
        if (json.has("stationTheme")) {
            if (json.isNull("stationTheme")) {
                objProxy.realmSet$stationTheme(null);
            } else {
                objProxy.realmSet$stationTheme((String) json.getString("stationTheme"));
            }
        }
        if (json.has("stream")) {
            if (json.isNull("stream")) {
                objProxy.realmSet$stream(null);
            } else {
                objProxy.realmSet$stream((String) json.getString("stream"));
            }
        }
        if (json.has("stationChatId")) {
            if (json.isNull("stationChatId")) {
                objProxy.realmSet$stationChatId(null);
            } else {
                objProxy.realmSet$stationChatId((String) json.getString("stationChatId"));
            }
        }
        if (json.has("alias")) {
            if (json.isNull("alias")) {
                objProxy.realmSet$alias(null);
            } else {
                objProxy.realmSet$alias((String) json.getString("alias"));
            }
        }
        if (json.has("stationLogo")) {
            if (json.isNull("stationLogo")) {
                objProxy.realmSet$stationLogo(null);
            } else {
                objProxy.realmSet$stationLogo((String) json.getString("stationLogo"));
            }
        }
        if (json.has("stationPhone")) {
            if (json.isNull("stationPhone")) {
                objProxy.realmSet$stationPhone(null);
            } else {
                objProxy.realmSet$stationPhone((String) json.getString("stationPhone"));
            }
        }
        if (json.has("stationWebsite")) {
            if (json.isNull("stationWebsite")) {
                objProxy.realmSet$stationWebsite(null);
            } else {
                objProxy.realmSet$stationWebsite((String) json.getString("stationWebsite"));
            }
        }
        if (json.has("twitter")) {
            if (json.isNull("twitter")) {
                objProxy.realmSet$twitter(null);
            } else {
                Twitter twitterObj = com_calteto_syrifen_kernel_model_TwitterRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("twitter"), update);
                objProxy.realmSet$twitter(twitterObj);
            }
        }
        if (json.has("stationInfoPhone")) {
            if (json.isNull("stationInfoPhone")) {
                objProxy.realmSet$stationInfoPhone(null);
            } else {
                objProxy.realmSet$stationInfoPhone((String) json.getString("stationInfoPhone"));
            }
        }
        if (json.has("stationTimezone")) {
            if (json.isNull("stationTimezone")) {
                objProxy.realmSet$stationTimezone(null);
            } else {
                objProxy.realmSet$stationTimezone((String) json.getString("stationTimezone"));
            }
        }
        if (json.has("facebook")) {
            if (json.isNull("facebook")) {
                objProxy.realmSet$facebook(null);
            } else {
                Facebook facebookObj = com_calteto_syrifen_kernel_model_FacebookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("facebook"), update);
                objProxy.realmSet$facebook(facebookObj);
            }
        }
        if (json.has("instagram")) {
            if (json.isNull("instagram")) {
                objProxy.realmSet$instagram(null);
            } else {
                Instagram instagramObj = com_calteto_syrifen_kernel_model_InstagramRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("instagram"), update);
                objProxy.realmSet$instagram(instagramObj);
            }
        }
        if (json.has("favorite")) {
            if (json.isNull("favorite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'favorite' to null.");
            } else {
                objProxy.realmSet$favorite((boolean) json.getBoolean("favorite"));
            }
        }
        if (json.has("province")) {
            if (json.isNull("province")) {
                objProxy.realmSet$province(null);
            } else {
                objProxy.realmSet$province((String) json.getString("province"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                objProxy.realmSet$country(null);
            } else {
                objProxy.realmSet$country((String) json.getString("country"));
            }
        }
        if (json.has("enableAudioAds")) {
            if (json.isNull("enableAudioAds")) {
                // enableAudioAds is the only boolean key that accepts a JSON null; it stores null
                // instead of throwing.
                objProxy.realmSet$enableAudioAds(null);
            } else {
                objProxy.realmSet$enableAudioAds((boolean) json.getBoolean("enableAudioAds"));
            }
        }
        if (json.has("enableVideoAds")) {
            if (json.isNull("enableVideoAds")) {
                // enableVideoAds is REQUIRED, so a JSON null throws here.
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableVideoAds' to null.");
            } else {
                objProxy.realmSet$enableVideoAds((boolean) json.getBoolean("enableVideoAds"));
            }
        }
        if (json.has("stationCountry")) {
            if (json.isNull("stationCountry")) {
                objProxy.realmSet$stationCountry(null);
            } else {
                objProxy.realmSet$stationCountry((String) json.getString("stationCountry"));
            }
        }
        if (json.has("ads")) {
            if (json.isNull("ads")) {
                objProxy.realmSet$ads(null);
            } else {
                Ads adsObj = com_calteto_syrifen_kernel_model_AdsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ads"), update);
                objProxy.realmSet$ads(adsObj);
            }
        }
        if (json.has("username")) {
            if (json.isNull("username")) {
                objProxy.realmSet$username(null);
            } else {
                objProxy.realmSet$username((String) json.getString("username"));
            }
        }
        // Returns the managed object itself, not a detached copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged Attributes, then copies it into
     * the realm in a single copyToRealm call and returns the managed result. Unknown names are
     * skipped, required fields reject null, and nested objects are read from the same reader by
     * the linked proxy classes. Example: {"bitrate":64,"extra":1} yields bitrate 64, and extra is
     * skipped.
     */
    @SuppressWarnings("cast")
    public static Attributes createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object stays unmanaged until the last line, so the setter calls below only build it
        // up outside the realm.
        final Attributes obj = new Attributes();
        final com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface objProxy = (com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("hasActivePoll")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before the exception. Unlike the JSONObject path, the
                    // Attributes itself is not yet in the realm at this point.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasActivePoll' to null.");
                } else {
                    objProxy.realmSet$hasActivePoll((boolean) reader.nextBoolean());
                }
            } else if (name.equals("hasActiveContest")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasActiveContest' to null.");
                } else {
                    objProxy.realmSet$hasActiveContest((boolean) reader.nextBoolean());
                }
            } else if (name.equals("hasChatSticky")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasChatSticky' to null.");
                } else {
                    objProxy.realmSet$hasChatSticky((boolean) reader.nextBoolean());
                }
            } else if (name.equals("video")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$video(null);
                } else {
                    // The nested reader call consumes the whole nested object, so the loop then
                    // continues with the next name of the outer object.
                    VideoAds videoObj = com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$video(videoObj);
                }
            } else if (name.equals("audioAds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$audioAds(null);
                } else {
                    AudioAds audioAdsObj = com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$audioAds(audioAdsObj);
                }
            } else if (name.equals("stationName")) {
                // String fields test for non-null first. nextString also accepts a number token
                // and returns its text.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationName(null);
                }
            } else if (name.equals("streamType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$streamType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$streamType(null);
                }
            } else if (name.equals("stationEmail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationEmail((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationEmail(null);
                }
            } else if (name.equals("stationDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationDescription(null);
                }
            } else if (name.equals("bitrate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bitrate' to null.");
                } else {
                    // nextInt throws NumberFormatException when the value cannot be exactly
                    // represented as an int, for example 1.5.
                    objProxy.realmSet$bitrate((int) reader.nextInt());
                }
            } else if (name.equals("created")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'created' to null.");
                } else {
                    // nextDouble reads the number at full precision, and the cast to float then
                    // rounds it.
                    objProxy.realmSet$created((float) reader.nextDouble());
                }
            } else if (name.equals("stationSchool")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationSchool((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationSchool(null);
                }
            } else if (name.equals("stationTheme")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationTheme((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationTheme(null);
                }
            } else if (name.equals("stream")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stream((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stream(null);
                }
            } else if (name.equals("stationChatId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationChatId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationChatId(null);
                }
            } else if (name.equals("alias")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$alias((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$alias(null);
                }
            } else if (name.equals("stationLogo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationLogo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationLogo(null);
                }
            } else if (name.equals("stationPhone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationPhone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationPhone(null);
                }
            } else if (name.equals("stationWebsite")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationWebsite((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationWebsite(null);
                }
            } else if (name.equals("twitter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$twitter(null);
                } else {
                    Twitter twitterObj = com_calteto_syrifen_kernel_model_TwitterRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$twitter(twitterObj);
                }
            } else if (name.equals("stationInfoPhone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationInfoPhone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationInfoPhone(null);
                }
            } else if (name.equals("stationTimezone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationTimezone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationTimezone(null);
                }
            } else if (name.equals("facebook")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$facebook(null);
                } else {
                    Facebook facebookObj = com_calteto_syrifen_kernel_model_FacebookRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$facebook(facebookObj);
                }
            } else if (name.equals("instagram")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$instagram(null);
                } else {
                    Instagram instagramObj = com_calteto_syrifen_kernel_model_InstagramRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$instagram(instagramObj);
                }
            } else if (name.equals("favorite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'favorite' to null.");
                } else {
                    objProxy.realmSet$favorite((boolean) reader.nextBoolean());
                }
            } else if (name.equals("province")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$province((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$province(null);
                }
            } else if (name.equals("country")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$country((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$country(null);
                }
            } else if (name.equals("enableAudioAds")) {
                if (reader.peek() != JsonToken.NULL) {
                    // A null for enableAudioAds is consumed and stored as null, unlike the
                    // required booleans, which throw.
                    objProxy.realmSet$enableAudioAds((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$enableAudioAds(null);
                }
            } else if (name.equals("enableVideoAds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableVideoAds' to null.");
                } else {
                    objProxy.realmSet$enableVideoAds((boolean) reader.nextBoolean());
                }
            } else if (name.equals("stationCountry")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stationCountry((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stationCountry(null);
                }
            } else if (name.equals("ads")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ads(null);
                } else {
                    Ads adsObj = com_calteto_syrifen_kernel_model_AdsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$ads(adsObj);
                }
            } else if (name.equals("username")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$username((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$username(null);
                }
            } else {
                // Names this class does not know are skipped together with their whole value, so
                // extra keys never break the parse.
                reader.skipValue();
            }
        }
        // Closes the object, leaving the reader just after it.
        reader.endObject();
        // The object enters the realm only here. Callers should keep the returned managed copy,
        // not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The thread-local context is filled just before the
     * constructor, so realm$injectObjectContext can pick it up, and cleared right after, so a
     * later construction on this thread cannot inherit this row. Defaults are refused and nothing
     * is excluded, so constructor defaults never overwrite the row's values.
     */
    static com_calteto_syrifen_kernel_model_AttributesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(Attributes.class), false, Collections.<String>emptyList());
        com_calteto_syrifen_kernel_model_AttributesRealmProxy obj = new com_calteto_syrifen_kernel_model_AttributesRealmProxy();
        context.clear();
        return obj;
    }

    public static Attributes copyOrUpdate(Realm realm, AttributesColumnInfo columnInfo, Attributes object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only unfrozen proxies are considered for reuse; a frozen object always goes on to be
        // copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                //noinspection ConstantConditions
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // A proxy already belonging to a realm at the same path is returned unchanged,
                // with no new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied earlier in the same operation maps to the row made then, so
        // shared references do not produce duplicates.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Attributes) cachedRealmObject;
        }

        // Everything else gets a new row from copy.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from newObject in two stages. All scalar columns go through one
     * OsObjectBuilder and createNewObject, and then the six links are set on the new proxy one by
     * one. The proxy is put in the cache between the stages, so a link leading back to newObject
     * resolves to this same row instead of copying it again.
     */
    public static Attributes copy(Realm realm, AttributesColumnInfo columnInfo, Attributes newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A second cache check covers direct callers of copy that skip copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Attributes) cachedRealmObject;
        }

        final com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface newObjectProxy = (com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) newObject;

        Table table = realm.getTable(Attributes.class);
        // flags is passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Values are read through the proxy interface, so newObject may be unmanaged or managed by
        // another realm; nothing is written until createNewObject runs.
        builder.addBoolean(columnInfo.hasActivePollColKey, newObjectProxy.realmGet$hasActivePoll());
        builder.addBoolean(columnInfo.hasActiveContestColKey, newObjectProxy.realmGet$hasActiveContest());
        builder.addBoolean(columnInfo.hasChatStickyColKey, newObjectProxy.realmGet$hasChatSticky());
        builder.addString(columnInfo.stationNameColKey, newObjectProxy.realmGet$stationName());
        builder.addString(columnInfo.streamTypeColKey, newObjectProxy.realmGet$streamType());
        builder.addString(columnInfo.stationEmailColKey, newObjectProxy.realmGet$stationEmail());
        builder.addString(columnInfo.stationDescriptionColKey, newObjectProxy.realmGet$stationDescription());
        builder.addInteger(columnInfo.bitrateColKey, newObjectProxy.realmGet$bitrate());
        builder.addFloat(columnInfo.createdColKey, newObjectProxy.realmGet$created());
        builder.addString(columnInfo.stationSchoolColKey, newObjectProxy.realmGet$stationSchool());
        builder.addString(columnInfo.stationThemeColKey, newObjectProxy.realmGet$stationTheme());
        builder.addString(columnInfo.streamColKey, newObjectProxy.realmGet$stream());
        builder.addString(columnInfo.stationChatIdColKey, newObjectProxy.realmGet$stationChatId());
        builder.addString(columnInfo.aliasColKey, newObjectProxy.realmGet$alias());
        builder.addString(columnInfo.stationLogoColKey, newObjectProxy.realmGet$stationLogo());
        builder.addString(columnInfo.stationPhoneColKey, newObjectProxy.realmGet$stationPhone());
        builder.addString(columnInfo.stationWebsiteColKey, newObjectProxy.realmGet$stationWebsite());
        builder.addString(columnInfo.stationInfoPhoneColKey, newObjectProxy.realmGet$stationInfoPhone());
        builder.addString(columnInfo.stationTimezoneColKey, newObjectProxy.realmGet$stationTimezone());
        builder.addBoolean(columnInfo.favoriteColKey, newObjectProxy.realmGet$favorite());
        builder.addString(columnInfo.provinceColKey, newObjectProxy.realmGet$province());
        builder.addString(columnInfo.countryColKey, newObjectProxy.realmGet$country());
        // enableAudioAds is passed as a boxed Boolean that may be null.
        builder.addBoolean(columnInfo.enableAudioAdsColKey, newObjectProxy.realmGet$enableAudioAds());
        builder.addBoolean(columnInfo.enableVideoAdsColKey, newObjectProxy.realmGet$enableVideoAds());
        builder.addString(columnInfo.stationCountryColKey, newObjectProxy.realmGet$stationCountry());
        builder.addString(columnInfo.usernameColKey, newObjectProxy.realmGet$username());

        // createNewObject inserts the row with every scalar value at once, and newProxyInstance
        // wraps that row in a proxy that refuses defaults.
        com_calteto_syrifen_kernel_model_AttributesRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Cached before any link is followed, so a cycle through the linked objects finds this
        // row.
        cache.put(newObject, realmObject);

        VideoAds videoObj = newObjectProxy.realmGet$video();
        if (videoObj == null) {
            // A null link is cleared explicitly on the new row.
            realmObject.realmSet$video(null);
        } else {
            // A linked object already copied in this operation is reused from the cache; otherwise
            // the VideoAds proxy copies or reuses it with the same cache and flags.
            VideoAds cachevideo = (VideoAds) cache.get(videoObj);
            if (cachevideo != null) {
                realmObject.realmSet$video(cachevideo);
            } else {
                realmObject.realmSet$video(com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.VideoAdsColumnInfo) realm.getSchema().getColumnInfo(VideoAds.class), videoObj, update, cache, flags));
            }
        }

        AudioAds audioAdsObj = newObjectProxy.realmGet$audioAds();
        if (audioAdsObj == null) {
            realmObject.realmSet$audioAds(null);
        } else {
            AudioAds cacheaudioAds = (AudioAds) cache.get(audioAdsObj);
            if (cacheaudioAds != null) {
                realmObject.realmSet$audioAds(cacheaudioAds);
            } else {
                realmObject.realmSet$audioAds(com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.AudioAdsColumnInfo) realm.getSchema().getColumnInfo(AudioAds.class), audioAdsObj, update, cache, flags));
            }
        }

        Twitter twitterObj = newObjectProxy.realmGet$twitter();
        if (twitterObj == null) {
            realmObject.realmSet$twitter(null);
        } else {
            Twitter cachetwitter = (Twitter) cache.get(twitterObj);
            if (cachetwitter != null) {
                realmObject.realmSet$twitter(cachetwitter);
            } else {
                realmObject.realmSet$twitter(com_calteto_syrifen_kernel_model_TwitterRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_TwitterRealmProxy.TwitterColumnInfo) realm.getSchema().getColumnInfo(Twitter.class), twitterObj, update, cache, flags));
            }
        }

        Facebook facebookObj = newObjectProxy.realmGet$facebook();
        if (facebookObj == null) {
            realmObject.realmSet$facebook(null);
        } else {
            Facebook cachefacebook = (Facebook) cache.get(facebookObj);
            if (cachefacebook != null) {
                realmObject.realmSet$facebook(cachefacebook);
            } else {
                realmObject.realmSet$facebook(com_calteto_syrifen_kernel_model_FacebookRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_FacebookRealmProxy.FacebookColumnInfo) realm.getSchema().getColumnInfo(Facebook.class), facebookObj, update, cache, flags));
            }
        }

        Instagram instagramObj = newObjectProxy.realmGet$instagram();
        if (instagramObj == null) {
            realmObject.realmSet$instagram(null);
        } else {
            Instagram cacheinstagram = (Instagram) cache.get(instagramObj);
            if (cacheinstagram != null) {
                realmObject.realmSet$instagram(cacheinstagram);
            } else {
                realmObject.realmSet$instagram(com_calteto_syrifen_kernel_model_InstagramRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_InstagramRealmProxy.InstagramColumnInfo) realm.getSchema().getColumnInfo(Instagram.class), instagramObj, update, cache, flags));
            }
        }

        Ads adsObj = newObjectProxy.realmGet$ads();
        if (adsObj == null) {
            realmObject.realmSet$ads(null);
        } else {
            Ads cacheads = (Ads) cache.get(adsObj);
            if (cacheads != null) {
                realmObject.realmSet$ads(cacheads);
            } else {
                realmObject.realmSet$ads(com_calteto_syrifen_kernel_model_AdsRealmProxy.copyOrUpdate(realm, (com_calteto_syrifen_kernel_model_AdsRealmProxy.AdsColumnInfo) realm.getSchema().getColumnInfo(Ads.class), adsObj, update, cache, flags));
            }
        }

        // Returns the proxy for the new row, with all links set.
        return realmObject;
    }

    /**
     * Inserts object into realm through direct native column writes and returns the new row's
     * object key, without creating a proxy. An unfrozen object already managed by a realm at the
     * same path is not inserted again; its existing key is returned instead. Links resolve through
     * cache first and otherwise by inserting the linked object with its own proxy's insert. Null
     * strings and null links are skipped, which leaves the new row's initial values.
     */
    public static long insert(Realm realm, Attributes object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Attributes.class);
        // Fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        AttributesColumnInfo columnInfo = (AttributesColumnInfo) realm.getSchema().getColumnInfo(Attributes.class);
        // A new empty row is created, and objKey is its key.
        long objKey = OsObject.createRow(table);
        // Recorded before any link is followed, so a link cycle back to object finds this key
        // instead of inserting again.
        cache.put(object, objKey);
        // The trailing false marks each write as a normal value rather than a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActivePollColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActivePoll(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActiveContestColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActiveContest(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasChatStickyColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasChatSticky(), false);

        VideoAds videoObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$video();
        if (videoObj != null) {
            // A cache hit links to the row already inserted for that object in this operation.
            Long cachevideo = cache.get(videoObj);
            if (cachevideo == null) {
                cachevideo = com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insert(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoColKey, objKey, cachevideo, false);
        }

        AudioAds audioAdsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$audioAds();
        if (audioAdsObj != null) {
            Long cacheaudioAds = cache.get(audioAdsObj);
            if (cacheaudioAds == null) {
                cacheaudioAds = com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insert(realm, audioAdsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.audioAdsColKey, objKey, cacheaudioAds, false);
        }

        String realmGet$stationName = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationName();
        // A null string is skipped rather than written, unlike in insertOrUpdate.
        if (realmGet$stationName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationNameColKey, objKey, realmGet$stationName, false);
        }

        String realmGet$streamType = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$streamType();
        if (realmGet$streamType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.streamTypeColKey, objKey, realmGet$streamType, false);
        }

        String realmGet$stationEmail = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationEmail();
        if (realmGet$stationEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationEmailColKey, objKey, realmGet$stationEmail, false);
        }

        String realmGet$stationDescription = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationDescription();
        if (realmGet$stationDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationDescriptionColKey, objKey, realmGet$stationDescription, false);
        }
        // bitrate and created are primitives and are written with no null test.
        Table.nativeSetLong(tableNativePtr, columnInfo.bitrateColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$bitrate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.createdColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$created(), false);
        String realmGet$stationSchool = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationSchool();
        if (realmGet$stationSchool != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationSchoolColKey, objKey, realmGet$stationSchool, false);
        }
        String realmGet$stationTheme = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTheme();
        if (realmGet$stationTheme != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationThemeColKey, objKey, realmGet$stationTheme, false);
        }
        String realmGet$stream = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stream();
        if (realmGet$stream != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.streamColKey, objKey, realmGet$stream, false);
        }
        String realmGet$stationChatId = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationChatId();
        if (realmGet$stationChatId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationChatIdColKey, objKey, realmGet$stationChatId, false);
        }
        String realmGet$alias = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$alias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aliasColKey, objKey, realmGet$alias, false);
        }
        String realmGet$stationLogo = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationLogo();
        if (realmGet$stationLogo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationLogoColKey, objKey, realmGet$stationLogo, false);
        }
        String realmGet$stationPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationPhone();
        if (realmGet$stationPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationPhoneColKey, objKey, realmGet$stationPhone, false);
        }
        String realmGet$stationWebsite = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationWebsite();
        if (realmGet$stationWebsite != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationWebsiteColKey, objKey, realmGet$stationWebsite, false);
        }

        Twitter twitterObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$twitter();
        if (twitterObj != null) {
            Long cachetwitter = cache.get(twitterObj);
            if (cachetwitter == null) {
                cachetwitter = com_calteto_syrifen_kernel_model_TwitterRealmProxy.insert(realm, twitterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.twitterColKey, objKey, cachetwitter, false);
        }
        String realmGet$stationInfoPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationInfoPhone();
        if (realmGet$stationInfoPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationInfoPhoneColKey, objKey, realmGet$stationInfoPhone, false);
        }
        String realmGet$stationTimezone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTimezone();
        if (realmGet$stationTimezone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationTimezoneColKey, objKey, realmGet$stationTimezone, false);
        }

        Facebook facebookObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$facebook();
        if (facebookObj != null) {
            Long cachefacebook = cache.get(facebookObj);
            if (cachefacebook == null) {
                cachefacebook = com_calteto_syrifen_kernel_model_FacebookRealmProxy.insert(realm, facebookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facebookColKey, objKey, cachefacebook, false);
        }

        Instagram instagramObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$instagram();
        if (instagramObj != null) {
            Long cacheinstagram = cache.get(instagramObj);
            if (cacheinstagram == null) {
                cacheinstagram = com_calteto_syrifen_kernel_model_InstagramRealmProxy.insert(realm, instagramObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.instagramColKey, objKey, cacheinstagram, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$favorite(), false);
        String realmGet$province = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$province();
        if (realmGet$province != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.provinceColKey, objKey, realmGet$province, false);
        }
        String realmGet$country = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, objKey, realmGet$country, false);
        }
        Boolean realmGet$enableAudioAds = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableAudioAds();
        // A null enableAudioAds is skipped; a non-null one is unboxed for nativeSetBoolean.
        if (realmGet$enableAudioAds != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enableAudioAdsColKey, objKey, realmGet$enableAudioAds, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVideoAdsColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableVideoAds(), false);
        String realmGet$stationCountry = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationCountry();
        if (realmGet$stationCountry != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationCountryColKey, objKey, realmGet$stationCountry, false);
        }

        Ads adsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$ads();
        if (adsObj != null) {
            Long cacheads = cache.get(adsObj);
            if (cacheads == null) {
                cacheads = com_calteto_syrifen_kernel_model_AdsRealmProxy.insert(realm, adsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.adsColKey, objKey, cacheads, false);
        }
        String realmGet$username = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$username();
        if (realmGet$username != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usernameColKey, objKey, realmGet$username, false);
        }
        // The key of the new row, which is also stored in cache under object.
        return objKey;
    }

    /**
     * Inserts each Attributes from the iterator the same way as the single-object insert, but
     * looks up the table, native pointer and column info once for the whole batch and returns
     * nothing; the keys end up in cache. Objects already in cache are skipped, so a duplicate in
     * the iterator produces one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Attributes.class);
        long tableNativePtr = table.getNativePtr();
        AttributesColumnInfo columnInfo = (AttributesColumnInfo) realm.getSchema().getColumnInfo(Attributes.class);
        Attributes object = null;
        while (objects.hasNext()) {
            // Every element must be an Attributes, or the cast throws ClassCastException.
            object = (Attributes) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm has its existing key recorded in the cache
                    // and gets no new row.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Each remaining object gets a new row, cached at once for the link recursion below.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActivePollColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActivePoll(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActiveContestColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActiveContest(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasChatStickyColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasChatSticky(), false);

            VideoAds videoObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$video();
            if (videoObj != null) {
                Long cachevideo = cache.get(videoObj);
                if (cachevideo == null) {
                    cachevideo = com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insert(realm, videoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoColKey, objKey, cachevideo, false);
            }

            AudioAds audioAdsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$audioAds();
            if (audioAdsObj != null) {
                Long cacheaudioAds = cache.get(audioAdsObj);
                if (cacheaudioAds == null) {
                    cacheaudioAds = com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insert(realm, audioAdsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.audioAdsColKey, objKey, cacheaudioAds, false);
            }

            String realmGet$stationName = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationName();
            if (realmGet$stationName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationNameColKey, objKey, realmGet$stationName, false);
            }

            String realmGet$streamType = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$streamType();
            if (realmGet$streamType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.streamTypeColKey, objKey, realmGet$streamType, false);
            }

            String realmGet$stationEmail = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationEmail();
            if (realmGet$stationEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationEmailColKey, objKey, realmGet$stationEmail, false);
            }

            String realmGet$stationDescription = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationDescription();
            if (realmGet$stationDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationDescriptionColKey, objKey, realmGet$stationDescription, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.bitrateColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$bitrate(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.createdColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$created(), false);
            String realmGet$stationSchool = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationSchool();
            if (realmGet$stationSchool != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationSchoolColKey, objKey, realmGet$stationSchool, false);
            }
            String realmGet$stationTheme = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTheme();
            if (realmGet$stationTheme != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationThemeColKey, objKey, realmGet$stationTheme, false);
            }
            String realmGet$stream = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stream();
            if (realmGet$stream != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.streamColKey, objKey, realmGet$stream, false);
            }
            String realmGet$stationChatId = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationChatId();
            if (realmGet$stationChatId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationChatIdColKey, objKey, realmGet$stationChatId, false);
            }
            String realmGet$alias = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$alias();
            if (realmGet$alias != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.aliasColKey, objKey, realmGet$alias, false);
            }
            String realmGet$stationLogo = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationLogo();
            if (realmGet$stationLogo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationLogoColKey, objKey, realmGet$stationLogo, false);
            }
            String realmGet$stationPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationPhone();
            if (realmGet$stationPhone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationPhoneColKey, objKey, realmGet$stationPhone, false);
            }
            String realmGet$stationWebsite = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationWebsite();
            if (realmGet$stationWebsite != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationWebsiteColKey, objKey, realmGet$stationWebsite, false);
            }

            Twitter twitterObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$twitter();
            if (twitterObj != null) {
                Long cachetwitter = cache.get(twitterObj);
                if (cachetwitter == null) {
                    cachetwitter = com_calteto_syrifen_kernel_model_TwitterRealmProxy.insert(realm, twitterObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.twitterColKey, objKey, cachetwitter, false);
            }
            String realmGet$stationInfoPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationInfoPhone();
            if (realmGet$stationInfoPhone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationInfoPhoneColKey, objKey, realmGet$stationInfoPhone, false);
            }
            String realmGet$stationTimezone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTimezone();
            if (realmGet$stationTimezone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationTimezoneColKey, objKey, realmGet$stationTimezone, false);
            }

            Facebook facebookObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$facebook();
            if (facebookObj != null) {
                Long cachefacebook = cache.get(facebookObj);
                if (cachefacebook == null) {
                    cachefacebook = com_calteto_syrifen_kernel_model_FacebookRealmProxy.insert(realm, facebookObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.facebookColKey, objKey, cachefacebook, false);
            }

            Instagram instagramObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$instagram();
            if (instagramObj != null) {
                Long cacheinstagram = cache.get(instagramObj);
                if (cacheinstagram == null) {
                    cacheinstagram = com_calteto_syrifen_kernel_model_InstagramRealmProxy.insert(realm, instagramObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.instagramColKey, objKey, cacheinstagram, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$favorite(), false);
            String realmGet$province = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$province();
            if (realmGet$province != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.provinceColKey, objKey, realmGet$province, false);
            }
            String realmGet$country = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$country();
            if (realmGet$country != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, objKey, realmGet$country, false);
            }
            Boolean realmGet$enableAudioAds = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableAudioAds();
            if (realmGet$enableAudioAds != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableAudioAdsColKey, objKey, realmGet$enableAudioAds, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVideoAdsColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableVideoAds(), false);
            String realmGet$stationCountry = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationCountry();
            if (realmGet$stationCountry != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationCountryColKey, objKey, realmGet$stationCountry, false);
            }

            Ads adsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$ads();
            if (adsObj != null) {
                Long cacheads = cache.get(adsObj);
                if (cacheads == null) {
                    cacheads = com_calteto_syrifen_kernel_model_AdsRealmProxy.insert(realm, adsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.adsColKey, objKey, cacheads, false);
            }
            String realmGet$username = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$username();
            if (realmGet$username != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.usernameColKey, objKey, realmGet$username, false);
            }
        }
    }

    /**
     * Same flow as insert, except that every nullable column and every link is written even when
     * empty. A null string becomes an explicit null, a null link is cleared with
     * nativeNullifyLink, and linked objects go through their proxies' insertOrUpdate. The row
     * written is still a new one from createRow, since the schema has no primary key to match
     * against. Example: with stationName null and no ads link, both end up explicitly null or
     * cleared.
     */
    public static long insertOrUpdate(Realm realm, Attributes object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Attributes.class);
        long tableNativePtr = table.getNativePtr();
        AttributesColumnInfo columnInfo = (AttributesColumnInfo) realm.getSchema().getColumnInfo(Attributes.class);
        // A new row is created here too; this path never looks up an existing one.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActivePollColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActivePoll(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActiveContestColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActiveContest(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasChatStickyColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasChatSticky(), false);

        VideoAds videoObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$video();
        if (videoObj != null) {
            Long cachevideo = cache.get(videoObj);
            if (cachevideo == null) {
                cachevideo = com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insertOrUpdate(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoColKey, objKey, cachevideo, false);
        } else {
            // An absent link is cleared explicitly instead of being left untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoColKey, objKey);
        }

        AudioAds audioAdsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$audioAds();
        if (audioAdsObj != null) {
            Long cacheaudioAds = cache.get(audioAdsObj);
            if (cacheaudioAds == null) {
                cacheaudioAds = com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insertOrUpdate(realm, audioAdsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.audioAdsColKey, objKey, cacheaudioAds, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.audioAdsColKey, objKey);
        }

        String realmGet$stationName = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationName();
        if (realmGet$stationName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationNameColKey, objKey, realmGet$stationName, false);
        } else {
            // A null string is written as an explicit null on this path.
            Table.nativeSetNull(tableNativePtr, columnInfo.stationNameColKey, objKey, false);
        }

        String realmGet$streamType = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$streamType();
        if (realmGet$streamType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.streamTypeColKey, objKey, realmGet$streamType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.streamTypeColKey, objKey, false);
        }

        String realmGet$stationEmail = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationEmail();
        if (realmGet$stationEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationEmailColKey, objKey, realmGet$stationEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationEmailColKey, objKey, false);
        }

        String realmGet$stationDescription = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationDescription();
        if (realmGet$stationDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationDescriptionColKey, objKey, realmGet$stationDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationDescriptionColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.bitrateColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$bitrate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.createdColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$created(), false);
        String realmGet$stationSchool = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationSchool();
        if (realmGet$stationSchool != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationSchoolColKey, objKey, realmGet$stationSchool, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationSchoolColKey, objKey, false);
        }
        String realmGet$stationTheme = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTheme();
        if (realmGet$stationTheme != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationThemeColKey, objKey, realmGet$stationTheme, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationThemeColKey, objKey, false);
        }
        String realmGet$stream = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stream();
        if (realmGet$stream != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.streamColKey, objKey, realmGet$stream, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.streamColKey, objKey, false);
        }
        String realmGet$stationChatId = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationChatId();
        if (realmGet$stationChatId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationChatIdColKey, objKey, realmGet$stationChatId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationChatIdColKey, objKey, false);
        }
        String realmGet$alias = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$alias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aliasColKey, objKey, realmGet$alias, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aliasColKey, objKey, false);
        }
        String realmGet$stationLogo = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationLogo();
        if (realmGet$stationLogo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationLogoColKey, objKey, realmGet$stationLogo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationLogoColKey, objKey, false);
        }
        String realmGet$stationPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationPhone();
        if (realmGet$stationPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationPhoneColKey, objKey, realmGet$stationPhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationPhoneColKey, objKey, false);
        }
        String realmGet$stationWebsite = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationWebsite();
        if (realmGet$stationWebsite != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationWebsiteColKey, objKey, realmGet$stationWebsite, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationWebsiteColKey, objKey, false);
        }

        Twitter twitterObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$twitter();
        if (twitterObj != null) {
            Long cachetwitter = cache.get(twitterObj);
            if (cachetwitter == null) {
                cachetwitter = com_calteto_syrifen_kernel_model_TwitterRealmProxy.insertOrUpdate(realm, twitterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.twitterColKey, objKey, cachetwitter, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.twitterColKey, objKey);
        }
        String realmGet$stationInfoPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationInfoPhone();
        if (realmGet$stationInfoPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationInfoPhoneColKey, objKey, realmGet$stationInfoPhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationInfoPhoneColKey, objKey, false);
        }
        String realmGet$stationTimezone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTimezone();
        if (realmGet$stationTimezone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationTimezoneColKey, objKey, realmGet$stationTimezone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationTimezoneColKey, objKey, false);
        }

        Facebook facebookObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$facebook();
        if (facebookObj != null) {
            Long cachefacebook = cache.get(facebookObj);
            if (cachefacebook == null) {
                cachefacebook = com_calteto_syrifen_kernel_model_FacebookRealmProxy.insertOrUpdate(realm, facebookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facebookColKey, objKey, cachefacebook, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.facebookColKey, objKey);
        }

        Instagram instagramObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$instagram();
        if (instagramObj != null) {
            Long cacheinstagram = cache.get(instagramObj);
            if (cacheinstagram == null) {
                cacheinstagram = com_calteto_syrifen_kernel_model_InstagramRealmProxy.insertOrUpdate(realm, instagramObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.instagramColKey, objKey, cacheinstagram, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.instagramColKey, objKey);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$favorite(), false);
        String realmGet$province = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$province();
        if (realmGet$province != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.provinceColKey, objKey, realmGet$province, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.provinceColKey, objKey, false);
        }
        String realmGet$country = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, objKey, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, objKey, false);
        }
        Boolean realmGet$enableAudioAds = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableAudioAds();
        if (realmGet$enableAudioAds != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enableAudioAdsColKey, objKey, realmGet$enableAudioAds, false);
        } else {
            // enableAudioAds null is written as null; the required booleans around it are always
            // written with their value.
            Table.nativeSetNull(tableNativePtr, columnInfo.enableAudioAdsColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVideoAdsColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableVideoAds(), false);
        String realmGet$stationCountry = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationCountry();
        if (realmGet$stationCountry != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationCountryColKey, objKey, realmGet$stationCountry, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationCountryColKey, objKey, false);
        }

        Ads adsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$ads();
        if (adsObj != null) {
            Long cacheads = cache.get(adsObj);
            if (cacheads == null) {
                cacheads = com_calteto_syrifen_kernel_model_AdsRealmProxy.insertOrUpdate(realm, adsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.adsColKey, objKey, cacheads, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.adsColKey, objKey);
        }
        String realmGet$username = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$username();
        if (realmGet$username != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usernameColKey, objKey, realmGet$username, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usernameColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. It follows the single-object rules and shares one table,
     * pointer and column info lookup across all objects; elements already in cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Attributes.class);
        long tableNativePtr = table.getNativePtr();
        AttributesColumnInfo columnInfo = (AttributesColumnInfo) realm.getSchema().getColumnInfo(Attributes.class);
        Attributes object = null;
        while (objects.hasNext()) {
            object = (Attributes) objects.next();
            // Skipping cached objects means a duplicate in the iterator writes one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm is only recorded in cache, with no write.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // New row per remaining object, cached before its links are processed.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActivePollColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActivePoll(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasActiveContestColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasActiveContest(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasChatStickyColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$hasChatSticky(), false);

            VideoAds videoObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$video();
            if (videoObj != null) {
                Long cachevideo = cache.get(videoObj);
                if (cachevideo == null) {
                    cachevideo = com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insertOrUpdate(realm, videoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoColKey, objKey, cachevideo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.videoColKey, objKey);
            }

            AudioAds audioAdsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$audioAds();
            if (audioAdsObj != null) {
                Long cacheaudioAds = cache.get(audioAdsObj);
                if (cacheaudioAds == null) {
                    cacheaudioAds = com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insertOrUpdate(realm, audioAdsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.audioAdsColKey, objKey, cacheaudioAds, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.audioAdsColKey, objKey);
            }

            String realmGet$stationName = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationName();
            if (realmGet$stationName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationNameColKey, objKey, realmGet$stationName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationNameColKey, objKey, false);
            }

            String realmGet$streamType = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$streamType();
            if (realmGet$streamType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.streamTypeColKey, objKey, realmGet$streamType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.streamTypeColKey, objKey, false);
            }

            String realmGet$stationEmail = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationEmail();
            if (realmGet$stationEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationEmailColKey, objKey, realmGet$stationEmail, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationEmailColKey, objKey, false);
            }

            String realmGet$stationDescription = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationDescription();
            if (realmGet$stationDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationDescriptionColKey, objKey, realmGet$stationDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationDescriptionColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.bitrateColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$bitrate(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.createdColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$created(), false);
            String realmGet$stationSchool = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationSchool();
            if (realmGet$stationSchool != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationSchoolColKey, objKey, realmGet$stationSchool, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationSchoolColKey, objKey, false);
            }
            String realmGet$stationTheme = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTheme();
            if (realmGet$stationTheme != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationThemeColKey, objKey, realmGet$stationTheme, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationThemeColKey, objKey, false);
            }
            String realmGet$stream = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stream();
            if (realmGet$stream != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.streamColKey, objKey, realmGet$stream, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.streamColKey, objKey, false);
            }
            String realmGet$stationChatId = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationChatId();
            if (realmGet$stationChatId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationChatIdColKey, objKey, realmGet$stationChatId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationChatIdColKey, objKey, false);
            }
            String realmGet$alias = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$alias();
            if (realmGet$alias != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.aliasColKey, objKey, realmGet$alias, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.aliasColKey, objKey, false);
            }
            String realmGet$stationLogo = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationLogo();
            if (realmGet$stationLogo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationLogoColKey, objKey, realmGet$stationLogo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationLogoColKey, objKey, false);
            }
            String realmGet$stationPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationPhone();
            if (realmGet$stationPhone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationPhoneColKey, objKey, realmGet$stationPhone, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationPhoneColKey, objKey, false);
            }
            String realmGet$stationWebsite = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationWebsite();
            if (realmGet$stationWebsite != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationWebsiteColKey, objKey, realmGet$stationWebsite, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationWebsiteColKey, objKey, false);
            }

            Twitter twitterObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$twitter();
            if (twitterObj != null) {
                Long cachetwitter = cache.get(twitterObj);
                if (cachetwitter == null) {
                    cachetwitter = com_calteto_syrifen_kernel_model_TwitterRealmProxy.insertOrUpdate(realm, twitterObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.twitterColKey, objKey, cachetwitter, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.twitterColKey, objKey);
            }
            String realmGet$stationInfoPhone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationInfoPhone();
            if (realmGet$stationInfoPhone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationInfoPhoneColKey, objKey, realmGet$stationInfoPhone, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationInfoPhoneColKey, objKey, false);
            }
            String realmGet$stationTimezone = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationTimezone();
            if (realmGet$stationTimezone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationTimezoneColKey, objKey, realmGet$stationTimezone, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationTimezoneColKey, objKey, false);
            }

            Facebook facebookObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$facebook();
            if (facebookObj != null) {
                Long cachefacebook = cache.get(facebookObj);
                if (cachefacebook == null) {
                    cachefacebook = com_calteto_syrifen_kernel_model_FacebookRealmProxy.insertOrUpdate(realm, facebookObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.facebookColKey, objKey, cachefacebook, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.facebookColKey, objKey);
            }

            Instagram instagramObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$instagram();
            if (instagramObj != null) {
                Long cacheinstagram = cache.get(instagramObj);
                if (cacheinstagram == null) {
                    cacheinstagram = com_calteto_syrifen_kernel_model_InstagramRealmProxy.insertOrUpdate(realm, instagramObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.instagramColKey, objKey, cacheinstagram, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.instagramColKey, objKey);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$favorite(), false);
            String realmGet$province = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$province();
            if (realmGet$province != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.provinceColKey, objKey, realmGet$province, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.provinceColKey, objKey, false);
            }
            String realmGet$country = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$country();
            if (realmGet$country != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, objKey, realmGet$country, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, objKey, false);
            }
            Boolean realmGet$enableAudioAds = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableAudioAds();
            if (realmGet$enableAudioAds != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableAudioAdsColKey, objKey, realmGet$enableAudioAds, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enableAudioAdsColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVideoAdsColKey, objKey, ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$enableVideoAds(), false);
            String realmGet$stationCountry = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$stationCountry();
            if (realmGet$stationCountry != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stationCountryColKey, objKey, realmGet$stationCountry, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stationCountryColKey, objKey, false);
            }

            Ads adsObj = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$ads();
            if (adsObj != null) {
                Long cacheads = cache.get(adsObj);
                if (cacheads == null) {
                    cacheads = com_calteto_syrifen_kernel_model_AdsRealmProxy.insertOrUpdate(realm, adsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.adsColKey, objKey, cacheads, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.adsColKey, objKey);
            }
            String realmGet$username = ((com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) object).realmGet$username();
            if (realmGet$username != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.usernameColKey, objKey, realmGet$username, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usernameColKey, objKey, false);
            }
        }
    }

    /**
     * Builds an unmanaged Attributes with the values of realmObject, following links down to
     * maxDepth. Depth counts from the starting object: with currentDepth 0 and maxDepth 1, this
     * object and its directly linked objects are copied, and the links of those come back as null.
     * The cache maps each managed object to its copy and the smallest depth it was reached at, so
     * shared or cyclic links give one copy.
     */
    public static Attributes createDetachedCopy(Attributes realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth past maxDepth yields null, which is how links beyond the limit
        // become null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Attributes unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Attributes)cachedObject.object;
            } else {
                // The object is reached now at a smaller depth than before. The existing copy is
                // refilled below so it can hold one more level of links, and the instance stays
                // the same, so other references to it see the update. Example: first seen at depth
                // 2 with maxDepth 2, its links were cut off; met again at depth 1, its links are
                // now copied at depth 2.
                unmanagedObject = (Attributes)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The new copy is cached before any field is set, so a cycle back to this object
            // returns this same instance.
            unmanagedObject = new Attributes();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface unmanagedCopy = (com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) unmanagedObject;
        com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface realmSource = (com_calteto_syrifen_kernel_model_AttributesRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Values are read from the managed source and written through the copy's setters; each
        // link is copied recursively at currentDepth + 1 by its own proxy.
        unmanagedCopy.realmSet$hasActivePoll(realmSource.realmGet$hasActivePoll());
        unmanagedCopy.realmSet$hasActiveContest(realmSource.realmGet$hasActiveContest());
        unmanagedCopy.realmSet$hasChatSticky(realmSource.realmGet$hasChatSticky());

        // Deep copy of video
        unmanagedCopy.realmSet$video(com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.createDetachedCopy(realmSource.realmGet$video(), currentDepth + 1, maxDepth, cache));

        // Deep copy of audioAds
        unmanagedCopy.realmSet$audioAds(com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.createDetachedCopy(realmSource.realmGet$audioAds(), currentDepth + 1, maxDepth, cache));
        // Strings are passed over as read, null included.
        unmanagedCopy.realmSet$stationName(realmSource.realmGet$stationName());
        unmanagedCopy.realmSet$streamType(realmSource.realmGet$streamType());
        unmanagedCopy.realmSet$stationEmail(realmSource.realmGet$stationEmail());
        unmanagedCopy.realmSet$stationDescription(realmSource.realmGet$stationDescription());
        unmanagedCopy.realmSet$bitrate(realmSource.realmGet$bitrate());
        unmanagedCopy.realmSet$created(realmSource.realmGet$created());
        unmanagedCopy.realmSet$stationSchool(realmSource.realmGet$stationSchool());
        unmanagedCopy.realmSet$stationTheme(realmSource.realmGet$stationTheme());
        unmanagedCopy.realmSet$stream(realmSource.realmGet$stream());
        unmanagedCopy.realmSet$stationChatId(realmSource.realmGet$stationChatId());
        unmanagedCopy.realmSet$alias(realmSource.realmGet$alias());
        unmanagedCopy.realmSet$stationLogo(realmSource.realmGet$stationLogo());
        unmanagedCopy.realmSet$stationPhone(realmSource.realmGet$stationPhone());
        unmanagedCopy.realmSet$stationWebsite(realmSource.realmGet$stationWebsite());

        // Deep copy of twitter
        unmanagedCopy.realmSet$twitter(com_calteto_syrifen_kernel_model_TwitterRealmProxy.createDetachedCopy(realmSource.realmGet$twitter(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$stationInfoPhone(realmSource.realmGet$stationInfoPhone());
        unmanagedCopy.realmSet$stationTimezone(realmSource.realmGet$stationTimezone());

        // Deep copy of facebook
        unmanagedCopy.realmSet$facebook(com_calteto_syrifen_kernel_model_FacebookRealmProxy.createDetachedCopy(realmSource.realmGet$facebook(), currentDepth + 1, maxDepth, cache));

        // Deep copy of instagram
        unmanagedCopy.realmSet$instagram(com_calteto_syrifen_kernel_model_InstagramRealmProxy.createDetachedCopy(realmSource.realmGet$instagram(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$favorite(realmSource.realmGet$favorite());
        unmanagedCopy.realmSet$province(realmSource.realmGet$province());
        unmanagedCopy.realmSet$country(realmSource.realmGet$country());
        unmanagedCopy.realmSet$enableAudioAds(realmSource.realmGet$enableAudioAds());
        unmanagedCopy.realmSet$enableVideoAds(realmSource.realmGet$enableVideoAds());
        unmanagedCopy.realmSet$stationCountry(realmSource.realmGet$stationCountry());

        // Deep copy of ads
        unmanagedCopy.realmSet$ads(com_calteto_syrifen_kernel_model_AdsRealmProxy.createDetachedCopy(realmSource.realmGet$ads(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$username(realmSource.realmGet$username());

        // Returns the filled copy, which is also the object held in the cache.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a deleted object or a closed realm. Otherwise it lists every
     * field as {name:value} inside "Attributes = proxy[...]". Linked objects are shown only by
     * type name or "null", so no linked row is read beyond its presence and cycles cannot recurse.
     * Example: a row with bitrate 64 contributes {bitrate:64}.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, because every getter below would otherwise throw on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Attributes = proxy[");
        stringBuilder.append("{hasActivePoll:");
        stringBuilder.append(realmGet$hasActivePoll());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasActiveContest:");
        stringBuilder.append(realmGet$hasActiveContest());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasChatSticky:");
        stringBuilder.append(realmGet$hasChatSticky());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video:");
        // Only whether the link is set is shown, not the linked object's fields.
        stringBuilder.append(realmGet$video() != null ? "VideoAds" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioAds:");
        stringBuilder.append(realmGet$audioAds() != null ? "AudioAds" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationName:");
        // Each string getter runs twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$stationName() != null ? realmGet$stationName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{streamType:");
        stringBuilder.append(realmGet$streamType() != null ? realmGet$streamType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationEmail:");
        stringBuilder.append(realmGet$stationEmail() != null ? realmGet$stationEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationDescription:");
        stringBuilder.append(realmGet$stationDescription() != null ? realmGet$stationDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bitrate:");
        stringBuilder.append(realmGet$bitrate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created:");
        stringBuilder.append(realmGet$created());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationSchool:");
        stringBuilder.append(realmGet$stationSchool() != null ? realmGet$stationSchool() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationTheme:");
        stringBuilder.append(realmGet$stationTheme() != null ? realmGet$stationTheme() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stream:");
        stringBuilder.append(realmGet$stream() != null ? realmGet$stream() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationChatId:");
        stringBuilder.append(realmGet$stationChatId() != null ? realmGet$stationChatId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{alias:");
        stringBuilder.append(realmGet$alias() != null ? realmGet$alias() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationLogo:");
        stringBuilder.append(realmGet$stationLogo() != null ? realmGet$stationLogo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationPhone:");
        stringBuilder.append(realmGet$stationPhone() != null ? realmGet$stationPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationWebsite:");
        stringBuilder.append(realmGet$stationWebsite() != null ? realmGet$stationWebsite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{twitter:");
        stringBuilder.append(realmGet$twitter() != null ? "Twitter" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationInfoPhone:");
        stringBuilder.append(realmGet$stationInfoPhone() != null ? realmGet$stationInfoPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationTimezone:");
        stringBuilder.append(realmGet$stationTimezone() != null ? realmGet$stationTimezone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facebook:");
        stringBuilder.append(realmGet$facebook() != null ? "Facebook" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram:");
        stringBuilder.append(realmGet$instagram() != null ? "Instagram" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favorite:");
        stringBuilder.append(realmGet$favorite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{province:");
        stringBuilder.append(realmGet$province() != null ? realmGet$province() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enableAudioAds:");
        // A null enableAudioAds prints as null, matching the nullable column.
        stringBuilder.append(realmGet$enableAudioAds() != null ? realmGet$enableAudioAds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enableVideoAds:");
        stringBuilder.append(realmGet$enableVideoAds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationCountry:");
        stringBuilder.append(realmGet$stationCountry() != null ? realmGet$stationCountry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ads:");
        stringBuilder.append(realmGet$ads() != null ? "Ads" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives realm internals access to this proxy's state; returns null before injection.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key with the usual 17/31 scheme, so two proxies
     * for the same row in the same realm file hash alike. The key is folded to int by XOR-ing its
     * two halves: key 5 gives 5 ^ 0 = 5, and key 4294967297 (2^32 + 1) gives 4294967297 ^ 1 =
     * 4294967296, which the int cast turns into 0. Frozen state and version are not mixed in, so
     * proxies that equals separates may share a hash.
     */
    @Override
    public int hashCode() {
        // The path is read through the realm, which must still be reachable through proxyState.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same object key in a same-named table of a
     * realm with the same path, frozen state and version. Whether they are the same Java object
     * does not matter. Example: two proxies fetched from one live realm for one row are equal, but
     * a frozen snapshot of that row is not equal to the live proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means an unmanaged Attributes is never equal to a proxy, even when its
        // values match.
        if (o == null || getClass() != o.getClass()) return false;

        com_calteto_syrifen_kernel_model_AttributesRealmProxy aAttributes = (com_calteto_syrifen_kernel_model_AttributesRealmProxy)o;

        BaseRealm otherRealm = aAttributes.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely: both null counts as a match, and one null does not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // A frozen and a live proxy of the same row are never equal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies taken from realm instances at different versions differ even for the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aAttributes.proxyState.getRow$realm().getTable().getName();
        // Table names are compared null-safely, in the same way as the paths.
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // Finally the object keys must match; a key equal in number but in another table was
        // already excluded by the table check.
        if (proxyState.getRow$realm().getObjectKey() != aAttributes.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
