/*
 * Gson model of one cursor-paged page of comments. It holds the comment entries, the cursor to
 * send for the next page, and an is_end_page flag. getCommentList parses a whole page, and
 * CommentsEntity.getCommentsEntity parses a single comment; each uses a fresh Gson. Each comment
 * nests its author as a UserEntity with head, user_id and name.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class CommentList extends Model {
    private int is_end_page;
    private List<CommentsEntity> comments;
    private String last_cursor;

    public static CommentList getCommentList(String json) {
        return new Gson().fromJson(json, CommentList.class);
    }

    public void setIs_end_page(int is_end_page) {
        this.is_end_page = is_end_page;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public void setLast_cursor(String last_cursor) {
        this.last_cursor = last_cursor;
    }

    /**
     * Returned as the raw int, unlike Action.getIs_end_page, which returns a boolean; the
     * comparison with 1 is left to the caller.
     */
    public int getIs_end_page() {
        return is_end_page;
    }

    public List<CommentsEntity> getComments() {
        return comments;
    }

    public String getLast_cursor() {
        return last_cursor;
    }

    public static class CommentsEntity {
        private String create_time;
        /**
         * comment_id is an int while user_id is a string. A non-numeric comment_id in the JSON
         * makes parsing throw.
         */
        private int comment_id;
        private UserEntity user;
        private String content;

        /**
         * Parses one comment object, not the page wrapper. Passing a page JSON here yields an
         * entry with comment_id 0 and all other fields null, because the wrapper keys are ignored.
         */
        public static CommentsEntity getCommentsEntity(String json) {
            return new Gson().fromJson(json, CommentsEntity.class);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getComment_id() {
            return comment_id;
        }

        public UserEntity getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        /**
         * Only head, user_id and name are mapped from the author object; Gson skips any other
         * keys.
         */
        public static class UserEntity {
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
