package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.ui.adapters.ChatAdapter;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The screens of the station's wheel, from the program's start: the chat, the poll and contest, a social page, the info. */
@RunWith(RobolectricTestRunner.class)
public class CircleMenuActionActivityTest extends AppStart {

    /** Opens the single-station home's wheel and taps its item with this icon: the screen that the item starts. */
    private static CircleMenuActionActivity wheel(Activity home, int icon) {
        home.findViewById(R.id.circleMenuCenter).performClick();
        ViewGroup menu = home.findViewById(R.id.circularMenu);
        List<Integer> icons = new ArrayList<>(ReflectionHelpers.<Map<Integer, String>>getField(menu, "menuItemsTagMap").keySet());
        menu.getChildAt(icons.indexOf(icon)).findViewById(R.id.circle_menu_item_image).performClick();
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(CircleMenuActionActivity.class.getName()));
        return Robolectric.buildActivity(CircleMenuActionActivity.class, next).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private void message(String type, String userId, String name, String text) {
        api.store("messages", JsonParser.parseString(String.format("{\"type\":\"%s\",\"attributes\":{\"roomId\":\"room-s1\",\"userId\":\"%s\","
                + "\"text\":\"%s\",\"sanitizedText\":\"%s\",\"createdAt\":\"2026-01-01T06:00:00\",\"user\":{\"name\":\"%s\"}}}", type, userId, text, text, name)).getAsJsonObject());
    }

    /** The chat's messages, oldest first, as its rows show them. */
    private static List<String> messages(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        return ((ChatAdapter) list.getAdapter()).getMessages().stream().map(m -> ChatFragment.decode(
                PreferencesManager.isProfanityFilterSet(chat) ? m.getAttributes().getSanitizedText() : m.getAttributes().getText()))
                .collect(Collectors.toList());
    }

