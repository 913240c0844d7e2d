// Stand-in for Realm Java's RealmList (Realm's native core can't load in a JVM): a plain list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
