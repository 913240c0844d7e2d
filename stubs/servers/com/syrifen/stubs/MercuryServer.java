package com.syrifen.stubs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.obleno.mercury.events.proto.ClientFieldsEvent;
import com.obleno.mercury.events.proto.EventFrameV2;
import com.obleno.mercury.events.proto.EventPacketV2;
import com.obleno.mercury.events.proto.SxmpPaxBeta1MediaAdLifecycleEvent;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Mercury collector, on loopback: each POST carries an EventFrameV2 (protobuf); it decodes the
 * frame's packets (client fields, and the base64 payload as an ad-lifecycle event), keeps them and answers 200.
 * A body that isn't a frame, or a packet of another payload type, is answered 400 and nothing of it is kept.
 */
public class MercuryServer {
    /** A stored event: the frame it came in, its client fields and its ad-lifecycle payload. */
    public static final class Event {
        public final String frameUuid;
        public final ClientFieldsEvent clientFields;
        public final SxmpPaxBeta1MediaAdLifecycleEvent payload;

        Event(String frameUuid, ClientFieldsEvent clientFields, SxmpPaxBeta1MediaAdLifecycleEvent payload) {
            this.frameUuid = frameUuid;
            this.clientFields = clientFields;
            this.payload = payload;
        }
    }

    private HttpServer server;
    private final List<Event> events = new CopyOnWriteArrayList<>();

    /** Starts the server on a free port; returns its endpoint (http://127.0.0.1:port/events). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            int status = 200;
            try {
                EventFrameV2 frame = EventFrameV2.parseFrom(exchange.getRequestBody().readAllBytes());
                List<Event> received = new CopyOnWriteArrayList<>();
                for (EventPacketV2 packet : frame.getEventsList()) {
                    if (!"sxmp_pax_beta1_media_ad_lifecycle".equals(packet.getPayloadMessageType())) {
                        throw new InvalidProtocolBufferException("payload type " + packet.getPayloadMessageType());
                    }
                    received.add(new Event(frame.getFrameUuid(), ClientFieldsEvent.parseFrom(packet.getClientFields()),
                            SxmpPaxBeta1MediaAdLifecycleEvent.parseFrom(Base64.getDecoder().decode(packet.getPayload()))));
                }
                events.addAll(received);
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                status = 400;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
    }

    public void stop() {
        server.stop(0);
    }

    /** The events received, in the order received. */
    public List<Event> events() {
        return events;
    }
}
