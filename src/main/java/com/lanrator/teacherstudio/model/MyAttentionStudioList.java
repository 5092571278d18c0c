/*
 * Parses one page of studios from JSON. getMyAttentionStudioList hands the string to Gson, which
 * fills is_end_page, last_cursor and the studios list, where each StudiosEntity wraps a
 * StudioEntity with a LevelEntity. Fields are matched to JSON keys by name, and nothing is
 * derived. Compared with StudioList, this wrapper has no is_follow field and studio_id is an int
 * rather than a string, so the two are not interchangeable.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class MyAttentionStudioList extends Model {

    private int is_end_page;
    private String last_cursor;
    /**
     * Null, not empty, when the key is missing. Each element adds one extra level of nesting
     * before the studio data.
     */
    private List<StudiosEntity> studios;

    /**
     * Gson returns null for null or empty input and throws on malformed JSON; a new Gson is made
     * on each call.
     */
    public static MyAttentionStudioList getMyAttentionStudioList(String json){
        return new Gson().fromJson(json, MyAttentionStudioList.class);
    }
    public void setIs_end_page(int is_end_page) {
        this.is_end_page = is_end_page;
    }

    public void setStudios(List<StudiosEntity> studios) {
        this.studios = studios;
    }

    public void setLast_cursor(String last_cursor) {
        this.last_cursor = last_cursor;
    }

    public int getIs_end_page() {
        return is_end_page;
    }

    public List<StudiosEntity> getStudios() {
        return studios;
    }

    public String getLast_cursor() {
        return last_cursor;
    }

    public static class StudiosEntity {

        private StudioEntity studio;

        public void setStudio(StudioEntity studio) {
            this.studio = studio;
        }

        public StudioEntity getStudio() {
            return studio;
        }

        public static class StudioEntity {

            private int follow_number;
            private LevelEntity level;
            private String intro;
            private String name;
            /**
             * Typed int here but String in StudioList.StudioEntity, so code moving ids between the
             * two needs a conversion.
             */
            private int studio_id;
            private String logo;

            public void setFollow_number(int follow_number) {
                this.follow_number = follow_number;
            }

            public void setLevel(LevelEntity level) {
                this.level = level;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStudio_id(int studio_id) {
                this.studio_id = studio_id;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getFollow_number() {
                return follow_number;
            }

            public LevelEntity getLevel() {
                return level;
            }

            public String getIntro() {
                return intro;
            }

            public String getName() {
                return name;
            }

            public int getStudio_id() {
                return studio_id;
            }

            public String getLogo() {
                return logo;
            }

            public static class LevelEntity {

                private String icon;

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
