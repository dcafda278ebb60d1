/*
 * Reply of /mobile/login. Gson sets the package-private fields directly, and each getter returns
 * its field unchanged.
 */
package io.swagger.client.model;

public class ShopneyMobileLoginSuccessDto {
    String accessToken;
    String applicationId;
    String email;
    String name;

    public String getAccessToken() {
        return accessToken;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
