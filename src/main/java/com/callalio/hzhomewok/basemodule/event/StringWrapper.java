package com.callalio.hzhomewok.basemodule.event;

/**
 * Carries a server message that open screens show before asking for a new login.
 */
public class StringWrapper {
    private final String text;

    /**
     * The text is kept as given and is not checked for null.
     */
    public StringWrapper(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
