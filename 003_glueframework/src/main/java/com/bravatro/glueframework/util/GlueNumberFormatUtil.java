/*
 * Formats numbers, currency and percentages as text through java.text.NumberFormat. Each short
 * overload fills in the defaults (grouping on, at most 3 fraction digits) and passes them to a
 * full method. The full methods build a fresh NumberFormat per call, for the given Locale or
 * otherwise the JVM default locale, since NumberFormat instances are not synchronized.
 */
package com.bravatro.glueframework.util;

import java.text.NumberFormat;
import java.util.Locale;

public class GlueNumberFormatUtil {
    /**
     * Only a maximum is set, so trailing zeros are dropped: in an English locale 2.5 prints as
     * "2.5" and 1.23456 as "1.235".
     */
    private static final int defaultFractionDigits = 3;
    private static final boolean defaultGroupingUsed = true;

    public static String formatNumber(Number value) {
        return formatNumber(value, defaultGroupingUsed, defaultFractionDigits);
    }

    public static String formatNumber(Locale locale, Number value) {
        return formatNumber(locale, value, defaultGroupingUsed, defaultFractionDigits);
    }

    public static String formatNumber(Number value, boolean groupingUsed) {
        return formatNumber(value, groupingUsed, defaultFractionDigits);
    }

    public static String formatNumber(Locale locale, Number value, boolean groupingUsed) {
        return formatNumber(locale, value, groupingUsed, defaultFractionDigits);
    }

    public static String formatNumber(Number value, int fractionDigits) {
        return formatNumber(value, defaultGroupingUsed, fractionDigits);
    }

    public static String formatNumber(Locale locale, Number value, int fractionDigits) {
        return formatNumber(locale, value, defaultGroupingUsed, fractionDigits);
    }

    /**
     * In an English locale, 1234567.8912 gives "1,234,567.891" with grouping and "1234567.891"
     * without.
     */
    public static String formatNumber(Number value, boolean groupingUsed, int fractionDigits) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(groupingUsed);
        nf.setMaximumFractionDigits(fractionDigits);

        return nf.format(value);
    }

    /**
     * Same steps for an explicit locale; a German locale swaps the separators, so 1234.5 prints as
     * "1.234,5".
     */
    public static String formatNumber(Locale locale, Number value, boolean groupingUsed, int fractionDigits) {
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        nf.setGroupingUsed(groupingUsed);
        nf.setMaximumFractionDigits(fractionDigits);

        return nf.format(value);
    }

    public static String formatCurrency(Number value) {
        return formatCurrency(value, defaultGroupingUsed);
    }

    public static String formatCurrency(Locale locale, Number value) {
        return formatCurrency(locale, value, defaultGroupingUsed);
    }

    /**
     * Keeps the locale's own currency symbol and fraction digits; only grouping is set, so in a US
     * locale 1234.5 gives "$1,234.50".
     */
    public static String formatCurrency(Number value, boolean groupingUsed) {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        nf.setGroupingUsed(groupingUsed);

        return nf.format(value);
    }

    public static String formatCurrency(Locale locale, Number value, boolean groupingUsed) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
        nf.setGroupingUsed(groupingUsed);

        return nf.format(value);
    }

    public static String formatPercent(Number value) {
        return formatPercent(value, defaultGroupingUsed, defaultFractionDigits);
    }

    public static String formatPercent(Locale locale, Number value) {
        return formatPercent(locale, value, defaultGroupingUsed, defaultFractionDigits);
    }

    public static String formatPercent(Number value, boolean groupingUsed) {
        return formatPercent(value, groupingUsed, defaultFractionDigits);
    }

    public static String formatPercent(Locale locale, Number value, boolean groupingUsed) {
        return formatPercent(locale, value, groupingUsed, defaultFractionDigits);
    }

    public static String formatPercent(Number value, int fractionDigits) {
        return formatPercent(value, defaultGroupingUsed, fractionDigits);
    }

    public static String formatPercent(Locale locale, Number value, int fractionDigits) {
        return formatPercent(locale, value, defaultGroupingUsed, fractionDigits);
    }

    /**
     * The percent format multiplies by 100. In an English locale, 0.12345 gives "12.345%" with 3
     * digits and "12.3%" with 1 digit.
     */
    public static String formatPercent(Number value, boolean groupingUsed, int fractionDigits) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setGroupingUsed(groupingUsed);
        nf.setMaximumFractionDigits(fractionDigits);

        return nf.format(value);
    }

    /**
     * Same as above with an explicit locale, which decides the separators and the placement of the
     * percent sign.
     */
    public static String formatPercent(Locale locale, Number value, boolean groupingUsed, int fractionDigits) {
        NumberFormat nf = NumberFormat.getPercentInstance(locale);
        nf.setGroupingUsed(groupingUsed);
        nf.setMaximumFractionDigits(fractionDigits);

        return nf.format(value);
    }
}
