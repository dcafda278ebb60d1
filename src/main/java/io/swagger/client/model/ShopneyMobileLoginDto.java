/*
 * Credentials posted as JSON to /mobile/login, with each field written under its own name.
 */
package io.swagger.client.model;

public class ShopneyMobileLoginDto {
    public String email;
    public String password;
}
