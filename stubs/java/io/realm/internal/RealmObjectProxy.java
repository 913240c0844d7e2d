// Stand-in for Realm Java's RealmObjectProxy (Realm's native core can't load in a JVM): the interface of
// generated proxies. Nothing implements it here: the stand-in keeps the model objects themselves.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
