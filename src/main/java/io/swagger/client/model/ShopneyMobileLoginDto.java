package io.swagger.client.model;

/** The preview-login request. */
public class ShopneyMobileLoginDto {
    public String email;
    public String password;
}
