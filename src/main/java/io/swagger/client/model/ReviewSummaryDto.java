/*
 * Parsed reply of the review summary GET; a field missing from the JSON stays 0.
 */
package io.swagger.client.model;

public class ReviewSummaryDto {
    public float averageRating;
    public int reviewCount;
}
