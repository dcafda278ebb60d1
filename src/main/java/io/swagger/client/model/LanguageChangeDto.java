package io.swagger.client.model;

/** The language and currency chosen, as sent and as applied. */
public class LanguageChangeDto {
    public String language;
    public String currency;
}
