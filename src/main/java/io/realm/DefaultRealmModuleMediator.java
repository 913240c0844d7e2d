/*
 * Routes every schema lookup, object creation, copy, insert, JSON import and detached copy for the
 * module's 26 model classes to the static methods of each class's own proxy, so Realm can handle
 * all of them through one RealmProxyMediator. Most methods first settle on a model class, taken
 * from the argument or from an object's runtime class. When the object is a RealmObjectProxy they
 * step up to its superclass. They then test that class against the 26 classes in a fixed order
 * with exact Class.equals and throw getMissingProxyClassException for anything else. The only
 * state kept between calls is the unmodifiable MODEL_CLASSES set, built once in the static block.
 * getSimpleClassNameImpl and getClazzImpl are inverses over the same 26 names, and
 * hasPrimaryKeyImpl alone tests with isAssignableFrom instead of equals.
 */
package io.realm;

import android.util.JsonReader;

import com.calteto.syrifen_kernel.model.Ads;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.AudioAd;
import com.calteto.syrifen_kernel.model.AudioAds;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.Facebook;
import com.calteto.syrifen_kernel.model.Instagram;
import com.calteto.syrifen_kernel.model.LocalAudioEvent;
import com.calteto.syrifen_kernel.model.Page;
import com.calteto.syrifen_kernel.model.RealmString;
import com.calteto.syrifen_kernel.model.Twitter;
import com.calteto.syrifen_kernel.model.Video;
import com.calteto.syrifen_kernel.model.VideoAds;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivate;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateAttributes;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;
import com.calteto.syrifen_kernel.model.apiResponseGetUser.GetUserAttribute;
import com.calteto.syrifen_kernel.model.apiResponseGetUser.GetUserData;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.requests.LanguageValueData;
import com.calteto.syrifen_kernel.rest.requests.RequestAttributes;
import com.calteto.syrifen_kernel.rest.requests.RequestData;
import com.calteto.syrifen_kernel.rest.requests.RequestUserRegistration;
import com.calteto.syrifen_kernel.ui.fragments.event.EventFollowing;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Annotated as a Realm module and left package-private, so only code in the io.realm package can
 * name it directly; it overrides the routing methods of RealmProxyMediator, and each override
 * knows the same 26 model classes and no others.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the 26 model classes this module covers, filled once by the static block below
     * and never changed after that; getModelClasses hands out this same instance. Its members must
     * match the branches of every dispatch method, because a class that is in the set but missing
     * from one chain reaches getMissingProxyClassException in that method.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 26 equals the number of add calls that follow; it is only a
        // sizing hint, so adding or removing a class here needs no change to the number for the
        // set to work.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(26);
        // EventReminder is added first, and every dispatch chain below also tests it first; the
        // set itself keeps no order, but keeping the chains in this same sequence makes it easy to
        // check that each method covers the same classes when one is added or removed.
        modelClasses.add(EventReminder.class);
        modelClasses.add(EventFollowing.class);
        modelClasses.add(RequestUserRegistration.class);
        modelClasses.add(RequestData.class);
        modelClasses.add(RequestAttributes.class);
        modelClasses.add(LanguageValueData.class);
        modelClasses.add(UsersMetadata.class);
        modelClasses.add(GetUserData.class);
        modelClasses.add(GetUserAttribute.class);
        modelClasses.add(ApiResponseActivateMeta.class);
        modelClasses.add(ApiResponseActivateData.class);
        modelClasses.add(ApiResponseActivateAttributes.class);
        modelClasses.add(ApiResponseActivate.class);
        modelClasses.add(VideoAds.class);
        modelClasses.add(Video.class);
        modelClasses.add(Twitter.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(Page.class);
        modelClasses.add(LocalAudioEvent.class);
        modelClasses.add(Instagram.class);
        modelClasses.add(Facebook.class);
        modelClasses.add(Banner.class);
        modelClasses.add(AudioAds.class);
        modelClasses.add(AudioAd.class);
        modelClasses.add(Attributes.class);
        modelClasses.add(Ads.class);
        // Wrapping in Collections.unmodifiableSet makes any add, remove or clear through
        // MODEL_CLASSES throw UnsupportedOperationException, and the local modelClasses reference
        // ends with this block, so no writable path to the backing set remains.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, pairing each model class with the schema description its
     * proxy reports through getExpectedObjectSchemaInfo; the keys are the same 26 classes as
     * MODEL_CLASSES. Callers get a fresh mutable HashMap every time, so changes they make to it do
     * not carry into later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // As with the set above, 26 matches the number of put calls below and serves only as a
        // sizing hint, not a limit on the map.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(26);
        // Each value comes from a proxy class in io.realm whose name is the model class's package
        // path with dots replaced by underscores, followed by the simple class name and
        // RealmProxy, as each line of this block shows; the proxy, not this mediator, decides what
        // the schema description contains.
        infoMap.put(EventReminder.class, io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventFollowing.class, io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestUserRegistration.class, io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestData.class, io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestAttributes.class, io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LanguageValueData.class, io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UsersMetadata.class, io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GetUserData.class, io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GetUserAttribute.class, io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiResponseActivateMeta.class, io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiResponseActivateData.class, io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiResponseActivateAttributes.class, io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.getExpectedObjectSchemaInfo());
        // ApiResponseActivate and its Meta, Data and Attributes companions are four separate keys
        // with four separate proxies, so each needs its own put; leaving one out would leave that
        // class without an entry in the returned map.
        infoMap.put(ApiResponseActivate.class, io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VideoAds.class, io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Video.class, io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Twitter.class, io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmString.class, io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Page.class, io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocalAudioEvent.class, io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Instagram.class, io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Facebook.class, io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Banner.class, io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AudioAds.class, io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AudioAd.class, io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Attributes.class, io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ads.class, io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds 26 entries, one per put above; putting the same class twice would silently
        // replace the earlier value instead of adding an entry, so each class appears here once.
        return infoMap;
    }

    /**
     * Returns the column-index information for one model class by asking that class's proxy to
     * build it from the given schemaInfo. Matching uses Class.equals, so only the exact model
     * class is accepted; a proxy subclass or any class outside the 26 runs to the final else and
     * throws.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any branch, so any input it rejects never reaches the chain; only
        // a class it lets through that matches none of the 26 branches ends in
        // getMissingProxyClassException.
        checkClass(clazz);

        // The branches follow the order in which the classes were added to MODEL_CLASSES; order
        // never changes the outcome because each test is an exact equality, but it sets how many
        // comparisons a class costs, from one for EventReminder up to 26 for Ads.
        if (clazz.equals(EventReminder.class)) {
            return io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventFollowing.class)) {
            return io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestData.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestAttributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LanguageValueData.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UsersMetadata.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GetUserData.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GetUserAttribute.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiResponseActivate.class)) {
            // ApiResponseActivate is tested only after its Meta, Data and Attributes companions
            // have failed; since Class objects are compared, the shared name prefix can never
            // cause a false match whatever the order of the branches.
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VideoAds.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Video.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Twitter.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmString.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Page.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Instagram.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Facebook.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Banner.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AudioAds.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AudioAd.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Attributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Ads.class)) {
            // Ads is the last branch, so an Ads argument is compared 26 times, the last one
            // successfully, before its proxy builds the column info from schemaInfo.
            return io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception and this line throws it;
            // nothing follows the chain, so every path through this method either returns a
            // ColumnInfo or throws.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its simple name string without the package; for example
     * ApiResponseActivateMeta.class yields "ApiResponseActivateMeta". getClazzImpl performs the
     * reverse lookup over the same 26 strings, so a name changed here must be changed there as
     * well, or a round trip from class to name and back fails with the missing-proxy exception.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // checkClass runs first here as in createColumnInfo, and both methods then test the same
        // 26 classes and throw the same missing-proxy exception, so a class that one method
        // accepts the other accepts too.
        checkClass(clazz);

        // The names are literal strings, not calls to Class.getSimpleName, so renaming a model
        // class leaves the name returned here unchanged until this literal is edited to match.
        if (clazz.equals(EventReminder.class)) {
            return "EventReminder";
        } else if (clazz.equals(EventFollowing.class)) {
            return "EventFollowing";
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return "RequestUserRegistration";
        } else if (clazz.equals(RequestData.class)) {
            return "RequestData";
        } else if (clazz.equals(RequestAttributes.class)) {
            return "RequestAttributes";
        } else if (clazz.equals(LanguageValueData.class)) {
            return "LanguageValueData";
        } else if (clazz.equals(UsersMetadata.class)) {
            return "UsersMetadata";
        } else if (clazz.equals(GetUserData.class)) {
            return "GetUserData";
        } else if (clazz.equals(GetUserAttribute.class)) {
            return "GetUserAttribute";
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return "ApiResponseActivateMeta";
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return "ApiResponseActivateData";
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return "ApiResponseActivateAttributes";
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return "ApiResponseActivate";
        } else if (clazz.equals(VideoAds.class)) {
            return "VideoAds";
        } else if (clazz.equals(Video.class)) {
            return "Video";
        } else if (clazz.equals(Twitter.class)) {
            return "Twitter";
        } else if (clazz.equals(RealmString.class)) {
            return "RealmString";
        } else if (clazz.equals(Page.class)) {
            return "Page";
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return "LocalAudioEvent";
        } else if (clazz.equals(Instagram.class)) {
            return "Instagram";
        } else if (clazz.equals(Facebook.class)) {
            return "Facebook";
        } else if (clazz.equals(Banner.class)) {
            return "Banner";
        } else if (clazz.equals(AudioAds.class)) {
            return "AudioAds";
        } else if (clazz.equals(AudioAd.class)) {
            // AudioAd returns "AudioAd" while AudioAds, one branch earlier, returns "AudioAds";
            // the two names differ only by the final letter, and getClazzImpl keeps them apart
            // because String.equals compares the whole string, length included.
            return "AudioAd";
        } else if (clazz.equals(Attributes.class)) {
            return "Attributes";
        } else if (clazz.equals(Ads.class)) {
            return "Ads";
        } else {
            // A class outside the 26 throws here instead of returning null, so a caller never
            // receives a null name from this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves a simple name back to its model class with case-sensitive String.equals;
     * "EventReminder" returns EventReminder.class, while "eventreminder" or a package-qualified
     * name matches no branch and throws.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs before any comparison; a name it lets through that is not one of the
        // 26 literals below ends at getMissingProxyClassException, which receives the name itself.
        checkClassName(className);

        if (className.equals("EventReminder")) {
            return EventReminder.class;
        } else if (className.equals("EventFollowing")) {
            return EventFollowing.class;
        } else if (className.equals("RequestUserRegistration")) {
            return RequestUserRegistration.class;
        } else if (className.equals("RequestData")) {
            return RequestData.class;
        } else if (className.equals("RequestAttributes")) {
            return RequestAttributes.class;
        } else if (className.equals("LanguageValueData")) {
            return LanguageValueData.class;
        } else if (className.equals("UsersMetadata")) {
            return UsersMetadata.class;
        } else if (className.equals("GetUserData")) {
            return GetUserData.class;
        } else if (className.equals("GetUserAttribute")) {
            return GetUserAttribute.class;
        } else if (className.equals("ApiResponseActivateMeta")) {
            return ApiResponseActivateMeta.class;
        } else if (className.equals("ApiResponseActivateData")) {
            return ApiResponseActivateData.class;
        } else if (className.equals("ApiResponseActivateAttributes")) {
            return ApiResponseActivateAttributes.class;
        } else if (className.equals("ApiResponseActivate")) {
            // The whole string must match: "ApiResponseActivateMeta" returned earlier from its own
            // branch, and "ApiResponseActivateX" matches neither that branch nor this one, because
            // a shared prefix is never enough for equals.
            return ApiResponseActivate.class;
        } else if (className.equals("VideoAds")) {
            return VideoAds.class;
        } else if (className.equals("Video")) {
            // Video and VideoAds are separate entries; "Video" reaches this test after failing the
            // "VideoAds" test above, and a trailing space or a change of case would make it miss
            // both.
            return Video.class;
        } else if (className.equals("Twitter")) {
            return Twitter.class;
        } else if (className.equals("RealmString")) {
            return RealmString.class;
        } else if (className.equals("Page")) {
            return Page.class;
        } else if (className.equals("LocalAudioEvent")) {
            return LocalAudioEvent.class;
        } else if (className.equals("Instagram")) {
            return Instagram.class;
        } else if (className.equals("Facebook")) {
            return Facebook.class;
        } else if (className.equals("Banner")) {
            return Banner.class;
        } else if (className.equals("AudioAds")) {
            return AudioAds.class;
        } else if (className.equals("AudioAd")) {
            return AudioAd.class;
        } else if (className.equals("Attributes")) {
            return Attributes.class;
        } else if (className.equals("Ads")) {
            return Ads.class;
        } else {
            // This overload receives the name rather than a class, since no Class object exists
            // for a name that matched none of the branches.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports whether a model class has a primary key: true for eight classes, namely
     * EventReminder, EventFollowing, LanguageValueData, UsersMetadata, GetUserData,
     * ApiResponseActivateMeta, ApiResponseActivateData and LocalAudioEvent, and false for the
     * other eighteen. Unlike the other lookups it makes no checkClass call and has no throwing
     * branch, so a class from outside the module simply yields false.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom is true when clazz is the listed class or any subclass of it, so the
        // proxy class of LocalAudioEvent, which extends it, also answers true, where an equals
        // test would not match it. The || chain stops at the first true; for GetUserData the fifth
        // test succeeds and the last three are skipped. A null clazz makes the first
        // isAssignableFrom call throw NullPointerException.
        return EventReminder.class.isAssignableFrom(clazz) ||
                EventFollowing.class.isAssignableFrom(clazz) ||
                LanguageValueData.class.isAssignableFrom(clazz) ||
                UsersMetadata.class.isAssignableFrom(clazz) ||
                GetUserData.class.isAssignableFrom(clazz) ||
                ApiResponseActivateMeta.class.isAssignableFrom(clazz) ||
                ApiResponseActivateData.class.isAssignableFrom(clazz) ||
                LocalAudioEvent.class.isAssignableFrom(clazz);
    }

    /**
     * Creates the proxy object for clazz bound to an existing row. The proxy constructors called
     * here take no arguments, so the realm, row, column info, default-value flag and excluded
     * fields are placed in the object context first and travel to the new object only through it;
     * the context is emptied in finally once the object exists or the call fails.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and kept in a final local, so the instance filled by
        // set is the same one emptied by clear at the end.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here; a value of another
            // type throws ClassCastException inside the try, set is never reached, and the finally
            // block still runs clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context has been filled, so a rejected class leaves
            // through finally and the values just set do not stay in the context.
            checkClass(clazz);

            // clazz.cast checks the new proxy against the requested type at run time and returns
            // it typed as E; it would throw ClassCastException if the proxy were not an instance
            // of clazz, and finally would still clear the context.
            if (clazz.equals(EventReminder.class)) {
                // EventReminder is tested first and gets its proxy after a single comparison; the
                // constructor runs while the context set above still holds this row's values.
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy());
            } else if (clazz.equals(EventFollowing.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy());
            } else if (clazz.equals(RequestUserRegistration.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy());
            } else if (clazz.equals(RequestData.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy());
            } else if (clazz.equals(RequestAttributes.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy());
            } else if (clazz.equals(LanguageValueData.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy());
            } else if (clazz.equals(UsersMetadata.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy());
            } else if (clazz.equals(GetUserData.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy());
            } else if (clazz.equals(GetUserAttribute.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy());
            } else if (clazz.equals(ApiResponseActivateMeta.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy());
            } else if (clazz.equals(ApiResponseActivateData.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy());
            } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy());
            } else if (clazz.equals(ApiResponseActivate.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy());
            } else if (clazz.equals(VideoAds.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy());
            } else if (clazz.equals(Video.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy());
            } else if (clazz.equals(Twitter.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy());
            } else if (clazz.equals(Page.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy());
            } else if (clazz.equals(LocalAudioEvent.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy());
            } else if (clazz.equals(Instagram.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy());
            } else if (clazz.equals(Facebook.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy());
            } else if (clazz.equals(Banner.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy());
            } else if (clazz.equals(AudioAds.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy());
            } else if (clazz.equals(AudioAd.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy());
            } else if (clazz.equals(Attributes.class)) {
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy());
            } else if (clazz.equals(Ads.class)) {
                // Ads is the last option; after it an unmatched class throws from inside the try,
                // and that exception still passes through finally before it leaves the method.
                return clazz.cast(new io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear runs on every way out of the try: a normal return, a failed cast, a checkClass
            // rejection or the missing-proxy throw. The values from this row are therefore never
            // left in the context for the next object built.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself rather than a copy; every call yields the same
     * instance, and any attempt to modify it throws UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Sends obj to its class's proxy copyOrUpdate together with that class's column info, read
     * from realm's schema; update, cache and flags pass through unchanged, so a caller copying
     * several objects can share one cache across calls. No checkClass runs here, and the class is
     * taken from the object instead of being passed in.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: a managed EventReminder is an instance of its proxy class, which implements
        // RealmObjectProxy, so clazz becomes that proxy's superclass, EventReminder, and this
        // first branch runs. An unmanaged EventReminder is not a RealmObjectProxy, so its own
        // class is used and matches here too. An unmanaged object whose class merely extends
        // EventReminder yields that subclass and matches no branch.
        if (clazz.equals(EventReminder.class)) {
            // The column info is looked up by class from realm.getSchema() on every call and cast
            // to the EventReminder-specific ColumnInfo subtype that the proxy method takes; a
            // column info of another subtype would throw ClassCastException here before the proxy
            // runs.
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.EventReminderColumnInfo) realm.getSchema().getColumnInfo(EventReminder.class), (EventReminder) obj, update, cache, flags));
        } else if (clazz.equals(EventFollowing.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.EventFollowingColumnInfo) realm.getSchema().getColumnInfo(EventFollowing.class), (EventFollowing) obj, update, cache, flags));
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.RequestUserRegistrationColumnInfo) realm.getSchema().getColumnInfo(RequestUserRegistration.class), (RequestUserRegistration) obj, update, cache, flags));
        } else if (clazz.equals(RequestData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.RequestDataColumnInfo) realm.getSchema().getColumnInfo(RequestData.class), (RequestData) obj, update, cache, flags));
        } else if (clazz.equals(RequestAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.RequestAttributesColumnInfo) realm.getSchema().getColumnInfo(RequestAttributes.class), (RequestAttributes) obj, update, cache, flags));
        } else if (clazz.equals(LanguageValueData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.LanguageValueDataColumnInfo) realm.getSchema().getColumnInfo(LanguageValueData.class), (LanguageValueData) obj, update, cache, flags));
        } else if (clazz.equals(UsersMetadata.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.UsersMetadataColumnInfo) realm.getSchema().getColumnInfo(UsersMetadata.class), (UsersMetadata) obj, update, cache, flags));
        } else if (clazz.equals(GetUserData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.GetUserDataColumnInfo) realm.getSchema().getColumnInfo(GetUserData.class), (GetUserData) obj, update, cache, flags));
        } else if (clazz.equals(GetUserAttribute.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.GetUserAttributeColumnInfo) realm.getSchema().getColumnInfo(GetUserAttribute.class), (GetUserAttribute) obj, update, cache, flags));
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.ApiResponseActivateMetaColumnInfo) realm.getSchema().getColumnInfo(ApiResponseActivateMeta.class), (ApiResponseActivateMeta) obj, update, cache, flags));
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.ApiResponseActivateDataColumnInfo) realm.getSchema().getColumnInfo(ApiResponseActivateData.class), (ApiResponseActivateData) obj, update, cache, flags));
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.ApiResponseActivateAttributesColumnInfo) realm.getSchema().getColumnInfo(ApiResponseActivateAttributes.class), (ApiResponseActivateAttributes) obj, update, cache, flags));
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.ApiResponseActivateColumnInfo) realm.getSchema().getColumnInfo(ApiResponseActivate.class), (ApiResponseActivate) obj, update, cache, flags));
        } else if (clazz.equals(VideoAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.VideoAdsColumnInfo) realm.getSchema().getColumnInfo(VideoAds.class), (VideoAds) obj, update, cache, flags));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.VideoColumnInfo) realm.getSchema().getColumnInfo(Video.class), (Video) obj, update, cache, flags));
        } else if (clazz.equals(Twitter.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.TwitterColumnInfo) realm.getSchema().getColumnInfo(Twitter.class), (Twitter) obj, update, cache, flags));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class), (RealmString) obj, update, cache, flags));
        } else if (clazz.equals(Page.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.PageColumnInfo) realm.getSchema().getColumnInfo(Page.class), (Page) obj, update, cache, flags));
        } else if (clazz.equals(LocalAudioEvent.class)) {
            // LocalAudioEvent is one of the eight classes hasPrimaryKeyImpl reports as keyed, yet
            // its branch is shaped like the unkeyed ones; whatever update does with a key is done
            // inside the proxy's copyOrUpdate, not in this method.
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.LocalAudioEventColumnInfo) realm.getSchema().getColumnInfo(LocalAudioEvent.class), (LocalAudioEvent) obj, update, cache, flags));
        } else if (clazz.equals(Instagram.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.InstagramColumnInfo) realm.getSchema().getColumnInfo(Instagram.class), (Instagram) obj, update, cache, flags));
        } else if (clazz.equals(Facebook.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.FacebookColumnInfo) realm.getSchema().getColumnInfo(Facebook.class), (Facebook) obj, update, cache, flags));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.BannerColumnInfo) realm.getSchema().getColumnInfo(Banner.class), (Banner) obj, update, cache, flags));
        } else if (clazz.equals(AudioAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.AudioAdsColumnInfo) realm.getSchema().getColumnInfo(AudioAds.class), (AudioAds) obj, update, cache, flags));
        } else if (clazz.equals(AudioAd.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.AudioAdColumnInfo) realm.getSchema().getColumnInfo(AudioAd.class), (AudioAd) obj, update, cache, flags));
        } else if (clazz.equals(Attributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.AttributesColumnInfo) realm.getSchema().getColumnInfo(Attributes.class), (Attributes) obj, update, cache, flags));
        } else if (clazz.equals(Ads.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.copyOrUpdate(realm, (io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.AdsColumnInfo) realm.getSchema().getColumnInfo(Ads.class), (Ads) obj, update, cache, flags));
        } else {
            // Reached for any object whose derived class is not exactly one of the 26, including
            // an unmanaged object whose class only extends a model class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its class's proxy insert and returns the long that call produces.
     * The caller's cache map is handed through as is so related calls can share it; this method
     * itself neither reads nor writes the map.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The class is derived as in copyOrUpdate: the superclass for a RealmObjectProxy, the
        // object's own class otherwise. Unlike createColumnInfo no checkClass runs first, so an
        // unsupported object goes straight down the chain to the final else.
        if (clazz.equals(EventReminder.class)) {
            // The long is returned straight from the proxy's insert; this method does not inspect
            // it or store it in cache.
            return io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.insert(realm, (EventReminder) object, cache);
        } else if (clazz.equals(EventFollowing.class)) {
            return io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.insert(realm, (EventFollowing) object, cache);
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.insert(realm, (RequestUserRegistration) object, cache);
        } else if (clazz.equals(RequestData.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.insert(realm, (RequestData) object, cache);
        } else if (clazz.equals(RequestAttributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.insert(realm, (RequestAttributes) object, cache);
        } else if (clazz.equals(LanguageValueData.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.insert(realm, (LanguageValueData) object, cache);
        } else if (clazz.equals(UsersMetadata.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.insert(realm, (UsersMetadata) object, cache);
        } else if (clazz.equals(GetUserData.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.insert(realm, (GetUserData) object, cache);
        } else if (clazz.equals(GetUserAttribute.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.insert(realm, (GetUserAttribute) object, cache);
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.insert(realm, (ApiResponseActivateMeta) object, cache);
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.insert(realm, (ApiResponseActivateData) object, cache);
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.insert(realm, (ApiResponseActivateAttributes) object, cache);
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.insert(realm, (ApiResponseActivate) object, cache);
        } else if (clazz.equals(VideoAds.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insert(realm, (VideoAds) object, cache);
        } else if (clazz.equals(Video.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.insert(realm, (Video) object, cache);
        } else if (clazz.equals(Twitter.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.insert(realm, (Twitter) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(Page.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.insert(realm, (Page) object, cache);
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.insert(realm, (LocalAudioEvent) object, cache);
        } else if (clazz.equals(Instagram.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.insert(realm, (Instagram) object, cache);
        } else if (clazz.equals(Facebook.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.insert(realm, (Facebook) object, cache);
        } else if (clazz.equals(Banner.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.insert(realm, (Banner) object, cache);
        } else if (clazz.equals(AudioAds.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insert(realm, (AudioAds) object, cache);
        } else if (clazz.equals(AudioAd.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insert(realm, (AudioAd) object, cache);
        } else if (clazz.equals(Attributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.insert(realm, (Attributes) object, cache);
        } else if (clazz.equals(Ads.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.insert(realm, (Ads) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes a whole collection by routing on the class of its first element only: that element
     * goes through the single-object insert, then the same iterator, already past the first
     * element, goes to the proxy's iterator overload for the rest. Every element is handled by the
     * proxy chosen for the first one, so each call is meant to carry objects of a single model
     * class. An empty collection writes nothing and returns without error.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and used by both phases; handing this same iterator on,
        // rather than calling objects.iterator() again, is what keeps the first element from being
        // passed to the proxy twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache map is made per call, sized from the collection, and shared by the
        // first-element call and the iterator call so both see the same entries; it is dropped
        // when the method returns and never reaches the caller.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // With no elements the whole body is skipped, so no class is resolved and nothing is
        // thrown, not even for a collection type this module could not otherwise handle.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is written on its own so its class can be matched against the 26
            // branches; if its class is unsupported, the final else throws before any element of
            // the collection has been written.
            if (clazz.equals(EventReminder.class)) {
                io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.insert(realm, (EventReminder) object, cache);
            } else if (clazz.equals(EventFollowing.class)) {
                io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.insert(realm, (EventFollowing) object, cache);
            } else if (clazz.equals(RequestUserRegistration.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.insert(realm, (RequestUserRegistration) object, cache);
            } else if (clazz.equals(RequestData.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.insert(realm, (RequestData) object, cache);
            } else if (clazz.equals(RequestAttributes.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.insert(realm, (RequestAttributes) object, cache);
            } else if (clazz.equals(LanguageValueData.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.insert(realm, (LanguageValueData) object, cache);
            } else if (clazz.equals(UsersMetadata.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.insert(realm, (UsersMetadata) object, cache);
            } else if (clazz.equals(GetUserData.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.insert(realm, (GetUserData) object, cache);
            } else if (clazz.equals(GetUserAttribute.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.insert(realm, (GetUserAttribute) object, cache);
            } else if (clazz.equals(ApiResponseActivateMeta.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.insert(realm, (ApiResponseActivateMeta) object, cache);
            } else if (clazz.equals(ApiResponseActivateData.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.insert(realm, (ApiResponseActivateData) object, cache);
            } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.insert(realm, (ApiResponseActivateAttributes) object, cache);
            } else if (clazz.equals(ApiResponseActivate.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.insert(realm, (ApiResponseActivate) object, cache);
            } else if (clazz.equals(VideoAds.class)) {
                io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insert(realm, (VideoAds) object, cache);
            } else if (clazz.equals(Video.class)) {
                io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.insert(realm, (Video) object, cache);
            } else if (clazz.equals(Twitter.class)) {
                io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.insert(realm, (Twitter) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(Page.class)) {
                io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.insert(realm, (Page) object, cache);
            } else if (clazz.equals(LocalAudioEvent.class)) {
                io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.insert(realm, (LocalAudioEvent) object, cache);
            } else if (clazz.equals(Instagram.class)) {
                io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.insert(realm, (Instagram) object, cache);
            } else if (clazz.equals(Facebook.class)) {
                io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.insert(realm, (Facebook) object, cache);
            } else if (clazz.equals(Banner.class)) {
                io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.insert(realm, (Banner) object, cache);
            } else if (clazz.equals(AudioAds.class)) {
                io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insert(realm, (AudioAds) object, cache);
            } else if (clazz.equals(AudioAd.class)) {
                io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insert(realm, (AudioAd) object, cache);
            } else if (clazz.equals(Attributes.class)) {
                io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.insert(realm, (Attributes) object, cache);
            } else if (clazz.equals(Ads.class)) {
                // The casts in this chain cannot fail: clazz equals Ads only when the object is
                // itself an Ads or a RealmObjectProxy whose superclass is Ads, and either one is
                // an instance of Ads.
                io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.insert(realm, (Ads) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator overload runs only when elements remain; for a one-element collection
            // this test is false and the single insert above is the whole write. With three
            // elements, the branch above writes the first and the iterator here still yields the
            // other two.
            if (iterator.hasNext()) {
                if (clazz.equals(EventReminder.class)) {
                    // The proxy overload receives realm, the partly used iterator and the shared
                    // cache, but not the first object or the long its insert returned; this void
                    // method returns none of those values.
                    io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventFollowing.class)) {
                    io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RequestUserRegistration.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RequestData.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RequestAttributes.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LanguageValueData.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UsersMetadata.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GetUserData.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GetUserAttribute.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivateMeta.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivateData.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivate.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VideoAds.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Video.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Twitter.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Page.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocalAudioEvent.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Instagram.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Facebook.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Banner.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AudioAds.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AudioAd.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Attributes.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Ads.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Like the single-object insert, but calls each proxy's insertOrUpdate; the returned long and
     * any use of cache come from that proxy call, and this method only selects which proxy runs,
     * with no checkClass beforehand.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The classes hasPrimaryKeyImpl reports as keyed, EventReminder among them, are routed
        // here exactly like the unkeyed ones; this method makes no distinction between them and
        // leaves any key handling to the proxy.
        if (clazz.equals(EventReminder.class)) {
            return io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.insertOrUpdate(realm, (EventReminder) obj, cache);
        } else if (clazz.equals(EventFollowing.class)) {
            return io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.insertOrUpdate(realm, (EventFollowing) obj, cache);
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.insertOrUpdate(realm, (RequestUserRegistration) obj, cache);
        } else if (clazz.equals(RequestData.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.insertOrUpdate(realm, (RequestData) obj, cache);
        } else if (clazz.equals(RequestAttributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.insertOrUpdate(realm, (RequestAttributes) obj, cache);
        } else if (clazz.equals(LanguageValueData.class)) {
            return io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.insertOrUpdate(realm, (LanguageValueData) obj, cache);
        } else if (clazz.equals(UsersMetadata.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.insertOrUpdate(realm, (UsersMetadata) obj, cache);
        } else if (clazz.equals(GetUserData.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.insertOrUpdate(realm, (GetUserData) obj, cache);
        } else if (clazz.equals(GetUserAttribute.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.insertOrUpdate(realm, (GetUserAttribute) obj, cache);
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.insertOrUpdate(realm, (ApiResponseActivateMeta) obj, cache);
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.insertOrUpdate(realm, (ApiResponseActivateData) obj, cache);
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.insertOrUpdate(realm, (ApiResponseActivateAttributes) obj, cache);
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.insertOrUpdate(realm, (ApiResponseActivate) obj, cache);
        } else if (clazz.equals(VideoAds.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insertOrUpdate(realm, (VideoAds) obj, cache);
        } else if (clazz.equals(Video.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.insertOrUpdate(realm, (Video) obj, cache);
        } else if (clazz.equals(Twitter.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.insertOrUpdate(realm, (Twitter) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(Page.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.insertOrUpdate(realm, (Page) obj, cache);
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.insertOrUpdate(realm, (LocalAudioEvent) obj, cache);
        } else if (clazz.equals(Instagram.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.insertOrUpdate(realm, (Instagram) obj, cache);
        } else if (clazz.equals(Facebook.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.insertOrUpdate(realm, (Facebook) obj, cache);
        } else if (clazz.equals(Banner.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.insertOrUpdate(realm, (Banner) obj, cache);
        } else if (clazz.equals(AudioAds.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insertOrUpdate(realm, (AudioAds) obj, cache);
        } else if (clazz.equals(AudioAd.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insertOrUpdate(realm, (AudioAd) obj, cache);
        } else if (clazz.equals(Attributes.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.insertOrUpdate(realm, (Attributes) obj, cache);
        } else if (clazz.equals(Ads.class)) {
            return io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.insertOrUpdate(realm, (Ads) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Uses the same two-phase routing as the collection insert, but with insertOrUpdate in both
     * phases: the first element picks the proxy and is written alone, then the rest go through
     * that proxy via the shared iterator and cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map plays the same part as in the collection insert: created here, passed to both
        // proxy calls, and dropped on return; it is never shared between separate calls of this
        // method.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips everything; when present, the first element both chooses the
        // proxy for every element and is written before the rest, so if its class is unsupported
        // nothing from the collection is written.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(EventReminder.class)) {
                io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.insertOrUpdate(realm, (EventReminder) object, cache);
            } else if (clazz.equals(EventFollowing.class)) {
                io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.insertOrUpdate(realm, (EventFollowing) object, cache);
            } else if (clazz.equals(RequestUserRegistration.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.insertOrUpdate(realm, (RequestUserRegistration) object, cache);
            } else if (clazz.equals(RequestData.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.insertOrUpdate(realm, (RequestData) object, cache);
            } else if (clazz.equals(RequestAttributes.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.insertOrUpdate(realm, (RequestAttributes) object, cache);
            } else if (clazz.equals(LanguageValueData.class)) {
                io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.insertOrUpdate(realm, (LanguageValueData) object, cache);
            } else if (clazz.equals(UsersMetadata.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.insertOrUpdate(realm, (UsersMetadata) object, cache);
            } else if (clazz.equals(GetUserData.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.insertOrUpdate(realm, (GetUserData) object, cache);
            } else if (clazz.equals(GetUserAttribute.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.insertOrUpdate(realm, (GetUserAttribute) object, cache);
            } else if (clazz.equals(ApiResponseActivateMeta.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.insertOrUpdate(realm, (ApiResponseActivateMeta) object, cache);
            } else if (clazz.equals(ApiResponseActivateData.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.insertOrUpdate(realm, (ApiResponseActivateData) object, cache);
            } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.insertOrUpdate(realm, (ApiResponseActivateAttributes) object, cache);
            } else if (clazz.equals(ApiResponseActivate.class)) {
                io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.insertOrUpdate(realm, (ApiResponseActivate) object, cache);
            } else if (clazz.equals(VideoAds.class)) {
                io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insertOrUpdate(realm, (VideoAds) object, cache);
            } else if (clazz.equals(Video.class)) {
                io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.insertOrUpdate(realm, (Video) object, cache);
            } else if (clazz.equals(Twitter.class)) {
                io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.insertOrUpdate(realm, (Twitter) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(Page.class)) {
                io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.insertOrUpdate(realm, (Page) object, cache);
            } else if (clazz.equals(LocalAudioEvent.class)) {
                io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.insertOrUpdate(realm, (LocalAudioEvent) object, cache);
            } else if (clazz.equals(Instagram.class)) {
                io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.insertOrUpdate(realm, (Instagram) object, cache);
            } else if (clazz.equals(Facebook.class)) {
                io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.insertOrUpdate(realm, (Facebook) object, cache);
            } else if (clazz.equals(Banner.class)) {
                io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.insertOrUpdate(realm, (Banner) object, cache);
            } else if (clazz.equals(AudioAds.class)) {
                io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insertOrUpdate(realm, (AudioAds) object, cache);
            } else if (clazz.equals(AudioAd.class)) {
                io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insertOrUpdate(realm, (AudioAd) object, cache);
            } else if (clazz.equals(Attributes.class)) {
                io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.insertOrUpdate(realm, (Attributes) object, cache);
            } else if (clazz.equals(Ads.class)) {
                io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.insertOrUpdate(realm, (Ads) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For a two-element list, the branch above writes the first object and the iterator
            // here yields exactly one more; the iterator is never reset, so this method hands no
            // object to a proxy twice.
            if (iterator.hasNext()) {
                if (clazz.equals(EventReminder.class)) {
                    io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventFollowing.class)) {
                    io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestUserRegistration.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestData.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestAttributes.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LanguageValueData.class)) {
                    io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UsersMetadata.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GetUserData.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GetUserAttribute.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivateMeta.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivateData.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiResponseActivate.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VideoAds.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Video.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Twitter.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Page.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocalAudioEvent.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Instagram.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Facebook.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Banner.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AudioAds.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AudioAd.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Attributes.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Ads.class)) {
                    io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of clazz from a JSONObject through that class's proxy and casts
     * the result back to E. The update flag is forwarded as is, and a JSONException from the proxy
     * propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass is called before the chain, as in createColumnInfo, so the class is vetted
        // before any JSON field is read.
        checkClass(clazz);

        if (clazz.equals(EventReminder.class)) {
            // EventReminder is one of the keyed classes; how the update flag affects an existing
            // object is settled inside its proxy's createOrUpdateUsingJsonObject, not by this
            // dispatch.
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventFollowing.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LanguageValueData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UsersMetadata.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GetUserData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GetUserAttribute.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VideoAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Twitter.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Page.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Instagram.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Facebook.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AudioAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AudioAd.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Attributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Ads.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an android.util.JsonReader through the proxy. Unlike the
     * JSONObject variant it takes no update flag, and an IOException from the reader propagates to
     * the caller; where the reader stands afterwards is up to the proxy.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before any token is read, so a class it rejects leaves the reader where
        // it was.
        checkClass(clazz);

        if (clazz.equals(EventReminder.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventFollowing.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RequestData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RequestAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LanguageValueData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UsersMetadata.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GetUserData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GetUserAttribute.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VideoAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Twitter.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Page.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Instagram.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Facebook.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AudioAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AudioAd.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Attributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Ads.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy of a managed object through its class's proxy, passing 0 as the
     * starting depth, maxDepth as the limit and the caller's cache unchanged. The class is always
     * taken from getSuperclass with no RealmObjectProxy check, so realmObject must be a proxy
     * instance: for an unmanaged EventReminder the superclass is not EventReminder, no branch
     * matches, and the method throws.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: a managed Page is an instance of Page's proxy class, whose superclass is Page,
        // so the Page branch runs and returns its copy typed as E.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(EventReminder.class)) {
            // The literal 0 is the depth of the root object the caller passed in; the proxy counts
            // from there toward maxDepth, and the cache map is handed through so the caller can
            // share it across copies.
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventReminderRealmProxy.createDetachedCopy((EventReminder) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventFollowing.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_ui_fragments_event_EventFollowingRealmProxy.createDetachedCopy((EventFollowing) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxy.createDetachedCopy((RequestUserRegistration) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxy.createDetachedCopy((RequestData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxy.createDetachedCopy((RequestAttributes) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LanguageValueData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxy.createDetachedCopy((LanguageValueData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UsersMetadata.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxy.createDetachedCopy((UsersMetadata) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GetUserData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxy.createDetachedCopy((GetUserData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GetUserAttribute.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxy.createDetachedCopy((GetUserAttribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxy.createDetachedCopy((ApiResponseActivateMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxy.createDetachedCopy((ApiResponseActivateData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateAttributesRealmProxy.createDetachedCopy((ApiResponseActivateAttributes) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxy.createDetachedCopy((ApiResponseActivate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoAdsRealmProxy.createDetachedCopy((VideoAds) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_VideoRealmProxy.createDetachedCopy((Video) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Twitter.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_TwitterRealmProxy.createDetachedCopy((Twitter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Page.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_PageRealmProxy.createDetachedCopy((Page) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_LocalAudioEventRealmProxy.createDetachedCopy((LocalAudioEvent) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Instagram.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_InstagramRealmProxy.createDetachedCopy((Instagram) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Facebook.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_FacebookRealmProxy.createDetachedCopy((Facebook) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_BannerRealmProxy.createDetachedCopy((Banner) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AudioAds.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdsRealmProxy.createDetachedCopy((AudioAds) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AudioAd.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AudioAdRealmProxy.createDetachedCopy((AudioAd) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attributes.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AttributesRealmProxy.createDetachedCopy((Attributes) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Ads.class)) {
            return clazz.cast(io.realm.com_calteto_syrifen_kernel_model_AdsRealmProxy.createDetachedCopy((Ads) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass is not one of the 26, which covers an unmanaged instance
            // passed in by mistake as well as any class outside this set.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for each of the 26 classes, so none of them is reported as an embedded type; a
     * class outside the module throws instead of returning false, unlike hasPrimaryKeyImpl, which
     * returns false for unknown classes.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // No checkClass precedes this chain, and clazz is the receiver of equals, so a null clazz
        // throws NullPointerException at this first test.
        if (clazz.equals(EventReminder.class)) {
            return false;
        } else if (clazz.equals(EventFollowing.class)) {
            return false;
        } else if (clazz.equals(RequestUserRegistration.class)) {
            return false;
        } else if (clazz.equals(RequestData.class)) {
            return false;
        } else if (clazz.equals(RequestAttributes.class)) {
            return false;
        } else if (clazz.equals(LanguageValueData.class)) {
            return false;
        } else if (clazz.equals(UsersMetadata.class)) {
            return false;
        } else if (clazz.equals(GetUserData.class)) {
            return false;
        } else if (clazz.equals(GetUserAttribute.class)) {
            return false;
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            return false;
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            return false;
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            return false;
        } else if (clazz.equals(ApiResponseActivate.class)) {
            return false;
        } else if (clazz.equals(VideoAds.class)) {
            return false;
        } else if (clazz.equals(Video.class)) {
            return false;
        } else if (clazz.equals(Twitter.class)) {
            return false;
        } else if (clazz.equals(RealmString.class)) {
            return false;
        } else if (clazz.equals(Page.class)) {
            return false;
        } else if (clazz.equals(LocalAudioEvent.class)) {
            return false;
        } else if (clazz.equals(Instagram.class)) {
            return false;
        } else if (clazz.equals(Facebook.class)) {
            return false;
        } else if (clazz.equals(Banner.class)) {
            return false;
        } else if (clazz.equals(AudioAds.class)) {
            return false;
        } else if (clazz.equals(AudioAd.class)) {
            return false;
        } else if (clazz.equals(Attributes.class)) {
            return false;
        } else if (clazz.equals(Ads.class)) {
            return false;
        } else {
            // Only a class outside the 26 reaches here; a known class always gets an answer from
            // its branch above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Never returns normally. Each of the 26 known classes, which isEmbedded reports as not
     * embedded, throws getNotEmbeddedClassException with the model's fully qualified name. Any
     * other class, taken from managedDest's superclass, throws the missing-proxy exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSrc, E managedDest, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes from managedDest, not from unmanagedSrc, and always through
        // getSuperclass, so managedDest is expected to be a proxy instance whose superclass is the
        // model class.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedDest.getClass().getSuperclass();

        if (clazz.equals(EventReminder.class)) {
            // The message string names the model class by package and simple name, unlike
            // getSimpleClassNameImpl, which returns only the simple name.
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.ui.fragments.event.EventReminder");
        } else if (clazz.equals(EventFollowing.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.ui.fragments.event.EventFollowing");
        } else if (clazz.equals(RequestUserRegistration.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.rest.requests.RequestUserRegistration");
        } else if (clazz.equals(RequestData.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.rest.requests.RequestData");
        } else if (clazz.equals(RequestAttributes.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.rest.requests.RequestAttributes");
        } else if (clazz.equals(LanguageValueData.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.rest.requests.LanguageValueData");
        } else if (clazz.equals(UsersMetadata.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata");
        } else if (clazz.equals(GetUserData.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.apiResponseGetUser.GetUserData");
        } else if (clazz.equals(GetUserAttribute.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.apiResponseGetUser.GetUserAttribute");
        } else if (clazz.equals(ApiResponseActivateMeta.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta");
        } else if (clazz.equals(ApiResponseActivateData.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData");
        } else if (clazz.equals(ApiResponseActivateAttributes.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateAttributes");
        } else if (clazz.equals(ApiResponseActivate.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivate");
        } else if (clazz.equals(VideoAds.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.VideoAds");
        } else if (clazz.equals(Video.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Video");
        } else if (clazz.equals(Twitter.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Twitter");
        } else if (clazz.equals(RealmString.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.RealmString");
        } else if (clazz.equals(Page.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Page");
        } else if (clazz.equals(LocalAudioEvent.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.LocalAudioEvent");
        } else if (clazz.equals(Instagram.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Instagram");
        } else if (clazz.equals(Facebook.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Facebook");
        } else if (clazz.equals(Banner.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Banner");
        } else if (clazz.equals(AudioAds.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.AudioAds");
        } else if (clazz.equals(AudioAd.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.AudioAd");
        } else if (clazz.equals(Attributes.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Attributes");
        } else if (clazz.equals(Ads.class)) {
            throw getNotEmbeddedClassException("com.calteto.syrifen_kernel.model.Ads");
        } else {
            // Only a class outside the 26 reaches this throw; the two exception kinds separate an
            // unknown class from a known class that is not embedded.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns true on every call; the result reads no field and depends on nothing else in this
     * class.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
