/*
 * Receives callbacks from a DetectionEventHandler: whether to override presenting a coupon URI,
 * completion, and interactivity events.
 */
package com.obleno.interactivead.coupon;

import android.net.Uri;

import com.obleno.interactivead.InteractivityEvent;

public interface CouponListener {
    boolean shouldOverrideCouponPresenting(DetectionEventHandler dEH, Uri uri);

    void didFinish(DetectionEventHandler dEH);

    void didReceiveInteractivityEvent(DetectionEventHandler dEH, InteractivityEvent eventType);
}
