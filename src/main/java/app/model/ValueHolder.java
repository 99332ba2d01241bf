/*
 * Immutable holder for an integer value set at construction.
 */
package app.model;

public class ValueHolder {

    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
