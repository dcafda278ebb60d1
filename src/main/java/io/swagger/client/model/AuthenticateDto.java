/*
 * Request body posted to /authenticate/preview; Gson writes both fields under their field names.
 */
package io.swagger.client.model;

public class AuthenticateDto {
    public String accessToken;
    public String applicationId;
}
