// Stands in for Realm's @PrimaryKey (io.realm:realm-android-library): marks the field a stored object is keyed by.
package io.realm.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
