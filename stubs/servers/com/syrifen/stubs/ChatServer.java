// Stand-in for the chat and poll socket.io server (settings syrifen.chat and syrifen.polls, which
// utils.ChatSocketHelper and PollsSocketHelper connect to), on netty-socketio (Engine.IO 4, as socket.io-client 2.x
// speaks), on loopback. A socket joins a room with chat.rooms.join and gets its messages; chat.messages.send keeps
// a signed-in user's message with the REST stand-in's messages, acks it and sends it on to the room's other
// members; broadcast() sends a poll or contest event to a room.
package com.syrifen.stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.channel.ChannelFuture;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class ChatServer {
    /** The messages a socket gets when it joins a room; older ones come from the REST history. */
    public static final int PAGE = 20;

    /** The words that a message's sanitizedText (what the app's profanity filter shows) has masked. */
    public final Set<String> profanities = ConcurrentHashMap.newKeySet();
    /** The room of each join, in order: a socket is in its room once its join is here. */
    public final List<String> joins = new CopyOnWriteArrayList<>();
    private final ApiServer api;
    private final ObjectMapper mapper = new ObjectMapper();
    private SocketIOServer server;

    /** The messages are kept with the REST stand-in's, which serves their history and knows the sessions. */
    public ChatServer(ApiServer api) {
        this.api = api;
    }

    public String start() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(0);
        config.setContext("/chat/socket.io");
        server = new SocketIOServer(config);
        server.addEventListener("chat.rooms.join", JsonNode.class, (client, data, ack) -> {
            String room = data.get("id").asText();
            client.joinRoom(room);
            joins.add(room);
            ack.sendAckData(null, tree(messages(room, api.sessions.get(client.getHandshakeData().getSingleUrlParam("token")))));
        });
        server.addEventListener("chat.messages.send", JsonNode.class, (client, data, ack) -> {
            JsonObject message = send(client, JsonParser.parseString(data.toString()).getAsJsonObject());
            if (message == null) {
                ack.sendAckData("Not signed in");
                return;
            }
            String room = message.getAsJsonObject("attributes").get("roomId").getAsString();
            JsonObject body = new JsonObject();
            body.add("data", message);
            ack.sendAckData(null, tree(body));
            server.getRoomOperations(room).sendEvent("messages.send." + room, client, tree(body));
        });
        ChannelFuture bound = (ChannelFuture) server.startAsync().syncUninterruptibly();
        return "http://127.0.0.1:" + ((InetSocketAddress) bound.channel().localAddress()).getPort();
    }

    public void stop() {
        server.stop();
    }

    /** Sends an event of a poll or contest (pollStarted, pollContestEnded, …) to the sockets in its room. */
    public void broadcast(String event, String room, JsonObject body) {
        server.getRoomOperations(room).sendEvent("broadcast." + event + "." + room, tree(body));
    }

    /** The room's last messages, newest first (but those of the users that the reader blocked in it), then its last pin. */
    private JsonObject messages(String room, String reader) {
        List<JsonObject> messages = new ArrayList<>();
        JsonObject pin = null;
        synchronized (api) {
            List<String> blocked = new ArrayList<>();
            for (JsonObject b : api.list("blocks")) {
                if (b.get("roomId").getAsString().equals(room) && b.get("by").getAsString().equals(reader)) blocked.add(b.get("userId").getAsString());
            }
            for (JsonObject m : api.list("messages")) {
                if (!room.equals(m.getAsJsonObject("attributes").get("roomId").getAsString())) continue;
                if (m.getAsJsonObject("attributes").has("userId") && blocked.contains(m.getAsJsonObject("attributes").get("userId").getAsString())) continue;
                if ("pin".equals(m.get("type").getAsString())) pin = m;
                else messages.add(0, m);
            }
        }
        JsonArray data = new JsonArray();
        messages.stream().limit(PAGE).forEach(data::add);
        if (pin != null) data.add(pin);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        JsonObject meta = new JsonObject();
        meta.addProperty("count", data.size());
        answer.add("meta", meta);
        return answer;
    }

    /** Keeps the message of the socket's signed-in user (its token's session); null when there is none. */
    private JsonObject send(SocketIOClient client, JsonObject request) {
        synchronized (api) {
            String phone = api.sessions.get(client.getHandshakeData().getSingleUrlParam("token"));
            JsonObject user = phone == null ? null : api.users.get(phone);
            if (user == null) return null;
            JsonObject profile = user.getAsJsonObject("attributes");
            JsonObject attributes = request.getAsJsonObject("message");
            String sanitized = attributes.get("text").getAsString();
            for (String word : profanities) {
                sanitized = sanitized.replaceAll("(?i)\\b" + Pattern.quote(word) + "\\b", "*".repeat(word.length()));
            }
            attributes.addProperty("sanitizedText", sanitized);
            attributes.add("roomId", request.get("roomId"));
            attributes.add("userId", user.get("id"));
            attributes.addProperty("createdAt", Instant.now().toString());
            JsonObject name = new JsonObject();
            name.addProperty("name", profile.has("firstName")
                    ? profile.get("firstName").getAsString() + " " + profile.get("lastName").getAsString()
                    : profile.get("username").getAsString());
            attributes.add("user", name);
            JsonObject message = new JsonObject();
            message.addProperty("type", "message");
            message.add("attributes", attributes);
            return api.store("messages", message);
        }
    }

    private JsonNode tree(JsonElement json) {
        try {
            return mapper.readTree(json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
