/*
 * Cleans HTML text by removing inline font-size and line-height declarations, then wraps it in a
 * div that sets one font size and line height for all of it.
 */
package com.callalio.hzhomework.teachers.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
    /**
     * 移除文本中的字号与行高，并放入统一样式的div中
     */
    public static String normalizeHtml(String originalText) {
        // The div is added last, so its own font-size and line-height are not stripped.
        return wrapInDiv(removeLineHeight(removeFontSize(originalText)));
    }

    /**
     * 移除字号
     */
    private static String removeFontSize(String originalText) {
        // Matches "font-size", optional spaces, a colon, a number, any run of the characters p, x,
        // comma or %, then optional semicolons. "font-size: 14px;" is removed whole.
        Pattern p = Pattern.compile("font-size[\\s]{0,}:[0-9.\\s]{0,}[px,%]{0,};{0,}");
        Matcher m = p.matcher(originalText);
        return m.replaceAll("");
    }

    /**
     * 移除行高，出错时返回空字符串
     */
    private static String removeLineHeight(String originalText) {
        // Only finds "line-height: " with exactly one space after the colon, so "line-height:24px"
        // is kept.
        String[] arr = originalText.split("line-height: ");
        for (int i = 0; i < arr.length; i++) {
            if (i != 0) {
                try {
                    // The captured number is matched literally. A piece with no "px" is left as it is.
                    int end = arr[i].indexOf("px");
                    if (end >= 0) {
                        // For "line-height: 24px;" the piece after the split starts "24px;", end
                        // is 2, and every occurrence of "line-height: 24px;" is removed.
                        originalText = originalText.replace("line-height: " + arr[i].substring(0, end) + "px;", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    originalText = "";
                }
            }
        }
        return originalText;
    }

    /**
     * 放入div中，添加行高与字号
     */
    private static String wrapInDiv(String originalText) {
        return "<div style=\"font-size:15px;line-height:150%;\">" + originalText + "</div>";
    }
}
