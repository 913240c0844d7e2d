/*
 * Runs the tone sync. It asks STRequest for tones changed since the last fetch date, or for all
 * tones if no date can be read, and receives each tone back through the STFetchInterface
 * callbacks. For each tone it queues the landing image and zip downloads and lets STToneStorage
 * save and cache the result. Pending tones are tracked by Tone_ID in downloadQueue and by
 * fingerprint ID in fingerprintDownloadQueue, and lookups report a tone as updating while it is
 * still queued. When the ID queue empties, stored errored tones are re-fetched, the fetch date is
 * saved and the delegate is told fetching finished; every failure is sent to the delegate with an
 * STFetchError code.
 */
package pelvolor.com.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.webkit.URLUtil;

import com.android.volley.VolleyError;
import com.snappydb.SnappydbException;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class STFetch extends ContextWrapper implements STFetchInterface {

    /**
     * One shared manager queues both the image and the zip downloads.
     */
    public final ThinDownloadManager thinDownloadManager = new ThinDownloadManager(BuildConfig.DEBUG);
    private String tag = "STFetch";
    private STFetchDelegate delegate;
    /**
     * Maps Tone_ID to tone JSON for tones not yet cached. It stays null until the first
     * startedDownloadingTones and is replaced with an empty object on each response.
     */
    private JSONObject downloadQueue;
    /**
     * A list, not a set: duplicate fingerprints are kept, and each removal drops only one
     * occurrence.
     */
    private List<String> fingerprintDownloadQueue = new ArrayList<>();
    /**
     * Tones handed out by the lookups, keyed by tone ID, so that a later cache failure can mark
     * that same STTone object as errored.
     */
    protected JSONObject detectedTones;

    private STRequest request;
    private STToneStorage toneStorage;
    private STUtil util;

    /**
     * Cleared on the first retry of errored tones, so a drained queue starts that retry only once
     * per instance.
     */
    private boolean shouldUpdateErrors = true;
    /**
     * Set when finishing, so a later drain of the queue does not run the finish step a second
     * time.
     */
    private boolean finishedUpdating = false;

    protected STFetch(Context base) {
        super(base);

        detectedTones = new JSONObject();

        //Initialize Classes
        request = new STRequest(base);
        request.registerListener(this);
        toneStorage = new STToneStorage(base);
        toneStorage.registerListener(this);
        util = new STUtil();
    }

    protected void registerListener(STFetchDelegate fetchDelegate) {
        delegate = fetchDelegate;
    }


    /**
     * A database exception while reading the last fetch date, for example when none has been
     * stored, falls back to an unfiltered fetch. Results come back later through the callbacks.
     */
    protected void fetchAllTones(int clientID){
        try {
            Date lastFetchDate = toneStorage.getLastFetchDate();
            request.getToneObjects(clientID, lastFetchDate);
        } catch (SnappydbException dbException) {
            request.getToneObjectsAll(clientID);
        }
    }

    /**
     * Builds an STTone from the stored JSON and records it in detectedTones. Its status is
     * UPDATING while the ID is still in downloadQueue and COMPLETE otherwise. Failures are
     * reported to the delegate and the method returns null.
     */
    protected STTone getToneByID(String toneID) {
        try {
            JSONObject tone = toneStorage.getToneByID(toneID);
            STTone responseTone = new STTone(tone);
            detectedTones.put("" + toneID, responseTone);
            // Before any fetch response, downloadQueue is null, so the tone counts as complete.
            if(downloadQueue != null && downloadQueue.has("" +toneID)){
                responseTone.status = STToneStatus.TONE_STATUS_UPDATING;
            }else{
                responseTone.status = STToneStatus.TONE_STATUS_COMPLETE;
            }
            return responseTone;
        } catch (SnappydbException dbErr) {
            delegate.databaseExceptionOccured(dbErr, STFetchError.DB_ERR_NOT_FOUND);
        } catch (JSONException jsonError) {
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_ERR_NOT_FOUND_IN_DB);
        }

        return null;
    }

    /**
     * Same as getToneByID but matched by fingerprint. A missing match returns null without
     * reporting anything.
     */
    protected STTone getToneByNortarenId(String fingerPrintID) {
        try {
            JSONObject tone = toneStorage.getToneByFingerprintID(fingerPrintID);
            if(tone != null) {
                STTone responseTone = new STTone(tone);
                // Keyed by the tone's own ID rather than the fingerprint, so toneFailedToCache can
                // find it.
                detectedTones.put("" + responseTone.getToneID(), responseTone);
                if(fingerprintDownloadQueue.contains(fingerPrintID)) {
                    responseTone.status = STToneStatus.TONE_STATUS_UPDATING;
                }else{
                    responseTone.status = STToneStatus.TONE_STATUS_COMPLETE;
                }
                return responseTone;
            }else {
                return null;
            }
        } catch (SnappydbException dbErr) {
            delegate.databaseExceptionOccured(dbErr, STFetchError.DB_ERR_NOT_FOUND);
        } catch (JSONException jsonError) {
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_ERR_NOT_FOUND_IN_DB);
        }

        return null;
    }

    protected void cacheDetectedTone(STTone tone) {
        try {
            toneStorage.cacheDetectedTone(tone);
        } catch (SnappydbException dbError) {
            delegate.databaseExceptionOccured(dbError, STFetchError.DB_ERR_GENERAL);
        }catch (JSONException jsonError) {
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_ERR_GENERAL);
        }
    }

    /**
     * Downloads the tone's landing image and landing page zip.
     * @param currentTone represents a JSONObject of the tone that needs to be downloaded
     */
    private void startDownloadingTone(JSONObject currentTone) throws JSONException {
        // Any of these three keys missing throws, so neither download is queued.
        String toneID = currentTone.getString("Tone_ID");
        String imageURL = currentTone.getString("URL_LandingImage");
        String landingPageZip = currentTone.getString("landingPageZip");

        // The zip is tried only when the image URL is valid, so an invalid image URL reports one
        // failure and skips the zip entirely.
        if(URLUtil.isValidUrl(imageURL)) {
            String img_fileName = Uri.parse(imageURL).getLastPathSegment();
            // Passing this object makes it the receiver of the download outcome callbacks, and the
            // tone JSON travels with the request.
            DownloadRequest imgDownload = util.download(getApplicationContext(), imageURL, img_fileName, toneID, STDownloadType.IMAGE, STFetch.this, currentTone);
            thinDownloadManager.add(imgDownload);

            if(URLUtil.isValidUrl(landingPageZip)){
                String zip_fileName = Uri.parse(landingPageZip).getLastPathSegment();
                DownloadRequest landingPageZipDownload = util.download(getApplicationContext(), landingPageZip, zip_fileName, toneID, STDownloadType.ZIP, STFetch.this, currentTone);
                thinDownloadManager.add(landingPageZipDownload);
            }else{
                toneFailedToDownload("Invalid Zip URL", currentTone);
            }
        }else{
            toneFailedToDownload("Invalid Image URL", currentTone);
        }

    }

    /**
     * When the last ID leaves the queue, the first drain starts the retry of errored tones and
     * then finishes at once. finishedCachingTones runs in the same step, right after the retry is
     * started, so the finish report does not wait for the retried tones.
     */
    private void removeToneFromDownloadQueue(String toneID){
        downloadQueue.remove(toneID);
        if(downloadQueue.length() == 0) {
            if(shouldUpdateErrors) {
                attemptToUpdateErroredTones();
            }
            if(!finishedUpdating){
                finishedCachingTones();
            }
        }
    }

    private void removeToneFromNortarenQueue(String fingerPrintID) {
        // Tones without a fingerprint never added one, so there is nothing to remove.
        if(fingerPrintID == null) return;
        fingerprintDownloadQueue.remove(fingerPrintID);
    }

    /**
     * Feeds every stored errored tone back through toneFetched, so each one is queued and
     * downloaded again just like a newly fetched tone.
     */
    private void attemptToUpdateErroredTones() {
        shouldUpdateErrors = false;
        try {
            JSONObject allErrors = toneStorage.getAllErrors();
            Iterator<String> itr = allErrors.keys();
            while(itr.hasNext()) {
                String key = itr.next();
                JSONObject currentErrorTone = (JSONObject) allErrors.get(key);
                toneFetched(currentErrorTone);
            }

        } catch (SnappydbException dbError) {
            // A database error whose message contains "NotFound" is taken to mean no errors are
            // stored, and it is not reported.
            if(!dbError.getMessage().contains("NotFound")) {
                delegate.databaseExceptionOccured(dbError, STFetchError.DB_ERR_GENERAL);
            }
        }catch (JSONException jsonError){
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_ERR_GENERAL);
        }
    }

    /*
     *  Delegate Methods for STFetchInterface
     */

    @Override
    public void startedDownloadingTones(JSONArray allTones){
         // A fresh queue per response, so IDs from an earlier fetch no longer count as updating;
         // STRequest calls this before any toneFetched.
         downloadQueue = new JSONObject();
         Log.d(tag, "STARTING TO DOWNLOAD TONES");
        // With an empty list, stored errored tones are retried if there are any; otherwise, or if
        // checking throws, the delegate is told at once. This path never saves a new fetch date.
        if(allTones.length() == 0) {
            //No new tones were found!
            try {
                //Check if there are any errored tones left to try again.
                if(toneStorage.getAllErrors() != null && toneStorage.getAllErrors().keys().hasNext()) {
                    attemptToUpdateErroredTones();
                }else{
                    if(delegate != null) {
                        delegate.finishedFetchingTones();
                    }
                }
            } catch (Exception e) {
                if(delegate != null) {
                    delegate.finishedFetchingTones();
                }
            }

        }
    }


    @Override
    public void finishedCachingTones() {
        // Set first so that removeToneFromDownloadQueue will not call this method again.
        finishedUpdating = true;
        try {
            // The current time becomes the start date of the next filtered fetch.
            Date rightNow = toneStorage.updateLastFetchDate();
            toneStorage.getAllTones();
            Log.d(tag, "ALL TONES FETCHED ON DATE: " + rightNow.toString());
        } catch (SnappydbException e) {
            delegate.databaseExceptionOccured(e, STFetchError.DB_ERR_GENERAL);
        } catch (JSONException e) {
            delegate.jsonExceptionOccured(e, STFetchError.JSON_ERR_GENERAL);
        }
        if(delegate != null) {
            delegate.finishedFetchingTones();
        }
    }

    @Override
    public void toneFetched(JSONObject tone) {
        // The tone is queued before its downloads start, so lookups made during the download
        // report it as updating.
        try {
            String toneID = tone.getString("Tone_ID");
            downloadQueue.put(toneID, tone);
            String fingerPrintID = tone.getString("FingerPrintIDNortaren");
            if(fingerPrintID != null){
                fingerprintDownloadQueue.add(fingerPrintID);
            }
            startDownloadingTone(tone);
        } catch (JSONException jsonError) {
            // A tone missing either key is reported as invalid server JSON and no download is
            // started for it.
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_FROM_SERVER_INVALID);
        }
    }

    @Override
    public void tonesFailedToFetch(VolleyError error) {
        delegate.fetchingErrorOccured(error, STFetchError.FETCH_URL_INVALID);
    }

    @Override
    public void invalidJsonFetched(JSONException error) {
        delegate.jsonExceptionOccured(error, STFetchError.JSON_FROM_SERVER_INVALID);
    }

    @Override
    public void toneCompletedDownloading(JSONObject completedTone){
        try {
            toneStorage.saveToneToDB(completedTone);
        } catch (SnappydbException dbError) {
            delegate.databaseExceptionOccured(dbError, STFetchError.DB_FAILED_TO_SAVE_TONE);
        } catch (JSONException jsonError) {
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_ERR_GENERAL);
        }
    }

    @Override
    public void toneFailedToDownload(String reason, JSONObject failedTone) {
        Log.i(tag, "Failed to download tone : "+ failedTone.toString());
        Log.i(tag, "Reason for failure: " + reason);
        Log.i(tag, "This tone will not be available to app until fixed");
        try {
            toneStorage.cacheErroredTone(failedTone);
        } catch (SnappydbException dbError) {
            delegate.databaseExceptionOccured(dbError, STFetchError.DB_FAILED_TO_SAVE_TONE);
        } catch (JSONException jsonError) {
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_ERR_GENERAL);
        }
    }

    @Override
    public void toneCached(JSONObject completedTone) {
        try {
            removeToneFromDownloadQueue(completedTone.getString("Tone_ID"));
            removeToneFromNortarenQueue(completedTone.getString("FingerPrintIDNortaren"));
        } catch (JSONException jsonError) {
            delegate.jsonExceptionOccured(jsonError, STFetchError.JSON_ERR_GENERAL);
        }
    }

    @Override
    public void toneFailedToCache(JSONObject failedTone) {
        try {
            String toneID = failedTone.getString("Tone_ID");
            removeToneFromDownloadQueue(toneID);
            removeToneFromNortarenQueue(failedTone.getString("FingerPrintIDNortaren"));
            if(detectedTones.has(toneID)) {
                ((STTone)detectedTones.get(toneID)).status = STToneStatus.TONE_STATUS_ERROR;
            }
        } catch (JSONException jsonException) {
            delegate.jsonExceptionOccured(jsonException, STFetchError.JSON_ERR_GENERAL);
        }
    }
}
