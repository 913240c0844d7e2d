/*
 * Describes an action that carries its type data, runs through start(), and holds its listener
 * through a WeakReference.
 */
package com.obleno.interactivead.action;

import com.obleno.interactivead.internal.model.ActionTypeData;

import java.lang.ref.WeakReference;

public interface Action {
    ActionTypeData getActionTypeData();

    WeakReference<ActionListener> getListener();

    void setListener(WeakReference<ActionListener> ref);

    void start();
}
