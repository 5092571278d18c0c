package com.lanrator.teacherstudio.bitmap;

/**
 * Trimming of typed text.
 */
public class StringUtils {

    public static String trim(String text) {
        // Null passes through unchanged.
        return text == null ? null : text.trim();
    }

    /**
     * Null for null or blank text, otherwise the trimmed text.
     */
    public static String trimOrNull(String text) {
        // Whitespace-only text trims to empty and so becomes null.
        String trimmed = trim(text);
        return trimmed == null || trimmed.isEmpty() ? null : trimmed;
    }
}
