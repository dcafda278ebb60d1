package io.swagger.client.model;

public class ReviewSummaryDto {
    public String productId;
    public float averageRating;
    public int reviewCount;
}
