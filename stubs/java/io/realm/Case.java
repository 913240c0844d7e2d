// Stand-in for Realm Java's Case (Realm's native core can't load in a JVM).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
