/*
 * Parses one page of activities from JSON. getMyActionList hands the string to Gson, which fills
 * is_end_page, last_cursor and the activitys list, plus each ActivitysEntity and its LevelEntity,
 * by matching keys to field names. The getters return the stored values unchanged, and the setters
 * serve code that builds instances itself, since Gson writes fields directly. The nested types
 * carry the same fields as those in MyAttentionActionList but are separate classes, so an entity
 * from one cannot be put in the other's list.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class MyActionList extends Model {

    /**
     * Filled from the JSON key of the same name, or 0 when absent. Nothing in this class reads it.
     */
    private int is_end_page;
    private String last_cursor;
    private List<ActivitysEntity> activitys;

    /**
     * Gson yields null for null or empty input and throws on malformed JSON, so callers should
     * handle both before reading fields.
     */
    public static MyActionList getMyActionList(String jsno){
        return new Gson().fromJson(jsno, MyActionList.class);
    }
    public void setIs_end_page(int is_end_page) {
        this.is_end_page = is_end_page;
    }

    public void setLast_cursor(String last_cursor) {
        this.last_cursor = last_cursor;
    }

    public void setActivitys(List<ActivitysEntity> activitys) {
        this.activitys = activitys;
    }

    public int getIs_end_page() {
        return is_end_page;
    }

    public String getLast_cursor() {
        return last_cursor;
    }

    public List<ActivitysEntity> getActivitys() {
        return activitys;
    }

    public static class ActivitysEntity {

        private String image;
        private String address;
        /**
         * This count, order_number and hit_number are strings here, while activity_id is an int. A
         * caller needing arithmetic on them must parse them first.
         */
        private String follow_number;
        private LevelEntity level;
        private String order_number;
        private int activity_id;
        private String begin_time;
        private String title;
        private String hit_number;

        public void setImage(String image) {
            this.image = image;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFollow_number(String follow_number) {
            this.follow_number = follow_number;
        }

        public void setLevel(LevelEntity level) {
            this.level = level;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHit_number(String hit_number) {
            this.hit_number = hit_number;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public String getFollow_number() {
            return follow_number;
        }

        public LevelEntity getLevel() {
            return level;
        }

        public String getOrder_number() {
            return order_number;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getTitle() {
            return title;
        }

        public String getHit_number() {
            return hit_number;
        }

        public static class LevelEntity {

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
