/*
 * Holds a product's review count and average rating.
 */
package com.belrito.base.model;

public class ReviewSummary {
    public int reviewCount;
    public float averageRating;
}
