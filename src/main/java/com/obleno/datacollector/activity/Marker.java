/*
 * Declares an empty interface; implementing it adds no methods or behaviour.
 */
package com.obleno.datacollector.activity;

public interface Marker
{
}
