/*
 * Parses a JSON reply holding a list of activity_msgs groups, each pairing a studio with its
 * messages and a read flag. getMsgPullList passes the string to Gson, which fills the list, each
 * ActivityMsgsEntity, its StudioEntity and every MsgsEntity by matching keys to field names.
 * Nothing is derived afterwards. An absent key leaves the list null, not empty, so callers must
 * check it before iterating.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class MsgPullList extends Model {


    private List<ActivityMsgsEntity> activity_msgs;

    /**
     * A fresh Gson is made on each call. A null or empty string gives null rather than an empty
     * MsgPullList, and malformed JSON throws.
     */
    public static MsgPullList getMsgPullList(String json){
        return new Gson().fromJson(json, MsgPullList.class);
    }
    public void setActivity_msgs(List<ActivityMsgsEntity> activity_msgs) {
        this.activity_msgs = activity_msgs;
    }

    public List<ActivityMsgsEntity> getActivity_msgs() {
        return activity_msgs;
    }

    public static class ActivityMsgsEntity {

        /**
         * Capitalised unlike the other fields because Gson matches it to the JSON key IsRead
         * exactly, so renaming it breaks the mapping. A missing key reads as 0.
         */
        private int IsRead;
        private StudioEntity studio;
        private List<MsgsEntity> msgs;

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
        }

        public void setStudio(StudioEntity studio) {
            this.studio = studio;
        }

        public void setMsgs(List<MsgsEntity> msgs) {
            this.msgs = msgs;
        }

        public StudioEntity getStudio() {
            return studio;
        }

        public List<MsgsEntity> getMsgs() {
            return msgs;
        }

        public static class StudioEntity {

            private String name;
            private String logo;
            private String studio_id;

            public void setName(String name) {
                this.name = name;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setStudio_id(String studio_id) {
                this.studio_id = studio_id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getStudio_id() {
                return studio_id;
            }
        }

        public static class MsgsEntity {

            private String msg_id;
            private String content;
            /**
             * Held as the raw string from the JSON; no date parsing happens here.
             */
            private String timestamp;

            public void setMsg_id(String msg_id) {
                this.msg_id = msg_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getMsg_id() {
                return msg_id;
            }

            public String getContent() {
                return content;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
