// Stands in for Realm (needs native libraries): one in-memory object store per process, keyed by @PrimaryKey.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.*;

/**
 * One shared store of plain maps for the process; unlike Realm, it stores and returns the
 * instances given, not managed copies.
 */
public class Realm {

    private static final Realm defaultInstance = new Realm();

    private final Map<Class<?>, Map<Object, Object>> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    public synchronized boolean isInTransaction() {
        return inTransaction;
    }

    public synchronized void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Unlike Realm, writes made before cancelling are kept, not rolled back.
     */
    public synchronized void cancelTransaction() {
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    /**
     * Realm throws for a class without a primary key; this stub accepts it and keys the row by the
     * object itself.
     */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Object key = primaryKey(object);
        tables.computeIfAbsent(object.getClass(), type -> new LinkedHashMap<>()).put(key, object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        List<E> rows = new ArrayList<>();
        Map<Object, Object> table = tables.get(type);
        if (table != null) {
            for (Object row : table.values()) {
                rows.add(type.cast(row));
            }
        }
        return new RealmQuery<>(type, rows);
    }

    public synchronized void deleteAll() {
        checkInTransaction();
        tables.clear();
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Object primaryKey(Object object) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // A model without a primary key keeps one row per object.
        return object;
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                Field field = t.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
