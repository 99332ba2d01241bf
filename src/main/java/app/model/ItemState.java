/*
 * Immutable pair of an integer code and a boolean flag, both set in the constructor.
 */
package app.model;

public class ItemState {

    private int code;

    private boolean flag;

    public ItemState(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }

    public int getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }
}
