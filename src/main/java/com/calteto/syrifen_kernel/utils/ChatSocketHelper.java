/*
 * Connects a Socket.IO client to one chat room and forwards chat messages and poll broadcasts for
 * that room to a ChatView and a NowPlayingView. connect() builds the socket once, registering
 * listeners on event names that end in roomId, then stores the views and opens the connection. The
 * connect listener asks to join the room, and the join acknowledgement carries the message
 * history. disconnect() removes the listeners, closes the socket and nulls it, so a later
 * connect() builds a fresh socket with a freshly read token. Both views may be null when events
 * arrive, so every handler checks before calling them.
 */
package com.calteto.syrifen_kernel.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.calteto.syrifen_kernel.ui.views.ChatView;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSocketHelper {

    private static final String TAG = "ChatSocketHelper";

    /**
     * JWT of the logged-in user, read on each connect() but used only when a new socket is built;
     * null when no user is logged in.
     */
    private String mToken;
    /**
     * Null until connect() and again after disconnect(); sendMessage and the connect listener
     * check it before emitting.
     */
    private Socket socket;
    private NowPlayingView nowPlayingView;
    private ChatView chatView;
    /**
     * Used as the suffix of every room-specific event name and as the room id in the join and send
     * payloads.
     */
    private final String roomId;
    /**
     * Default server address; a "syrifen.chat" system property takes precedence when the socket is
     * built.
     */
    private static final String SOCKET_ADDRESS = "https://api.chat-service.example";

    public ChatSocketHelper(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Runs on every successful (re)connection, so the room is joined again after a reconnect.
     */
    private final Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", roomId);
                if (socket != null) {
                    // The ack reports an error in args1[0]; on success args1[1] holds the room's
                    // message history, which is parsed and handed to chatView before its loader is
                    // hidden.
                    socket.emit("chat.rooms.join", json, (Ack) args1 -> {
                        if (args1[0] != null) {
                            showSocketError(args);
                        } else {
                            ApiResponseMessages messages = new Gson().fromJson(((JSONObject) args1[1]).toString(), ApiResponseMessages.class);
                            if (chatView != null) {
                                chatView.onMessagesFetched(messages);
                                chatView.hideLoader();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by connect errors and failed joins. It hides the loader, reports the error, then
     * tears the socket down, so the next connect() starts from scratch. The args are not read.
     */
    private void showSocketError(Object[] args) {
        if (chatView != null) {
            chatView.hideLoader();
            chatView.onSocketError();
        }
        disconnect();
    }

    private final Emitter.Listener onErrorListener = args -> Log.d("XXXCCV", "ERROR ENTER");

    /**
     * A connection failure goes through the same teardown as a rejected join.
     */
    private final Emitter.Listener onConnectErrorListener = this::showSocketError;

    private final Emitter.Listener onSocketDisconnectListener = args -> {

    };

    /**
     * Payload is args[0] with the message under "data"; it is passed on with false as the second
     * argument, while sendMessage passes true for the server's echo of our own message.
     */
    private final Emitter.Listener onNewMessageListener = args -> {
        try {
            JSONObject data = ((JSONObject) args[0]).getJSONObject("data");
            ApiResponseMessages.Message message = new Gson().fromJson(data.toString(), ApiResponseMessages.Message.class);
            if (chatView != null) {
                chatView.onNewMessageReceived(message, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    };


    /**
     * POLLS
     **/
    private final Emitter.Listener onPollAnswerCreatedListener = args -> {
        Log.d(TAG, "onPollAnswerCreatedListener");
        try {
            // The three answer listeners read the same shape: args[0].data, parsed as a single
            // Datum_ answer option.
            JSONObject object = (JSONObject) args[0];
            JSONObject jsonObject = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, jsonObject.toString());

            Datum_ modelVoteOption = new Gson().fromJson(jsonObject.toString(), Datum_.class);
            if (nowPlayingView != null) {
                nowPlayingView.onPollAnswerCreated(modelVoteOption);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    };


    private final Emitter.Listener onPollAnswerDeletedListener = args -> {
        Log.d(TAG, "onPollAnswerDeletedListener");
        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject jsonObject = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, jsonObject.toString());

            Datum_ modelVoteOption = new Gson().fromJson(jsonObject.toString(), Datum_.class);
            if (nowPlayingView != null) {
                nowPlayingView.onPollAnswerDeleted(modelVoteOption);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    };

    private final Emitter.Listener onPollAnswerUpdatedListener = args -> {
        Log.d(TAG, "Answer Updated");
        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject jsonObject = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, jsonObject.toString());

            Datum_ modelVoteOption = new Gson().fromJson(jsonObject.toString(), Datum_.class);
            if (nowPlayingView != null) {
                nowPlayingView.onPollAnswerUpdated(modelVoteOption);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };
    /**
     * Unlike the other poll listeners, this one parses the whole payload rather than its "data"
     * field, and catches every exception, including cast failures.
     */
    private final Emitter.Listener onPollUserAnsweredListener = args -> {
        Log.d(TAG, "Answered");

        try {
            JSONObject object = (JSONObject) args[0];
            Log.d(TAG, object.toString());


            APIResponseGetMyAnswer modelVoteOption = new Gson().fromJson(object.toString(), APIResponseGetMyAnswer.class);
            if (nowPlayingView != null) {
                nowPlayingView.onPollAnswered(modelVoteOption);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    };
    /**
     * Also registered for the pollContestUpdated event, so poll and contest updates reach the same
     * view callback.
     */
    private final Emitter.Listener onPollUpdatedListener = args -> {
        Log.d(TAG, "Updated");
        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject jsonObject = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, jsonObject.toString());

            Datum modelVoteOption = new Gson().fromJson(jsonObject.toString(), Datum.class);
            if (nowPlayingView != null) {
                nowPlayingView.onPollUpdated(modelVoteOption);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    };
    /**
     * Also registered for pollContestStarted; the payload's "data" is parsed as a whole poll
     * (Datum), not an answer option.
     */
    private final Emitter.Listener onPollStartedListener = args -> {
        Log.d(TAG, "Started");

        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject jsonObject = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, jsonObject.toString());

            Datum modelVoteOption = new Gson().fromJson(jsonObject.toString(), Datum.class);
            if (nowPlayingView != null) {
                nowPlayingView.onPollStarted(modelVoteOption);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };
    /**
     * Serves every event that ends a poll or contest (stopped, deleted, archived, ended), so the
     * view sees all of them as onPollStopped.
     */
    private final Emitter.Listener onPollStoppedListener = args -> {
        Log.d(TAG, "Stopped");

        try {
            JSONObject object = (JSONObject) args[0];
            JSONObject jsonObject = object.getJSONObject("data");
            Log.d(TAG, object.toString());
            Log.d(TAG, jsonObject.toString());

            Datum modelVoteOption = new Gson().fromJson(jsonObject.toString(), Datum.class);
            if (nowPlayingView != null) {
                nowPlayingView.onPollStopped(modelVoteOption);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    };


    /**
     * chatView must be non-null because showLoader is called on it directly. The views are stored
     * before socket.connect(), so the connect listener can already see them. IO.socket throws
     * URISyntaxException if the address is malformed. Calling this twice without disconnect()
     * reuses the existing socket and its listeners.
     */
    public void connect(ChatView chatView, NowPlayingView nowPlayingView) throws URISyntaxException {
        createSocketIfNeeded();
        this.nowPlayingView = nowPlayingView;
        this.chatView = chatView;
        chatView.showLoader();
        socket.connect();
    }

    /**
     * Event names and listener instances must match those passed to on() in createSocketIfNeeded,
     * roomId suffix included, or the handlers stay attached. Does nothing when no socket exists.
     */
    public void disconnect() {
        if (socket != null) {
            socket.off(Socket.EVENT_CONNECT, onConnectListener);
            socket.off("error", onErrorListener);
            socket.off(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);

            socket.off("messages.send." + roomId, onNewMessageListener);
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
            socket.off("broadcast.pollContestEnded." + roomId, onPollStoppedListener);


            socket.disconnect();
            // Nulling the socket makes the next connect() build a new one and lets sendMessage
            // detect the closed state.
            socket = null;
        }
    }

    private void createSocketIfNeeded() throws URISyntaxException {
        try {
            // If the lookup throws, mToken keeps whatever value it had before.
            mToken = RealmManager.realmManager().isUserLoggedIn() ? RealmManager.realmManager().getUserMeta().getJwt() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socket == null) {
            IO.Options options = new IO.Options();
            options.secure = true;
            // Starts with HTTP long-polling and may upgrade to websocket; the path points
            // Socket.IO at its endpoint under /chat.
            options.transports = new String[]{"polling", "websocket"};
            options.path = "/chat/socket.io/";
            // An empty or null token leaves the query unset, so the connection is made without
            // credentials.
            if (!TextUtils.isEmpty(mToken)) {
                options.query = "token=" + mToken;
            }
            socket = IO.socket(System.getProperty("syrifen.chat", SOCKET_ADDRESS), options);
            socket.on(Socket.EVENT_CONNECT, onConnectListener);
            socket.on("error", onErrorListener);
            socket.on(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
            socket.on(Socket.EVENT_DISCONNECT, onSocketDisconnectListener);

            // Room events are the prefix plus roomId; for roomId "42" this listens on
            // "messages.send.42". Several event names share one listener, so a handler cannot tell
            // which event fired.
            socket.on("messages.send." + roomId, onNewMessageListener);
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

            socket.on("broadcast.pollContestStarted." + roomId, onPollStartedListener);
            socket.on("broadcast.pollContestStoped." + roomId, onPollStoppedListener);
            socket.on("broadcast.pollContestDeleted." + roomId, onPollStoppedListener);
            socket.on("broadcast.pollContestArchived." + roomId, onPollStoppedListener);
            socket.on("broadcast.pollContestUpdated." + roomId, onPollUpdatedListener);
            socket.on("broadcast.pollContestEnded." + roomId, onPollStoppedListener);
        }

    }

    /**
     * type must be non-null because equals is called on it. For "audio", message is sent as
     * "media" with empty text; any other type sends it as "text". If there is no socket, this only
     * logs and the view gets no failure callback.
     */
    public void sendMessage(String message, String type) throws JSONException {
        if (socket != null) {

            JSONObject messageObject = new JSONObject();
            if (type.equals("audio")) {
                messageObject.put("text", "");
                messageObject.put("media", message);
            } else
                messageObject.put("text", message);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", messageObject);
            jsonObject.put("roomId", roomId);
            socket.emit("chat.messages.send", jsonObject, (Ack) args -> {
                // A non-null args[0] means the server rejected the message; otherwise args[1].data
                // holds the stored message.
                if (args[0] != null) {
                    if (chatView != null)
                        chatView.onFailedToSendMessage();
                } else {
                    JSONObject object = (JSONObject) args[1];
                    try {
                        JSONObject data = object.getJSONObject("data");
                        ApiResponseMessages.Message message1 = new Gson().fromJson(data.toString(), ApiResponseMessages.Message.class);
                        ApiResponseMessages.Attributes attributes = message1.getAttributes();
                        // The echoed text and sanitized text are run through ChatFragment.decode
                        // before display; messages from onNewMessageListener are passed on without
                        // this step.
                        attributes.setText(ChatFragment.decode(attributes.getText()));
                        attributes.setSanitizedText(ChatFragment.decode(attributes.getSanitizedText()));
                        message1.setAttributes(attributes);
                        if (chatView != null) {
                            chatView.onNewMessageReceived(message1, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else
            Log.e(TAG, "Socket is null while sending message", new IllegalStateException());

    }
}
