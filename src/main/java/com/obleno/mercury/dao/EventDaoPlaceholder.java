/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.obleno.mercury.dao;

public final class EventDaoPlaceholder {
}
