/*
 * A plain bean for one stored message row; every field is set and read through its getter and
 * setter, with no checks or conversion.
 */
package com.lanrator.teacherstudio.model;

/**
 * One row of the local MESSAGE table: a pulled notification with its studio's name, logo and id.
 */
public class Message {
    private String name;
    private String logo;
    private String studio_id;
    private String msg_id;
    /**
     * Unix seconds as text.
     */
    private String timestamp;
    private String content;
    /**
     * 0 unread, 1 read.
     */
    private int isread;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStudio_id() {
        return studio_id;
    }

    public void setStudio_id(String studio_id) {
        this.studio_id = studio_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the text as given; nothing here parses it or checks that it holds Unix seconds.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsread() {
        return isread;
    }

    /**
     * Takes any int as is; only 0 for unread and 1 for read carry a meaning given by the field's
     * rule.
     */
    public void setIsread(int isread) {
        this.isread = isread;
    }
}
