// Stands in for Realm's RealmQuery (io.realm:realm-android-library): filters the stored objects of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.*;

/**
 * Filters a snapshot taken when where() ran, so unlike Realm its results never update after later
 * writes.
 */
public class RealmQuery<E> {

    private final Class<E> type;
    private final List<E> candidates;

    RealmQuery(Class<E> type, List<E> candidates) {
        this.type = type;
        this.candidates = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        candidates.removeIf(item -> !Objects.equals(read(item, fieldName), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        List<Object> accepted = Arrays.asList(values);
        candidates.removeIf(item -> !accepted.contains(read(item, fieldName)));
        return this;
    }

    public E findFirst() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(candidates));
    }

    private Object read(E item, String fieldName) {
        try {
            Field field = Realm.field(type, fieldName);
            return field.get(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }
}
