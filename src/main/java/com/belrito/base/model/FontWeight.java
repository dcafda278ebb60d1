package com.belrito.base.model;

/** The same keys as FontType, under the name some screens use. */
public enum FontWeight {
    DEFAULT, MEDIUM
}
