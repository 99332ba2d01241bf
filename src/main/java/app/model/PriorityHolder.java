/*
 * Immutable holder for an integer priority set at construction.
 */
package app.model;

public class PriorityHolder {

    private int priority;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
