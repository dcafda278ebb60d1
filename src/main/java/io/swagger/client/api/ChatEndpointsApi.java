/*
 * Builds a ChatInitDto from the given fields and posts it asynchronously to /chat/init; the
 * callback receives the reply parsed as a ChatInitDto.
 */
package io.swagger.client.api;

import io.swagger.client.*;
import io.swagger.client.model.ChatInitDto;

public class ChatEndpointsApi {
    public final ApiClient a;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /**
     * Only email is checked. A null email fails at once with code 0, before any thread starts,
     * while any other null field stays null and is left out of the JSON, because Gson omits null
     * fields by default.
     */
    public void c(String customerToken, String firstName, String lastName, String phone, String language, String email,
                  ApiCallback<ChatInitDto> callback) throws ApiException {
        if (email == null) {
            throw new ApiException(0, "Missing the required parameter 'email' when calling chatInit", null);
        }
        ChatInitDto body = new ChatInitDto();
        body.customerToken = customerToken;
        body.firstName = firstName;
        body.lastName = lastName;
        body.phone = phone;
        body.language = language;
        body.email = email;
        a.callAsync("POST", "/chat/init", body, ChatInitDto.class, callback);
    }
}
