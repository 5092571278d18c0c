package com.lanrator.teacherstudio.constant;

/**
 * Content types of uploaded parts.
 */
public class MimeTypes {
    /**
     * The charset parameter is part of the constant, so callers pass it whole.
     */
    public static final String MARKDOWN_TYPE = "text/x-markdown; charset=utf-8";
    public static final String JPEG_TYPE = "image/jpeg";
}
