/*
 * Reply of /authenticate/preview. Gson fills the package-private fields directly, and the getters
 * a through f each return one field unchanged, in declaration order.
 */
package io.swagger.client.model;

public class PreviewAuthResponseDto {
    String accessToken;
    String imageUrl;
    String applicationId;
    String previewData;
    String storeName;
    String previewInfo;

    public String a() {
        return accessToken;
    }

    public String b() {
        return imageUrl;
    }

    public String c() {
        return applicationId;
    }

    public String d() {
        return previewData;
    }

    public String e() {
        return storeName;
    }

    public String f() {
        return previewInfo;
    }
}
