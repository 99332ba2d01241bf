/*
 * Holds an integer size behind a getter; with no setter, it keeps the default 0.
 */
package app.model;

public class SizeHolder {

    private int size;

    public int getSize() {
        return size;
    }
}
