package com.callalio.hzhomework.teachers.tools;

/**
 * Numbers as the question screens show them: section numbers in Chinese numerals (1 → 一,
 * 12 → 十二) and scores without a trailing ".0" (5.0 → 5, 2.5 → 2.5).
 */
public class ChineseNumberUtil {
    /**
     * Index is the digit's value: DIGITS[7] is the numeral for 7.
     */
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 1 to 99 in Chinese numerals; other numbers as digits. */
    public static String toChinese(int number) {
        // Negative numbers and numbers past 99 come back as plain digits.
        if (number < 0 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int units = number % 10;
        // A leading one is dropped: 10 gives 十, 20 gives 二十, 21 gives 二十一.
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (units == 0 ? "" : DIGITS[units]);
    }

    public static String toChineseNumber(int number) {
        return toChinese(number);
    }

    public static String format(int number) {
        return toChinese(number);
    }

    /** A score as text, its trailing ".0" dropped. */
    public static String format(String score) {
        // Null comes back as null; only an exact ".0" ending is removed, so "2.50" stays.
        return score != null && score.endsWith(".0") ? score.substring(0, score.length() - 2) : score;
    }

    public static String formatNumber(String score) {
        return format(score);
    }

    public static String formatScore(String score) {
        return format(score);
    }
}
