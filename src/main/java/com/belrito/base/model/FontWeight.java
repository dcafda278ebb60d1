/*
 * Font weight choices for text, DEFAULT or MEDIUM.
 */
package com.belrito.base.model;

public enum FontWeight {
    DEFAULT, MEDIUM
}
