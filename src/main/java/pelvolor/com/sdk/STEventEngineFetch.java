/*
 * Sends one GET per call to the event-engine endpoint for a client and passes either the parsed
 * JSON object or the Volley error to the registered listener. The base URL is taken from the
 * "syrifen.tones" system property when it is set, or from a default host otherwise. Results arrive
 * asynchronously through the Volley queue and are dropped if no listener has been registered.
 */
package pelvolor.com.sdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

class STEventEngineFetch {

    private String tag = "STEventEngineFetch";

    private RequestQueue requestQueue;
    /**
     * The system property is read once, when this object is built, so later changes to it have no
     * effect on this instance.
     */
    private String eventEngineURL = System.getProperty("syrifen.tones", "https://api.sdk-backend.example") + "/cms/index.php/GetToneEventEngine?authToken=YOUR_AUTH_TOKEN";
    private Context context;

    private STEventEngineListener delegate;

    protected STEventEngineFetch(Context context) {
        this.context = context;
        // Each instance owns its own request queue.
        requestQueue = Volley.newRequestQueue(context);
    }

    protected void registerListener(STEventEngineListener listener) {
        this.delegate = listener;
    }

    protected void getEventEngineEventsForClient(int clientID) {
        // The client is appended as a query parameter, so clientID 12 adds "&ClientID=12".
        String urlToFetch = eventEngineURL + "&ClientID=" + clientID;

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
            delegate.eventEngineEventsReceived(response);
        }
    }

    private void handleError(VolleyError error) {
        if(delegate != null) {
            delegate.eventEngineErrorReceived(error);
        }
    }
}
