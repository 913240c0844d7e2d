/*
 * Fetches a client's tone list over HTTP with Volley and replays it into an STFetchInterface. It
 * makes one startedDownloadingTones call with the whole "ToneList" array, then one toneFetched
 * call per entry in array order. Two variants build the same experiences URL, one without filters
 * and one with startDate and endDate. Network failures go to tonesFailedToFetch, and a response
 * without a ToneList array goes to invalidJsonFetched. With no listener registered, responses are
 * discarded.
 */
package pelvolor.com.sdk;

import android.content.Context;
import android.content.ContextWrapper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STRequest extends ContextWrapper {

    private String tag = "STRequest";
    private RequestQueue requestQueue;
    private STFetchInterface delegate;

    public STRequest(Context baseContext) {
        super(baseContext);
        requestQueue = Volley.newRequestQueue(baseContext);
    }

    /**
     * Only an STFetch can be registered as the receiver.
     */
    protected void registerListener(STFetch fetch){
        delegate = fetch;
    }

    /**
     * Retrieve all tones with no date filter applied
     * @param appID represents the ClientID of the client to filter tone objects by.
     */
    protected void getToneObjectsAll(int appID) {
        // The host comes from the "syrifen.tones" system property if it is set, or from the
        // default otherwise, and it is read on every call.
        String urlToFetch = System.getProperty("syrifen.tones", "https://api.sdk-backend.example") + "/app/experiences?authToken=YOUR_AUTH_TOKEN&clientID="+appID;
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                urlToFetch,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(error);
                    }
                }
        );
        requestQueue.add(request);
    }

    /**
     * Retrieve all tones by a client between a start and end date.
     * @param appID represents the ClientID of the client to filter tone objects by.
     */
    protected void getToneObjects(int appID, Date lastFetchDate) {
        // Time of day is dropped, so both bounds are whole days, and a second fetch on the same
        // day sends equal start and end dates.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // lastFetchDate must not be null, since it is dereferenced here.
        String startDate =  dateFormat.format(lastFetchDate.getTime());
        String endDate =  dateFormat.format(new Date().getTime());
        String urlToFetch = System.getProperty("syrifen.tones", "https://api.sdk-backend.example") + "/app/experiences?authToken=YOUR_AUTH_TOKEN&clientID="+appID;
        urlToFetch += "&startDate="+startDate;
        urlToFetch +="&endDate="+endDate;
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                urlToFetch,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(error);
                    }
                }
        );
        requestQueue.add(request);
    }

    private void handleResponse(JSONObject response) {
        if(delegate != null) {
            try {
                JSONArray toneList = response.getJSONArray("ToneList");
                Log.d(tag, "TOTAL TONES TO DOWNLOAD: " + toneList.length());
                // The whole list is announced before any single tone, so STFetch has a fresh queue
                // when the tones arrive; for an empty list this is the only call made.
                delegate.startedDownloadingTones(toneList);
                for (int i = 0; i < toneList.length(); i++) {
                    JSONObject currentTone = toneList.getJSONObject(i);
                    delegate.toneFetched(currentTone);
                }
            } catch (JSONException e) {
                // A malformed entry partway through still reports invalid JSON, and tones already
                // passed to toneFetched stay in progress.
                delegate.invalidJsonFetched(e);
            }
        }
    }

    private void handleError(VolleyError error) {
        if(delegate != null) {
            delegate.tonesFailedToFetch(error);
        }
    }
}
