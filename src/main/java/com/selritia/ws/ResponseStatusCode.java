package com.selritia.ws;

/**
 * summary parses with valueOf, which matches the constant names, not value.
 */
public enum ResponseStatusCode {
    Success("Success"),
    ServerError("ServerError");

    private final String value;

    ResponseStatusCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
