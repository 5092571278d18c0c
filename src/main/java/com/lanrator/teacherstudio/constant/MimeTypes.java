package com.lanrator.teacherstudio.constant;

/**
 * Content types of uploaded parts.
 */
public class MimeTypes {
    public static final String MARKDOWN_TYPE = "text/x-markdown; charset=utf-8";
}
