/*
 * Checked error that carries the HTTP status and the raw error body; both are 0 and null when no
 * response was read.
 */
package io.swagger.client;

public class ApiException extends Exception {
    public final int code;
    public final String responseBody;

    public ApiException(int code, String message, String responseBody) {
        super(message);
        this.code = code;
        this.responseBody = responseBody;
    }
}
