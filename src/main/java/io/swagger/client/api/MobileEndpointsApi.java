/*
 * Wraps four mobile endpoints of the ApiClient. Each method picks the HTTP method, the path and
 * the response class, then returns at once; the result arrives on the callback from the client's
 * background thread. getConfig sends no body, and the other three post their DTO as JSON.
 */
package io.swagger.client.api;

import io.swagger.client.*;
import io.swagger.client.model.*;

public class MobileEndpointsApi {
    public final ApiClient apiClient;

    public MobileEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void authenticatePreview(AuthenticateDto body, ApiCallback<PreviewAuthResponseDto> callback) {
        apiClient.callAsync("POST", "/authenticate/preview", body, PreviewAuthResponseDto.class, callback);
    }

    public void login(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback) {
        apiClient.callAsync("POST", "/mobile/login", body, ShopneyMobileLoginSuccessDto.class, callback);
    }

    /**
     * The reply is parsed into the same LanguageChangeDto type that was sent.
     */
    public void changeLanguage(LanguageChangeDto body, ApiCallback<LanguageChangeDto> callback) {
        apiClient.callAsync("POST", "/mobile/language", body, LanguageChangeDto.class, callback);
    }

    public void getConfig(ApiCallback<MobileConfigDto> callback) {
        apiClient.callAsync("GET", "/mobile/config", null, MobileConfigDto.class, callback);
    }
}
