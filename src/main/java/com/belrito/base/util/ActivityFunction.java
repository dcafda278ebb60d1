package com.belrito.base.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks the activity classes the app opens by screen name. */
@Target(ElementType.TYPE)
public @interface ActivityFunction {
}
