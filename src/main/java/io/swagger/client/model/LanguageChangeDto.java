/*
 * Sent to /mobile/language and parsed back from its reply, with Gson mapping each field by its
 * name.
 */
package io.swagger.client.model;

public class LanguageChangeDto {
    public String language;
    public String currency;
}
