/*
 * Wraps one String, which may be null, stored by the constructor and returned by getText.
 */
package com.callalio.hzhomework.teachers.event;

//放置字符串的容器（内含String）
public class StringHolder {

    public StringHolder(String text) {
        this.text = text;
    }

    private String text;

    public String getText() {

        return text;
    }

}
