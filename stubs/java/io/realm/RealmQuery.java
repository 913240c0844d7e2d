// Stand-in for Realm Java's RealmQuery (Realm's native core can't load in a JVM): conditions on field
// paths ("attributes.favorite") read by reflection from the objects in the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private Predicate<Object> condition = row -> true;
    private boolean or;
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    static Object value(Object row, String path) {
        Object value = row;
        for (String name : path.split("\\.")) {
            if (value == null) return null;
            value = field(value.getClass(), name, value);
        }
        return value;
    }

    private static Object field(Class<?> clazz, String name, Object owner) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name + " in " + clazz.getSimpleName());
    }

    private RealmQuery<E> add(Predicate<Object> next) {
        Predicate<Object> previous = condition;
        condition = or ? row -> previous.test(row) || next.test(row) : row -> previous.test(row) && next.test(row);
        or = false;
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(row -> value != null && value.equals(value(row, fieldName)));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(row -> value != null && value.equals(value(row, fieldName)));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(row -> {
            Object field = value(row, fieldName);
            if (!(field instanceof String) || value == null) return false;
            return casing == Case.INSENSITIVE
                    ? ((String) field).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : ((String) field).contains(value);
        });
    }

    public RealmQuery<E> or() {
        or = true;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> byField = Comparator.comparing(row -> (Comparable) value(row, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (Object row : Realm.store.table(clazz)) {
            if (condition.test(row)) rows.add((E) row);
        }
        if (order != null) rows.sort((Comparator<? super E>) order);
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
