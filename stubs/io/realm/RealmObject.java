// Stands in for Realm's RealmObject (io.realm:realm-android-library): the base class of stored models.
package io.realm;

public abstract class RealmObject {
}
