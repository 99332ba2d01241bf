package com.callalio.hzhomewok.basemodule.event;

/**
 * The question basket's new size.
 */
public class IntWrapper {
    /**
     * Fixed when posted, so every receiver reads the same size.
     */
    private final int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
