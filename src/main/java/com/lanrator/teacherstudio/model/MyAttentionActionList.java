/*
 * Parses one page of activities from JSON with the same shape as MyActionList.
 * getMyAttentionActionList gives the string to Gson, which fills is_end_page, last_cursor and the
 * activitys list, along with each ActivitysEntity and its LevelEntity, matching keys to field
 * names. No values are derived: getters return what was stored, and setters serve code that builds
 * instances itself. The nested types are distinct classes from MyActionList's, so editing one
 * leaves the other unchanged.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class MyAttentionActionList extends Model {

    /**
     * Left at 0 when the JSON lacks the key, and not inspected anywhere in this class.
     */
    private int is_end_page;
    private String last_cursor;
    private List<ActivitysEntity> activitys;

    /**
     * Each call creates its own Gson. Null or empty input returns null instead of an object, and
     * malformed JSON raises an exception.
     */
    public static MyAttentionActionList getMyAttentionActionList(String json){
        return new Gson().fromJson(json, MyAttentionActionList.class);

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
        private String follow_number;
        private LevelEntity level;
        private String order_number;
        /**
         * An int here, although the other counters and ids in this entity are strings. A value
         * that cannot be read as an int makes parsing throw.
         */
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
