// Stand-in for Realm Java's Realm (Realm's native core can't load in a JVM): one default store kept in
// memory for the process, with the transactions, copies, queries and deletes that the app calls.
// Objects are kept as they are given; an object whose class has a @PrimaryKey replaces the one with its key.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Realm {
    static final Store store = new Store();
    private static final Realm defaultInstance = new Realm();

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** A new process starts with an empty store. */
    public static void init(Context context) {
        store.tables.clear();
        store.changed();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        store.commit();
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        store.commit();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            if (onError == null) throw e;
            onError.onError(e);
            return;
        }
        store.commit();
        if (onSuccess != null) onSuccess.onSuccess();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.put(object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) copied.add(copyToRealmOrUpdate(object));
        return copied;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            return copyToRealmOrUpdate(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        if (store.find(clazz, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Store.primaryKey(clazz).set(object, primaryKeyValue);
            return copyToRealmOrUpdate(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.table(clazz).clear();
        store.changed();
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(object);
        return copies;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return object;
    }

    static final class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final Set<RealmResults<?>> watched = new CopyOnWriteArraySet<>();
        int version;

        List<Object> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
            return null;
        }

        Object find(Class<?> clazz, Object key) {
            Field pk = primaryKey(clazz);
            if (pk == null) return null;
            try {
                for (Object row : table(clazz)) {
                    if (key != null && key.equals(pk.get(row))) return row;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return null;
        }

        void put(Object object) {
            List<Object> table = table(object.getClass());
            if (indexOf(table, object) < 0) {
                Field pk = primaryKey(object.getClass());
                Object existing = null;
                try {
                    existing = pk == null ? null : find(object.getClass(), pk.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (existing != null) table.set(indexOf(table, existing), object);
                else table.add(object);
            }
            changed();
        }

        void remove(Object object) {
            List<Object> table = table(object.getClass());
            int i = indexOf(table, object);
            if (i >= 0) table.remove(i);
            changed();
        }

        private static int indexOf(List<Object> table, Object object) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) return i;
            }
            return -1;
        }

        void changed() {
            version++;
        }

        void commit() {
            changed();
            for (RealmResults<?> results : watched) results.notifyChanged();
        }

        void watch(RealmResults<?> results) {
            watched.add(results);
        }

        void unwatch(RealmResults<?> results) {
            watched.remove(results);
        }
    }
}
