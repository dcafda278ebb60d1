/*
 * Marker annotation for types. With the default CLASS retention it cannot be read through
 * reflection at run time.
 */
package com.belrito.base.util;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
public @interface ActivityFunction {
}
