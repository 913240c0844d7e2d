package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivate;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.requests.RequestDataTempPassword;
import com.calteto.syrifen_kernel.rest.requests.RequestTempPassword;
import com.calteto.syrifen_kernel.ui.adapters.ChatAdapter;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrifen.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The chat and poll sockets, from the program's start: a room's messages, a message sent to it, a poll started on it. */
@RunWith(RobolectricTestRunner.class)
public class SocketsTest extends AppStart {

    /** Registers and signs in as the sign-in screens do: the user and its JWT go to Realm. */
    static void signIn(ApiServer api, String phone) {
        RealmManager realm = RealmManager.realmManager();
        realm.saveRequestNames("Ana", "Lopez");
        realm.saveRequestPhoneNumber(phone);
        ApiManager.registerUser(RuntimeEnvironment.getApplication(), realm.getRawRequestUserRegistration()).blockingFirst();
        RequestDataTempPassword data = new RequestDataTempPassword();
        data.setType("user");
        data.setId(phone);
        RequestTempPassword request = new RequestTempPassword();
        request.setData(data);
        ApiManager.requestTempPassword(RuntimeEnvironment.getApplication(), request).blockingFirst();
        ApiResponseActivate user = ApiManager.login(RuntimeEnvironment.getApplication(), phone, api.codes.get(phone)).blockingFirst().body();
        realm.saveUser(user.getData(), user.getMeta());
    }

    private static CircleMenuActionActivity openChat(String stationId) {
        Intent intent = CircleMenuActionActivity.getCallingIntentWithIconClick(RuntimeEnvironment.getApplication(),
                "com.calteto.syrifen_kernel.ACTION_CHAT", stationId);
        return Robolectric.buildActivity(CircleMenuActionActivity.class, intent).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** How many messages with this text the chat's list holds (its rows past the screen's height too). */
    private static long lists(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        return ((ChatAdapter) list.getAdapter()).getMessages().stream()
                .filter(m -> text.equals(ChatFragment.decode(m.getAttributes().getText()))).count();
    }

    @Test
    public void theChatShowsTheRoomAndSendsToItsOtherMembers() {
        start(false);
        signIn(api, "15125550123");
        api.store("messages", JsonParser.parseString("{\"type\":\"message\",\"attributes\":{\"roomId\":\"room-s1\","
                + "\"userId\":\"15125550177\",\"text\":\"Hola\",\"createdAt\":\"2026-01-01T06:00:00\",\"user\":{\"name\":\"Eva\"}}}").getAsJsonObject());
        CircleMenuActionActivity mine = openChat("s1");
        CircleMenuActionActivity theirs = openChat("s1"); // another socket in the room
        assertTrue("the room's messages", loopUntil(() -> shows(mine, "Hola") && shows(theirs, "Hola")));

        mine.<EditText>findViewById(R.id.message_edit_text).setText("¿Qué tal?");
        mine.findViewById(R.id.send_message_button).performClick();
        assertTrue("acked to the sender and sent on to the room", loopUntil(() -> lists(mine, "¿Qué tal?") > 0 && lists(theirs, "¿Qué tal?") > 0));
        assertEquals("the sender has it once: from the ack", 1, lists(mine, "¿Qué tal?"));
        JsonObject kept = api.list("messages").get(1).getAsJsonObject("attributes");
        assertEquals("15125550123", kept.get("userId").getAsString());
        assertEquals("room-s1", kept.get("roomId").getAsString());
    }

    private long pollRoomJoins() {
        return Collections.frequency(polls.joins, "room-s1");
    }

    private void storePoll(int state) {
        api.store("polls", JsonParser.parseString("{\"id\":5,\"type\":\"poll\",\"attributes\":{\"title\":\"Tacos?\",\"state\":" + state + ","
                + "\"roomId\":\"room-s1\"},\"relationships\":{\"answers\":{\"data\":[{\"id\":11,\"attributes\":{\"title\":\"Yes\","
                + "\"pollId\":5}}]},\"users\":{\"data\":[]}}}").getAsJsonObject());
    }

    @Test
    public void aPollStartedOnTheRoomReachesTheHomeScreenAfterAnotherScreenWasOverIt() {
        storePoll(0);
        Activity home = start(true);
        assertTrue(loopUntil(() -> pollRoomJoins() == 1));
        // another screen comes over the home and goes: the home's polls socket disconnects, then joins the room again
        lifecycle(home).pause().stop();
        lifecycle(home).restart().resume();
        assertTrue(loopUntil(() -> pollRoomJoins() == 2));
        assertFalse(shows(home, "Tacos?"));

        api.list("polls").get(0).getAsJsonObject("attributes").addProperty("state", 1);
        JsonObject started = new JsonObject();
        started.add("data", api.list("polls").get(0));
        polls.broadcast("pollStarted", "room-s1", started);
        assertTrue("the home screen fetches and shows the poll", loopUntil(() -> shows(home, "Tacos?")));
    }

    @Test
    public void anAnswerRenamedOnTheRoomsPollIsShownWhenNoContestIsOn() {
        storePoll(1);
        Activity home = start(true);
        assertTrue(loopUntil(() -> pollRoomJoins() == 1 && shows(home, "Yes")));

        polls.broadcast("pollAnswerUpdated", "room-s1", JsonParser.parseString(
                "{\"data\":{\"id\":11,\"attributes\":{\"title\":\"Sí\",\"pollId\":5}}}").getAsJsonObject());
        assertTrue(loopUntil(() -> shows(home, "Sí")));
    }
}
