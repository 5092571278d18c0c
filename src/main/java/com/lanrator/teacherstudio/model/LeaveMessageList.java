/*
 * Turns a JSON reply into one page of guestbook messages. The static parser hands the whole string
 * to Gson, which fills LeaveMessageList, each nested GuestbooksEntity and its UserEntity by
 * matching JSON keys to field names. Nothing is computed here, and the getters return what Gson
 * stored. Keys absent from the JSON leave references null and ints 0. Gson writes the fields
 * directly rather than through the setters, so the setters serve only code that builds or edits a
 * page by hand.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LeaveMessageList extends Model{

    /**
     * Field names must match the JSON keys exactly, so renaming one silently stops Gson from
     * filling it. The value is stored as given; nothing in this class reads it.
     */
    private int is_end_page;
    private String last_cursor;
    private List<GuestbooksEntity> guestbooks;

    /**
     * Builds a new Gson on each call, so no parser state is shared. Gson returns null for a null
     * or empty string and throws on malformed JSON.
     */
    public static LeaveMessageList getLeaveMessageList(String json){
        return new Gson().fromJson(json, LeaveMessageList.class);
    }
    public void setIs_end_page(int is_end_page) {
        this.is_end_page = is_end_page;
    }

    public void setGuestbooks(List<GuestbooksEntity> guestbooks) {
        this.guestbooks = guestbooks;
    }

    public void setLast_cursor(String last_cursor) {
        this.last_cursor = last_cursor;
    }

    public int getIs_end_page() {
        return is_end_page;
    }

    public List<GuestbooksEntity> getGuestbooks() {
        return guestbooks;
    }

    public String getLast_cursor() {
        return last_cursor;
    }

    /**
     * Serializable, which requires its UserEntity to be Serializable as well, as it is; the
     * enclosing list class is not.
     */
    public static class GuestbooksEntity implements Serializable {

        private String guestbook_id;
        private String content;
        private int comment_number;
        private String create_time;
        private UserEntity user;
        /**
         * Kept as an int, like praise_number, so a missing key leaves 0.
         */
        private int is_praise;
        private int praise_number;

        /**
         * Parses one message object on its own, without the surrounding page wrapper.
         */
        public static GuestbooksEntity getGuestbooksEntity(String json){
            return new Gson().fromJson(json, GuestbooksEntity.class);
        }
        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public void setGuestbook_id(String guestbook_id) {
            this.guestbook_id = guestbook_id;
        }

        public void setComment_number(int comment_number) {
            this.comment_number = comment_number;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPraise_number(int praise_number) {
            this.praise_number = praise_number;
        }

        public String getGuestbook_id() {
            return guestbook_id;
        }

        public int getComment_number() {
            return comment_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public UserEntity getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public int getPraise_number() {
            return praise_number;
        }

        public static class UserEntity implements Serializable {

            private String head;
            private String user_id;
            private String name;

            public void setHead(String head) {
                this.head = head;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHead() {
                return head;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
