/*
 * Mutable text holder; the setter stores its argument unchanged as the text.
 */
package app.model;

public class TextHolder {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String instructions) {
        this.text = instructions;
    }
}
