/*
 * Receives an action's callbacks: completion, tracking events with optional properties, internal
 * interactivity events, and a yes-or-no check on coupon presentation for a link.
 */
package com.obleno.interactivead.action;

import android.net.Uri;

import com.obleno.interactivead.InteractivityEvent;
import com.obleno.interactivead.data.EventType;
import com.obleno.interactivead.internal.action.Action;

import java.util.Map;

public interface ActionListener {
    void actionDidFinish(Action act);

    void actionTrackEvent(Action act, EventType eventType, Map<String, String> extraProperties);

    /**
     * Convenience overload that forwards with null extra properties.
     */
    default void actionTrackEvent(Action act, EventType eventType) {
        actionTrackEvent(act, eventType, null);
    }

    void actionInternalEvent(Action act, InteractivityEvent eventType);

    boolean shouldOverrideCouponPresenting(Uri link);
}
