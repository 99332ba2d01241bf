/*
 * Mutable holder of an integer level and an enabled flag; they stay 0 and false until their
 * setters are called.
 */
package app.model;

public class SettingsState {

    private int level;

    private boolean enabled;

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
