// Stands in for Realm's RealmResults (io.realm:realm-android-library): the objects a query found.
package io.realm;

import java.util.*;

/**
 * These results can be changed, unlike Realm's, whose add throws.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }
}
