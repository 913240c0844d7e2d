// Stand-in for Realm Java's RealmConfiguration (Realm's native core can't load in a JVM): the in-memory
// stand-in has no file and no schema, so there is nothing to configure or migrate.
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
