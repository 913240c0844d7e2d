/*
 * Declares one no-argument callback for notice of an activity's creation.
 */
package com.obleno.interactivead.action;

public interface ActivityCreatedListener {
    void onActivityCreated();
}
