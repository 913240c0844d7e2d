// Stand-in for Realm Java's RealmChangeListener (Realm's native core can't load in a JVM).
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
