package com.task.data.error;

/**
 * An error code with the text that describes it; handed to BaseCallback.onFail.
 */
public class Error {

    private final int code;
    private final String description;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
