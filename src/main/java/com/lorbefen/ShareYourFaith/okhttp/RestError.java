package com.lorbefen.ShareYourFaith.okhttp;

/**
 * Why a request failed: the message and, when the server answered, its status code.
 */
public class RestError {
    private final String message;
    /**
     * 0 when the request never got an HTTP response.
     */
    private final int statusCode;

    public RestError(String message, int statusCode) {
        this.message = message;
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "RestError{message='" + message + "', statusCode=" + statusCode + '}';
    }
}
