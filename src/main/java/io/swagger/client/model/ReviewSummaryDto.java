package io.swagger.client.model;

/** A product's review summary. */
public class ReviewSummaryDto {
    public String productId;
    public float averageRating;
    public int reviewCount;
}
