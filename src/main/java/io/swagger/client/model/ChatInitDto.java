/*
 * Serves both as the body posted to /chat/init and as its parsed reply; chatId is the one field
 * ChatEndpointsApi.c leaves unset.
 */
package io.swagger.client.model;

public class ChatInitDto {
    public String customerToken;
    public String firstName;
    public String lastName;
    public String phone;
    public String language;
    public String email;
    public String chatId;
}
