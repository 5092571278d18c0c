/*
 * Gson model of a cursor-paged page of talks. getDiscuessList parses the reply into the talk
 * entries, the cursor for the next page, and the raw is_end_page flag. TalksEntity and its nested
 * StudioEntity implement Serializable, so a single talk, studio name included, can be passed whole
 * through Java serialization. The wrapper class itself declares no Serializable.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class DiscuessList extends Model {
    private int is_end_page;
    private String last_cursor;
    private List<TalksEntity> talks;

    public static DiscuessList getDiscuessList(String json) {
        return new Gson().fromJson(json, DiscuessList.class);
    }

    public void setIs_end_page(int is_end_page) {
        this.is_end_page = is_end_page;
    }

    public void setLast_cursor(String last_cursor) {
        this.last_cursor = last_cursor;
    }

    public void setTalks(List<TalksEntity> talks) {
        this.talks = talks;
    }

    /**
     * Raw int, as in CommentList, not a boolean.
     */
    public int getIs_end_page() {
        return is_end_page;
    }

    public String getLast_cursor() {
        return last_cursor;
    }

    public List<TalksEntity> getTalks() {
        return talks;
    }

    /**
     * Java serialization requires every non-transient field to be serializable. That is why the
     * nested StudioEntity implements Serializable too. Adding an object field of a type that is
     * not serializable would make writing a talk fail with NotSerializableException.
     */
    public static class TalksEntity implements Serializable {
        private String talk_id;
        private String detail_url;
        private StudioEntity studio;
        private String share_url;
        private int comment_number;
        private String create_time;
        /**
         * is_praise is a raw int flag and praise_number an int count; nothing here keeps the two
         * in step.
         */
        private int is_praise;
        private String title;
        private int praise_number;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setStudio(StudioEntity studio) {
            this.studio = studio;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public void setTalk_id(String talk_id) {
            this.talk_id = talk_id;
        }

        public void setComment_number(int comment_number) {
            this.comment_number = comment_number;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPraise_number(int praise_number) {
            this.praise_number = praise_number;
        }

        public StudioEntity getStudio() {
            return studio;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getTalk_id() {
            return talk_id;
        }

        public int getComment_number() {
            return comment_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public String getTitle() {
            return title;
        }

        public int getPraise_number() {
            return praise_number;
        }

        /**
         * Holds only the studio name; it must stay Serializable for TalksEntity to serialize.
         */
        public static class StudioEntity implements Serializable {
            private String name;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }
}
