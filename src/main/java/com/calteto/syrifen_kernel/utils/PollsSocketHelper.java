/*
 * Keeps one Socket.IO connection that joins a room and relays that room's poll and contest
 * broadcasts to a NowPlayingView. connect builds the socket on first use, registering each
 * listener under event names suffixed with the room id, then stores the view and connects; once
 * connected, the client emits a room-join request. Each broadcast listener parses the JSON payload
 * with Gson into a model object and hands it to the matching view callback, skipping the call when
 * no view is attached. disconnect unregisters the connection, error and broadcast listeners,
 * closes the socket and clears the field, so a later connect builds a fresh socket.
 */
package com.calteto.syrifen_kernel.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class PollsSocketHelper {

    /**
     * Default server address, used by createSocketIfNeeded only when the syrifen.polls system
     * property is unset.
     */
    private static final String SOCKET_ADDRESS = "https://api.broadcast.example";
    private static final String TAG = "PollsSocketHelper";

    /**
     * Null until createSocketIfNeeded runs and again after disconnect; onConnectListener checks it
     * because disconnect can clear it before a pending connect callback runs.
     */
    private Socket socket;

    /**
     * Set by connect; the broadcast listeners skip their view call when it is null, but the join
     * acknowledgement throws instead.
     */
    private NowPlayingView nowPlayingView;

    /**
     * Names the room to join and forms the suffix of each broadcast event name, e.g. room id 42
     * gives broadcast.pollStarted.42.
     */
    private final String roomId;

    /**
     * On connect, asks the server to join the room by emitting chat.rooms.join with the JSON body
     * {"id": roomId}.
     */
    private final Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (socket == null) return;


            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", roomId);
                Log.e(TAG, "call: " + jsonObject.toString());
                socket.emit("chat.rooms.join", jsonObject, new Ack() {
                    @Override
                    public void call(Object... args) {
                        // A null first acknowledgement argument hides the view's loader, or throws
                        // IllegalStateException when no view is attached; any non-null first
                        // argument leaves the loader shown.
                        if (args[0] == null) {
                            if (nowPlayingView != null) nowPlayingView.hideLoader();
                            else {
                                throw new IllegalStateException("MessageCallback is null");
                            }

                        }
                    }
                });
            } catch (JSONException e) {
                // Only put can throw here, so a failure is logged and no join request is sent.
                e.printStackTrace();
            }
        }
    };

    /**
     * Logs the first error argument and tears the connection down through showSocketError.
     */
    private Emitter.Listener onErrorListener = args -> {
        Log.e("POLLSSOCKETHELPER", args[0].toString());
        showSocketError();
    };

    /**
     * A failed connection attempt also disconnects, so the next connect starts with a new socket.
     */
    private Emitter.Listener onConnectErrorListener = args -> showSocketError();

    private Emitter.Listener onSocketDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };

    /**
     * Expects a JSONObject whose data field maps onto Datum_; only JSONException is caught, so a
     * payload that is not a JSONObject throws ClassCastException out of the listener.
     */
    private Emitter.Listener onPollAnswerCreatedListener = args -> {
        Log.d(TAG,"onPollAnswerCreatedListener");
        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject data = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, data.toString());

            // The data object is turned back into a string because Gson's fromJson reads JSON
            // text, not org.json objects; a new Gson is built for every event.
            Datum_ datum_ = new Gson().fromJson(data.toString(), Datum_.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollAnswerCreated(datum_);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    /**
     * Same parsing as the answer-created listener, routed to onPollAnswerDeleted.
     */
    private Emitter.Listener onPollAnswerDeletedListener = args -> {
        Log.d(TAG,"onPollAnswerDeletedListener");
        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject data = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, data.toString());

            Datum_ datum_ = new Gson().fromJson(data.toString(), Datum_.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollAnswerDeleted(datum_);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    /**
     * Same parsing again, routed to onPollAnswerUpdated.
     */
    private Emitter.Listener onPollAnswerUpdatedListener = args -> {
        Log.d(TAG, "Answer Updated");
        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject data = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, data.toString());

            Datum_ datum_ = new Gson().fromJson(data.toString(), Datum_.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollAnswerUpdated(datum_);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    /**
     * Unlike the other handlers, the whole payload rather than its data field is parsed into
     * APIResponseGetMyAnswer, and every Exception is caught, so a malformed payload is only
     * logged.
     */
    private Emitter.Listener onPollUserAnsweredListener = args -> {
        Log.d(TAG, "Answered");
        try {
            JSONObject data = (JSONObject) args[0];
            Log.d(TAG, data.toString());

            APIResponseGetMyAnswer response = new Gson().fromJson(data.toString(), APIResponseGetMyAnswer.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollAnswered(response);

        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Poll and contest update events both land here; their data field maps onto Datum rather than
     * Datum_.
     */
    private Emitter.Listener onPollUpdatedListener = args -> {
        Log.d(TAG, "Updated");
        try {
            JSONObject object = (JSONObject) args[0];

            JSONObject data = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, data.toString());

            Datum datum = new Gson().fromJson(data.toString(), Datum.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollUpdated(datum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    /**
     * Receives both pollStarted and pollContestStarted events.
     */
    private Emitter.Listener onPollStartedListener = args -> {
        Log.d(TAG, "Started");
        try {
            JSONObject object = (JSONObject) args[0];

            JSONObject data = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, data.toString());

            Datum datum = new Gson().fromJson(data.toString(), Datum.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollStarted(datum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    /**
     * Shared by the stop, delete, archive and end events of polls and the stop, delete and archive
     * events of contests, all reported to the view as onPollStopped.
     */
    private Emitter.Listener onPollStoppedListener = args -> {
        Log.d(TAG, "Stopped");
        try {
            JSONObject object = (JSONObject) args[0];

            JSONObject data = object.getJSONObject("data");

            Log.d(TAG, object.toString());
            Log.d(TAG, data.toString());

            Datum datum = new Gson().fromJson(data.toString(), Datum.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollStopped(datum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    /**
     * Handles contest end separately, yet forwards to the same onPollStopped callback, so the view
     * sees it as a stop.
     */
    private Emitter.Listener onPollContestEndedListener = args -> {
        Log.d(TAG, "Ended");
        try {
            JSONObject object = (JSONObject) args[0];

            JSONObject data = object.getJSONObject("data");

            Log.d(TAG, object.toString());
            Log.d(TAG, data.toString());

            Datum datum = new Gson().fromJson(data.toString(), Datum.class);
            if (nowPlayingView != null)
                nowPlayingView.onPollStopped(datum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    public PollsSocketHelper(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Both error listeners end here, and it only disconnects.
     */
    private void showSocketError() {
        disconnect();
    }

    /**
     * The socket is built before the view is stored, so a URISyntaxException leaves the previous
     * view in place; the view is stored before socket.connect so events after connecting reach it.
     * Calling connect again without disconnect reuses the existing socket, so no listener is
     * registered twice.
     */
    public void connect(NowPlayingView nowPlayingView) throws URISyntaxException {
        createSocketIfNeeded();
        this.nowPlayingView = nowPlayingView;


        socket.connect();
    }

    /**
     * off must receive the same event names and listener instances given to on in
     * createSocketIfNeeded, which holds because both use these fields and the final roomId.
     */
    public void disconnect() {
        if (socket != null) {
            socket.off("connect", onConnectListener);
            socket.off("error", onErrorListener);
            socket.off("connect_error", onConnectErrorListener);


            Log.e(TAG, "disconnect: ");

            socket.off("broadcast.pollStarted." + roomId, onPollStartedListener);

            socket.off("broadcast.pollStoped." + roomId, onPollStoppedListener);

            socket.off("broadcast.pollDeleted." + roomId, onPollStoppedListener);

            socket.off("broadcast.pollArchived." + roomId, onPollStoppedListener);

            socket.off("broadcast.pollUpdated." + roomId, onPollUpdatedListener);

            socket.off("broadcast.pollAnswerUpdated." + roomId, onPollAnswerUpdatedListener);

            socket.off("broadcast.pollUserAnswer." + roomId, onPollUserAnsweredListener);

            socket.off("broadcast.pollEnded." + roomId, onPollStoppedListener);

            socket.off("broadcast.pollAnswerCreated." + roomId, onPollAnswerCreatedListener);

            socket.off("broadcast.pollAnswerDeleted." + roomId, onPollAnswerDeletedListener);

            socket.off("broadcast.pollContestStarted." + roomId, onPollStartedListener);

            socket.off("broadcast.pollContestStoped." + roomId, onPollStoppedListener);

            socket.off("broadcast.pollContestDeleted." + roomId, onPollStoppedListener);

            socket.off("broadcast.pollContestArchived." + roomId, onPollStoppedListener);

            socket.off("broadcast.pollContestUpdated." + roomId, onPollUpdatedListener);

            socket.off("broadcast.pollContestEnded." + roomId, onPollContestEndedListener);

            socket.disconnect();
            // Clearing the field makes the next connect build a new socket carrying the current
            // login token.
            socket = null;
        }
    }

    private void createSocketIfNeeded() throws URISyntaxException {
        // The token is read on every call but applied only when a new socket is built; a
        // logged-out user connects without one.
        String token = null;
        if (RealmManager.realmManager().isUserLoggedIn()) {
            token = RealmManager.realmManager().getUserMeta().getJwt();
        }

        if (socket == null) {
            IO.Options opts = new IO.Options();
            opts.secure = true;
            // Starts on HTTP long-polling and lets the client upgrade to WebSocket.
            opts.transports = new String[]{"polling", "websocket"};
            opts.path = "/chat/socket.io/";

            // A null or empty token leaves the query parameter out entirely.
            if (!TextUtils.isEmpty(token))
                opts.query = "token=" + token;
            // IO.socket throws URISyntaxException when the address is malformed.
            socket = IO.socket(System.getProperty("syrifen.polls", SOCKET_ADDRESS), opts);

            socket.on("connect", onConnectListener);

            socket.on("error", onErrorListener);

            socket.on("connect_error", onConnectErrorListener);

            socket.on("disconnect", onSocketDisconnectListener);


            //Polls

            socket.on("broadcast.pollStarted." + roomId, onPollStartedListener);

            socket.on("broadcast.pollStoped." + roomId, onPollStoppedListener);

            socket.on("broadcast.pollDeleted." + roomId, onPollStoppedListener);

            socket.on("broadcast.pollArchived." + roomId, onPollStoppedListener);

            socket.on("broadcast.pollUpdated." + roomId, onPollUpdatedListener);

            socket.on("broadcast.pollAnswerUpdated." + roomId, onPollAnswerUpdatedListener);

            socket.on("broadcast.pollUserAnswer." + roomId, onPollUserAnsweredListener);

            socket.on("broadcast.pollEnded." + roomId, onPollStoppedListener);

            socket.on("broadcast.pollAnswerCreated." + roomId, onPollAnswerCreatedListener);

            socket.on("broadcast.pollAnswerDeleted." + roomId, onPollAnswerDeletedListener);


            //Contests

            socket.on("broadcast.pollContestStarted." + roomId, onPollStartedListener);

            socket.on("broadcast.pollContestStoped." + roomId, onPollStoppedListener);

            socket.on("broadcast.pollContestDeleted." + roomId, onPollStoppedListener);

            socket.on("broadcast.pollContestArchived." + roomId, onPollStoppedListener);

            socket.on("broadcast.pollContestUpdated." + roomId, onPollUpdatedListener);

            // Contest end has its own handler; every other contest event shares a poll handler.
            socket.on("broadcast.pollContestEnded." + roomId, onPollContestEndedListener);

        }
    }

}
