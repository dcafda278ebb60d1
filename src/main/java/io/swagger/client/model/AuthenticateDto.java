package io.swagger.client.model;

/** The preview-authentication request. */
public class AuthenticateDto {
    public String accessToken;
    public String applicationId;
}
