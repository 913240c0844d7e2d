package com.syrifen.stubs;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a paired Wear OS watch (a device) and the Wearable data layer that reaches it: a test's shadow of
 * {@link Wearable} ({@link Paired}) hands the phone's code message, node and capability clients that talk to the
 * watch of {@link #pair}, if any. The watch keeps each message the phone sends it ({@link #received}), and sends
 * the phone's message listeners what it detects ({@link #send}); it has the capability "watch_client" and answers
 * the phone's "/device-info" with its advertising id.
 */
public class Watch implements Node {
    private static volatile Watch paired;
    private static final List<MessageClient.OnMessageReceivedListener> phoneListeners = new CopyOnWriteArrayList<>();

    private final String advertisingId;
    private final List<String> received = new CopyOnWriteArrayList<>();

    private Watch(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    /** Pairs a watch with the phone; its advertising id is {@code advertisingId}. */
    public static Watch pair(String advertisingId) {
        paired = new Watch(advertisingId);
        return paired;
    }

    public static void unpair() {
        paired = null;
        phoneListeners.clear();
    }

    /** The path of each message the phone sent the watch, with its bytes as text ("path data"). */
    public List<String> received() {
        return received;
    }

    /** Sends {@code message} on {@code path} to the phone's listeners, as the watch's own messages go (a parcel). */
    public void send(String path, Parcelable message) {
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        byte[] data = parcel.marshall();
        parcel.recycle();
        deliver(path, data);
    }

    private void deliver(String path, byte[] data) {
        MessageEvent event = new MessageEvent() {
            @Override public int getRequestId() { return 0; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return data; }
            @Override public String getSourceNodeId() { return getId(); }
        };
        for (MessageClient.OnMessageReceivedListener listener : phoneListeners) {
            listener.onMessageReceived(event);
        }
    }

    private void receive(String path, byte[] data) {
        received.add(path + " " + new String(data));
        if ("/device-info".equals(path)) {
            Parcel parcel = Parcel.obtain();
            parcel.writeString(advertisingId);
            byte[] answer = parcel.marshall();
            parcel.recycle();
            deliver(path, answer);
        }
    }

    @Override public String getId() { return "watch-" + advertisingId; }
    @Override public String getDisplayName() { return "Watch"; }
    @Override public boolean isNearby() { return true; }

    private static List<Node> nodes() {
        Watch watch = paired;
        return watch == null ? Collections.emptyList() : Collections.singletonList(watch);
    }

    /** The Wearable API of the test's phone: its clients reach the paired watch. */
    @Implements(Wearable.class)
    public static class Paired {
        @Implementation
        protected static MessageClient getMessageClient(Context context) {
            return new MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
                @Override
                public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
                    Watch watch = paired;
                    if (watch == null || !watch.getId().equals(nodeId)) {
                        return Tasks.forException(new IllegalStateException("no watch " + nodeId));
                    }
                    watch.receive(path, data);
                    return Tasks.forResult(watch.received.size());
                }

                @Override
                public Task<Integer> sendMessage(String nodeId, String path, byte[] data, MessageOptions options) {
                    return sendMessage(nodeId, path, data);
                }

                @Override
                public Task<Void> addListener(OnMessageReceivedListener listener) {
                    phoneListeners.add(listener);
                    return Tasks.forResult(null);
                }

                @Override
                public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filter) {
                    return addListener(listener);
                }

                @Override
                public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
                    return Tasks.forResult(phoneListeners.remove(listener));
                }
            };
        }

        @Implementation
        protected static NodeClient getNodeClient(Context context) {
            return new NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
                @Override public Task<Node> getLocalNode() { return Tasks.forException(new UnsupportedOperationException()); }
                @Override public Task<List<Node>> getConnectedNodes() { return Tasks.forResult(new ArrayList<>(nodes())); }
                @Override public Task<String> getCompanionPackageForNode(String nodeId) { return Tasks.forException(new UnsupportedOperationException()); }
            };
        }

        @Implementation
        protected static CapabilityClient getCapabilityClient(Context context) {
            return new CapabilityClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
                @Override
                public Task<CapabilityInfo> getCapability(String capability, int filter) {
                    Set<Node> found = "watch_client".equals(capability) ? new java.util.HashSet<>(nodes()) : Collections.emptySet();
                    return Tasks.forResult(new CapabilityInfo() {
                        @Override public String getName() { return capability; }
                        @Override public Set<Node> getNodes() { return found; }
                    });
                }

                @Override
                public Task<Map<String, CapabilityInfo>> getAllCapabilities(int filter) {
                    return Tasks.forResult(new HashMap<>());
                }

                @Override public Task<Void> addLocalCapability(String capability) { return Tasks.forResult(null); }
                @Override public Task<Void> removeLocalCapability(String capability) { return Tasks.forResult(null); }
                @Override public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) { return Tasks.forResult(null); }
                @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) { return Tasks.forResult(true); }
                @Override public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filter) { return Tasks.forResult(null); }
                @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener) { return Tasks.forResult(true); }
            };
        }
    }
}
