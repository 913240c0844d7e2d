/*
 * Reacts to taps in an in-app notification dialog for one InAppNotificationAd. Both callbacks take
 * the same three steps in order. First they vibrate once if the ad's params are
 * InAppNotificationParams with vibrate set, then they tell the referenced listener, and last they
 * dismiss the ad's dialog. A numbered button reaches the listener's didDetect with its index,
 * while the dismiss button reaches didStop.
 */
package com.obleno.interactivead.dialog;

import android.app.Dialog;

import com.obleno.interactivead.coupon.DetectionEventHandler;
import com.obleno.interactivead.detection.BaseDetector;
import com.obleno.interactivead.detection.DetectionListener;
import com.obleno.interactivead.internal.model.InAppNotificationParams;
import com.obleno.interactivead.internal.model.Params;

import java.lang.ref.Reference;

public final class ButtonClickHandler implements ButtonClickListener {
    /**
     * The ad whose params, listener reference and dialog both callbacks read at the moment of the
     * tap.
     */
    public final InAppNotificationAd outcome;

    public ButtonClickHandler(InAppNotificationAd inAppNotificationAd) {
        this.outcome = inAppNotificationAd;
    }

    @Override
    public final void onButtonClick(int i) {
        Params param = this.outcome.getMethodTypeData().getParams();
        // Params of any other type count as null, so no vibration happens.
        if (!(param instanceof InAppNotificationParams)) {
            param = null;
        }
        InAppNotificationParams obj = (InAppNotificationParams) param;
        if (obj == null ? false : obj.getVibrate()) {
            BaseDetector.Companion.vibrateOnce();
        }
        // The listener is skipped when no reference is set or the reference has been cleared; a
        // live one must be a DetectionEventHandler for the cast to succeed.
        Reference listenerRef = this.outcome.getListener();
        if (listenerRef != null) {
            DetectionListener detectionListener = (DetectionListener) listenerRef.get();
            if (detectionListener != null) {
                ((DetectionEventHandler) detectionListener).didDetect(this.outcome, i);
            }
        }
        Dialog notificationView = this.outcome.notificationView;
        if (notificationView != null) {
            notificationView.dismiss();
        }
    }

    @Override
    public final void onDismissButtonClick() {
        Params param = this.outcome.getMethodTypeData().getParams();
        if (!(param instanceof InAppNotificationParams)) {
            param = null;
        }
        InAppNotificationParams obj = (InAppNotificationParams) param;
        if (obj == null ? false : obj.getVibrate()) {
            BaseDetector.Companion.vibrateOnce();
        }
        Reference listenerRef = this.outcome.getListener();
        if (listenerRef != null) {
            DetectionListener detectionListener = (DetectionListener) listenerRef.get();
            if (detectionListener != null) {
                ((DetectionEventHandler) detectionListener).didStop(this.outcome);
            }
        }
        Dialog notificationView = this.outcome.notificationView;
        if (notificationView != null) {
            notificationView.dismiss();
        }
    }
}
