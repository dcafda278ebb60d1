package com.belrito.base.model;

/** A product's review count and average rating, as the backend sums them up. */
public class ReviewSummary {
    public int reviewCount;
    public float averageRating;
}
