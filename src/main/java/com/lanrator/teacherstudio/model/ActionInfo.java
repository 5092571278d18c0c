/*
 * Gson model of one activity's detail reply. It holds the activity itself with its studio, level
 * and last talk, a list of recommended activities, and int fields for order status, follow state
 * and a status. getActionInfo is the only parser; every other member is a plain accessor. Field
 * names must match the JSON keys exactly, because Gson maps them by name.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class ActionInfo extends Model {
    /**
     * A key missing from the JSON leaves this at 0; the same holds for is_follow and status.
     */
    private int order_status;
    /**
     * Exposed as the raw int, unlike Action's is_end_page, which is turned into a boolean.
     */
    private int is_follow;
    /**
     * Null when the reply carries no activity object, so callers of getActivity() must allow for
     * null.
     */
    private ActivityEntity activity;
    /**
     * An absent key gives null here, and an empty JSON array gives an empty list.
     */
    private List<RecommendActivitysEntity> recommend_activitys;
    private int status;

    /**
     * Each call makes a fresh Gson; malformed JSON throws instead of returning an object.
     */
    public static ActionInfo getActionInfo(String json) {
        return new Gson().fromJson(json, ActionInfo.class);
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setActivity(ActivityEntity activity) {
        this.activity = activity;
    }


    public void setRecommend_activitys(List<RecommendActivitysEntity> recommend_activitys) {
        this.recommend_activitys = recommend_activitys;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public ActivityEntity getActivity() {
        return activity;
    }


    public List<RecommendActivitysEntity> getRecommend_activitys() {
        return recommend_activitys;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Unlike ActionInfo, this nested class and its own nested classes do not extend Model. Counts
     * are ints here, while the lng and lat coordinates stay strings as sent.
     */
    public static class ActivityEntity {
        private String image;
        private String address;
        private StudioEntity studio;
        private String stage_subject;
        /**
         * Kept as text, together with lat; convert it before any numeric use.
         */
        private String lng;
        private int follow_number;
        /**
         * Declared int, so Gson accepts both 30 and the string "30" for this key, but a
         * non-numeric string makes parsing throw. The same applies to the other int counts.
         */
        private int max_order_number;
        private LevelEntity level;
        private int order_number;
        private String end_time;
        private String begin_time;
        private String title;
        private int hit_number;
        private String participant;
        /**
         * Maps only the content of the talk; Gson drops any other keys inside last_talk.
         */
        private LastTalkEntity last_talk;
        private String share_url;
        private String intro;
        /**
         * Kept as the string sent; nothing here matches it against BaseData's activity_types list.
         */
        private String activity_type;
        private String lat;

        public void setStudio(StudioEntity studio) {
            this.studio = studio;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setStage_subject(String stage_subject) {
            this.stage_subject = stage_subject;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setFollow_number(int follow_number) {
            this.follow_number = follow_number;
        }

        public void setMax_order_number(int max_order_number) {
            this.max_order_number = max_order_number;
        }

        public void setLevel(LevelEntity level) {
            this.level = level;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHit_number(int hit_number) {
            this.hit_number = hit_number;
        }

        public void setParticipant(String participant) {
            this.participant = participant;
        }

        public void setLast_talk(LastTalkEntity last_talk) {
            this.last_talk = last_talk;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public StudioEntity getStudio() {
            return studio;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public String getStage_subject() {
            return stage_subject;
        }

        public String getLng() {
            return lng;
        }

        public int getFollow_number() {
            return follow_number;
        }

        public int getMax_order_number() {
            return max_order_number;
        }

        public LevelEntity getLevel() {
            return level;
        }

        public int getOrder_number() {
            return order_number;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getTitle() {
            return title;
        }

        public int getHit_number() {
            return hit_number;
        }

        public String getParticipant() {
            return participant;
        }

        public LastTalkEntity getLast_talk() {
            return last_talk;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getIntro() {
            return intro;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public String getLat() {
            return lat;
        }

        /**
         * StudioEntity and LevelEntity each hold a single name. They are separate types from
         * Action's LevelEntity and cannot be used in its place.
         */
        public static class StudioEntity {
            private String name;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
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

        /**
         * Only the content key is mapped; other keys in the talk object are skipped.
         */
        public static class LastTalkEntity {
            private String content;

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /**
     * Holds only a thumbnail, an id and a title for each recommended activity. activity_id is a
     * string, as in Action.ActivitysEntity.
     */
    public static class RecommendActivitysEntity {
        private String thumb;
        private String activity_id;
        private String title;

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
