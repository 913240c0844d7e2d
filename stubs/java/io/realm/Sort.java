// Stand-in for Realm Java's Sort (Realm's native core can't load in a JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
