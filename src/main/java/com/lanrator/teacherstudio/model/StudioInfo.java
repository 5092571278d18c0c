/*
 * Parses the JSON detail of one studio into three sibling objects: the studio itself with its type
 * and member list, the most recent activity, and the most recent talk. getStudioInfo hands the
 * string to Gson, which matches each object to a JSON key by field name. If the JSON lacks
 * last_activity or last_talk, those getters return null. Nothing is computed; counts and flags are
 * read straight from the JSON. Setters are not used by Gson, which writes fields directly.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class StudioInfo extends Model {

    private StudioEntity studio;
    /**
     * Separate from StudioEntity and null when its key is missing, so callers should check it
     * before calling getTitle or getBegin_time.
     */
    private LastActivityEntity last_activity;
    private LastTalkEntity last_talk;

    /**
     * One Gson is made per call. A null or empty string yields null and malformed JSON throws, so
     * the result should be checked before use.
     */
    public static StudioInfo getStudioInfo(String json){
        return new Gson().fromJson(json, StudioInfo.class);
    }
    public void setStudio(StudioEntity studio) {
        this.studio = studio;
    }

    public void setLast_activity(LastActivityEntity last_activity) {
        this.last_activity = last_activity;
    }

    public void setLast_talk(LastTalkEntity last_talk) {
        this.last_talk = last_talk;
    }

    public StudioEntity getStudio() {
        return studio;
    }

    public LastActivityEntity getLast_activity() {
        return last_activity;
    }

    public LastTalkEntity getLast_talk() {
        return last_talk;
    }

    public static class StudioEntity {

        private String image;
        /**
         * The three counters here are ints that default to 0 when absent, unlike the string
         * counters of the activity list classes.
         */
        private int follow_number;
        private int talk_number;
        private String share_url;
        private String intro;
        private String name;
        private StudioTypeEntity studio_type;
        private int activity_number;
        /**
         * Null rather than empty when the JSON has no members key; each entry carries its own
         * admin flag.
         */
        private List<MembersEntity> members;

        public void setImage(String image) {
            this.image = image;
        }

        public void setFollow_number(int follow_number) {
            this.follow_number = follow_number;
        }

        public void setTalk_number(int talk_number) {
            this.talk_number = talk_number;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setMembers(List<MembersEntity> members) {
            this.members = members;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStudio_type(StudioTypeEntity studio_type) {
            this.studio_type = studio_type;
        }

        public void setActivity_number(int activity_number) {
            this.activity_number = activity_number;
        }

        public String getImage() {
            return image;
        }

        public int getFollow_number() {
            return follow_number;
        }

        public int getTalk_number() {
            return talk_number;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getIntro() {
            return intro;
        }

        public List<MembersEntity> getMembers() {
            return members;
        }

        public String getName() {
            return name;
        }

        public StudioTypeEntity getStudio_type() {
            return studio_type;
        }

        public int getActivity_number() {
            return activity_number;
        }

        public static class StudioTypeEntity {

            private String name;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }

        public static class MembersEntity {

            private String head;
            /**
             * A string rather than an int or boolean, so tests on it must compare text. This class
             * does not interpret it.
             */
            private String is_admin;
            private String user_id;
            private String intro;
            private String name;

            public void setHead(String head) {
                this.head = head;
            }

            public void setIs_admin(String is_admin) {
                this.is_admin = is_admin;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHead() {
                return head;
            }

            public String getIs_admin() {
                return is_admin;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getIntro() {
                return intro;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class LastActivityEntity {

        /**
         * A string here, while the activity list classes hold activity_id as an int, so matching
         * an activity across them needs a conversion.
         */
        private String activity_id;
        /**
         * Kept as the raw JSON string; no time parsing is done.
         */
        private String begin_time;
        private String title;

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }

    /**
     * Has the same shape as LastActivityEntity, with talk_id as its string id.
     */
    public static class LastTalkEntity {

        private String talk_id;
        /**
         * A raw string from the JSON, like begin_time above, so comparing or sorting times needs
         * parsing first.
         */
        private String create_time;
        private String title;

        public void setTalk_id(String talk_id) {
            this.talk_id = talk_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTalk_id() {
            return talk_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
