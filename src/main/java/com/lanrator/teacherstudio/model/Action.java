/*
 * Gson model of a cursor-paged list of activities. getAction parses a reply into the page's
 * ActivitysEntity items, the cursor to resume from, and an end-of-page flag. ActivitysEntity can
 * also be parsed on its own and nests a LevelEntity that holds only a name. Gson fills the private
 * fields by their JSON key names, so renaming a field breaks the mapping.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class Action extends Model {
    /**
     * Stored as the raw int from the JSON; getIs_end_page turns it into a boolean.
     */
    private int is_end_page;
    private String last_cursor;
    private List<ActivitysEntity> activitys;

    /**
     * Each call builds a new Gson. Malformed JSON makes fromJson throw, and the JSON literal null
     * yields null.
     */
    public static Action getAction(String json) {
        return new Gson().fromJson(json, Action.class);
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

    /**
     * True only for exactly 1. A 0, any other number, or a missing key (which leaves the field at
     * 0) reads as false.
     */
    public boolean getIs_end_page() {
        return is_end_page == 1;
    }

    public String getLast_cursor() {
        return last_cursor;
    }

    public List<ActivitysEntity> getActivitys() {
        return activitys;
    }

    public static class ActivitysEntity extends Model {
        private String image;
        private String address;
        /**
         * Counts here are strings, unlike ActionInfo.ActivityEntity, which holds the follow, order
         * and hit numbers as ints.
         */
        private String follow_number;
        private LevelEntity level;
        private String order_number;
        private String activity_id;
        private String begin_time;
        private String title;
        private String hit_number;

        /**
         * Parses a single activity object rather than the wrapping page. Keys of the page wrapper
         * passed here are ignored, leaving every field null.
         */
        public static ActivitysEntity getActivitysEntity(String json) {
            return new Gson().fromJson(json, ActivitysEntity.class);
        }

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

        public void setActivity_id(String activity_id) {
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

        public String getActivity_id() {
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
