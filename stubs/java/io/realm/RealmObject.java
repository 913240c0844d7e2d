// Stand-in for Realm Java's RealmObject (Realm's native core can't load in a JVM): the base of the
// models that the in-memory Realm stand-in keeps.
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.store.remove(this);
    }
}