    /** Swipes the chat's row with this text to the left and taps the button under it: the dialog that it opens. */
    private static Dialog swipeAndTap(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        int position = messages(chat).indexOf(text);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(list.getItemDecorationAt(list.getItemDecorationCount() - 1), "mCallback");
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        swipe.onChildDraw(new Canvas(), list, row, -list.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        float x = row.itemView.getRight() - 5;
        float y = (row.itemView.getTop() + row.itemView.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theChatShowsTheRoomAndFlagsBlocksFiltersAndSendsAudio() throws Exception {
        for (int i = 1; i <= 24; i++) {
            message("message", "15125550177", "Eva Diaz", "m" + i);
        }
        message("message", "15125550188", "Tom", "spam");
        message("pin", "dj", "DJ Lupe", "Contest at 5!");
        Activity home = start(true);
        CircleMenuActionActivity chat = wheel(home, R.drawable.chat);
        assertTrue("the room's last page", loopUntil(() -> messages(chat).size() == 20));
        chat.<RecyclerView>findViewById(R.id.recycler_view).scrollToPosition(0);
        assertTrue("then the older one", loopUntil(() -> messages(chat).size() == 25));
        assertEquals("m1", messages(chat).get(0));
        assertEquals(View.VISIBLE, chat.binding.fixedItemLayout.getRoot().getVisibility());
        assertEquals("Contest at 5!", chat.binding.fixedItemLayout.fixedChatMessage.getText().toString());
        chat.findViewById(R.id.send_message_button).performClick();
        assertTrue("signed out: sign in to post", ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sign_in) != null);

        SocketsTest.signIn(api, "15125550123");
        PreferencesManager.setProfanityFilter(true, home);
        this.chat.profanities.add("tonto");
        CircleMenuActionActivity mine = wheel(home, R.drawable.chat);
        loopUntil(() -> messages(mine).size() == 25);
        mine.<EditText>findViewById(R.id.message_edit_text).setText("eres un tonto");
        mine.findViewById(R.id.send_message_button).performClick();
        assertTrue("the filter shows it masked", loopUntil(() -> messages(mine).contains("eres un *****")));

        Dialog options = swipeAndTap(mine, "m24");
        options.findViewById(R.id.flagTv).performClick();
        Dialog flag = ShadowDialog.getLatestDialog();
        flag.<EditText>findViewById(R.id.reasonEditText).setText("Rude");
        flag.findViewById(R.id.flagTv).performClick();
        assertTrue(loopUntil(() -> api.list("flags").size() == 1));
        assertEquals("Rude", api.list("flags").get(0).get("reason").getAsString());
        assertEquals("m24", api.list("messages").stream().filter(m -> m.get("id").getAsString().equals(api.list("flags").get(0).get("messageId").getAsString()))
                .findFirst().get().getAsJsonObject("attributes").get("text").getAsString());

        swipeAndTap(mine, "spam").findViewById(R.id.flag_block).performClick();
        Dialog block = ShadowDialog.getLatestDialog();
        block.<EditText>findViewById(R.id.reasonEditText).setText("Spammer");
        block.findViewById(R.id.flag_block).performClick();
        assertTrue("the blocked user's messages go", loopUntil(() -> !api.list("blocks").isEmpty() && messages(mine).contains("m24") && !messages(mine).contains("spam")));
        assertEquals("15125550188", api.list("blocks").get(0).get("userId").getAsString());
        CircleMenuActionActivity other = wheel(home, R.drawable.chat); // another socket in the room
        other.<EditText>findViewById(R.id.message_edit_text).setText("hola");
        other.findViewById(R.id.send_message_button).performClick();
        assertTrue(loopUntil(() -> messages(mine).contains("hola")));
        Thread.sleep(500); // for a second copy to come
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("once, on the chat's new socket", 1, messages(mine).stream().filter("hola"::equals).count());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        mine.findViewById(R.id.m_record_send_mesaage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.startTv).performClick();
        mine.findViewById(R.id.m_record_send_mesaage).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        File recorded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                LibCore.getCore().getAppName() + "/" + send.<TextView>findViewById(R.id.reasonTxt).getText());
        Files.write(recorded.toPath(), new byte[]{1, 2, 3, 4}); // what the microphone recorded
        send.findViewById(R.id.sendTv).performClick();
        assertTrue("uploaded, then sent to the room", loopUntil(() -> api.list("messages").stream()
                .anyMatch(m -> m.getAsJsonObject("attributes").has("media"))));
        String media = api.list("messages").stream().filter(m -> m.getAsJsonObject("attributes").has("media")).findFirst().get()
                .getAsJsonObject("attributes").get("media").getAsString();
        assertEquals(4, api.files.get(media.substring(System.getProperty("syrifen.api").length())).length);
    }

    @Test
    public void theWheelsChatOpensThePollOfTheHomeToVoteAndTheContestToEnter() {
        api.store("polls", JsonParser.parseString("{\"id\":5,\"type\":\"poll\",\"attributes\":{\"title\":\"Tacos?\",\"state\":1,\"roomId\":\"room-s1\"},"
                + "\"relationships\":{\"answers\":{\"data\":[{\"id\":11,\"attributes\":{\"title\":\"Yes\",\"pollId\":5}},"
                + "{\"id\":12,\"attributes\":{\"title\":\"No\",\"pollId\":5}}]},\"users\":{\"data\":[]}}}").getAsJsonObject());
        api.store("contests", JsonParser.parseString("{\"id\":7,\"type\":\"contest\",\"attributes\":{\"title\":\"Tickets\",\"prize\":\"Two tickets\","
                + "\"state\":1,\"hasQuestions\":false,\"roomId\":\"room-s1\"},\"relationships\":{\"answers\":{\"data\":[]},\"users\":{\"data\":[]}}}").getAsJsonObject());
        Activity home = start(true);
        assertTrue(loopUntil(() -> shows(home, "Tacos?")));
        CircleMenuActionActivity screen = wheel(home, R.drawable.chat);
        assertEquals("5", screen.getIntent().getStringExtra("poll_id"));
        assertTrue("signed out", loopUntil(() -> shows(screen, "Tacos?") && shows(screen, "Yes") && shows(screen, "Two tickets")));
        screen.binding.pollViewLayout.pollItemsPreVote.getChildAt(0).performClick();
        assertTrue("a vote asks to sign in", ShadowDialog.getLatestDialog().findViewById(R.id.sign_in) != null);

        SocketsTest.signIn(api, "15125550123");
        CircleMenuActionActivity signedIn = wheel(home, R.drawable.chat);
        assertTrue(loopUntil(() -> signedIn.binding.pollViewLayout.pollItemsPreVote.getChildCount() == 2));
        signedIn.binding.pollViewLayout.pollItemsPreVote.getChildAt(0).performClick();
        assertTrue("the result", loopUntil(() -> shows(signedIn, "100%") && shows(signedIn, "0%")));
        assertEquals("11", api.list("votes").get(0).get("answerId").getAsString());
        signedIn.binding.contestViewLayout.enterContestButton.performClick();
        assertTrue(loopUntil(() -> signedIn.binding.contestViewLayout.goodLuckText.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, signedIn.binding.contestViewLayout.enterContestButton.getVisibility());
        assertTrue(api.list("contests").get(0).toString().contains("\"15125550123\""));

        JsonObject answer = JsonParser.parseString("{\"id\":13,\"attributes\":{\"title\":\"Maybe\",\"pollId\":5}}").getAsJsonObject();
        api.list("polls").get(0).getAsJsonObject("relationships").getAsJsonObject("answers").getAsJsonArray("data").add(answer);
        JsonObject created = new JsonObject();
        created.add("data", answer);
        chat.broadcast("pollAnswerCreated", "room-s1", created);
        assertTrue("the room's poll event updates the poll", loopUntil(() -> shows(signedIn, "Maybe")));
        JsonObject stopped = new JsonObject();
        stopped.add("data", api.list("contests").get(0));
        chat.broadcast("pollContestStoped", "room-s1", stopped);
        assertTrue("and a stopped contest goes", loopUntil(() -> signedIn.binding.contestViewLayout.contestView.getVisibility() == View.GONE));
    }

    @Test
    public void theFacebookItemShowsTheStationsPageAndFeedWithAZoomedPhotoAndAYouTubeVideo() {
        api.list("stations").get(0).getAsJsonObject("attributes").add("facebook", JsonParser.parseString("{\"id\":\"fb1\",\"pages\":[]}"));
        String meta = "\"likes\":{\"data\":[1,2],\"summary\":{\"totalCount\":2}},\"comments\":{\"data\":[]}";
        api.store("facebook", JsonParser.parseString("{\"owner\":\"fb1\",\"attributes\":{\"createdTime\":\"2026-01-01T06:00:00.000Z\",\"meta\":{"
                + "\"link\":\"https://fb.example/p1\",\"message\":\"Fiesta\",\"shares\":{\"count\":3}," + meta + ",\"attachments\":{\"data\":[{\"type\":\"photo\","
                + "\"url\":\"https://fb.example/p1\",\"media\":{\"image\":{\"src\":\"http://127.0.0.1/p1.jpg\"}}}]}}}}").getAsJsonObject());
        api.store("facebook", JsonParser.parseString("{\"owner\":\"fb1\",\"attributes\":{\"createdTime\":\"2026-01-02T06:00:00.000Z\",\"meta\":{"
                + "\"link\":\"https://fb.example/p2\"," + meta + ",\"attachments\":{\"data\":[{\"type\":\"video_share_youtube\","
                + "\"url\":\"https://www.youtube.com/watch?v=abcDEF12345\"}]}}}}").getAsJsonObject());
        api.store("videos", JsonParser.parseString("{\"id\":\"abcDEF12345\",\"title\":\"Live set\",\"itags\":[18,22]}").getAsJsonObject());
        Activity home = start(true);
        CircleMenuActionActivity page = wheel(home, R.drawable.facebook);
        WebView web = page.findViewById(R.id.socialView);
        assertEquals("https://www.facebook.com/fb1", shadowOf(web).getLastLoadedUrl());
        RecyclerView feed = page.findViewById(R.id.recycler_view);
        assertTrue(loopUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(feed).stream().anyMatch(t -> t.startsWith("Fiesta")));
        assertTrue(texts(feed).containsAll(List.of("2 likes", "3 shares")));

        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_feed).performClick();
        assertEquals("the photo zoomed", View.VISIBLE, page.binding.expandedImageC.getVisibility());
        PlayerView player = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.player_view);
        assertTrue("the video's stream, from its YouTube page", loopUntil(() -> player.getPlayer() != null));
        assertEquals(System.getProperty("syrifen.api") + "media/videos/abcDEF12345-22.mp4",
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void theInfoItemShowsTheStationsDescriptionAndContacts() {
        JsonObject attributes = api.list("stations").get(0).getAsJsonObject("attributes");
        attributes.addProperty("stationDescription", "La voz de Austin");
        attributes.addProperty("stationInfoPhone", "15125550100");
        attributes.addProperty("stationEmail", "info@larazaaustin.example");
        attributes.addProperty("stationWebsite", "https://larazaaustin.example");
        Activity home = start(true);
        CircleMenuActionActivity info = wheel(home, R.drawable.info);
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(List.of("About KRAZ", "Radio Uno", "La voz de Austin",
                "+1 512-555-0100", "info@larazaaustin.example", "https://larazaaustin.example")));
        assertFalse(shows(info, "Rules"));
    }
}
