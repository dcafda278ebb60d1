/*
 * Font style choices for text, DEFAULT or MEDIUM.
 */
package com.belrito.base.model;

public enum FontType {
    DEFAULT, MEDIUM
}
