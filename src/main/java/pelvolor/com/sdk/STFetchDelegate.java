/*
 * Callbacks through which STFetch reports the end of a tone sync, and each network, database or
 * JSON failure together with an STFetchError code.
 */
package pelvolor.com.sdk;

import com.android.volley.VolleyError;
import com.snappydb.SnappydbException;

import org.json.JSONException;

interface STFetchDelegate {

    void finishedFetchingTones();

    void fetchingErrorOccured(VolleyError error, STFetchError fetchError);

    void databaseExceptionOccured(SnappydbException dbError, STFetchError fetchError);

    void jsonExceptionOccured(JSONException jsonError, STFetchError fetchError);

}
