/*
 * Parses one page of studios from JSON. getStudioList gives the string to Gson, which fills
 * is_end_page, last_cursor and the studios list; each StudiosEntity pairs an is_follow flag with a
 * StudioEntity holding a LevelEntity. Keys are matched to field names, and no value is derived. It
 * mirrors MyAttentionStudioList except for the is_follow flag and a string studio_id, and its
 * nested classes are separate types.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class StudioList extends Model {

    /**
     * Copied from the JSON key of the same name, or 0 if absent; this class never reads it.
     */
    private int is_end_page;
    private String last_cursor;
    private List<StudiosEntity> studios;

    /**
     * Builds its own Gson. Null or empty input gives null, and malformed JSON throws.
     */
    public static StudioList getStudioList(String json){
        return new Gson().fromJson(json, StudioList.class);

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

        /**
         * Sits on the wrapper, not on the studio, and reads as 0 when the key is missing.
         */
        private int is_follow;
        private StudioEntity studio;

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setStudio(StudioEntity studio) {
            this.studio = studio;
        }

        public int getIs_follow() {
            return is_follow;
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
             * A string here, but an int in MyAttentionStudioList.StudioEntity.
             */
            private String studio_id;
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

            public void setStudio_id(String studio_id) {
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

            public String getStudio_id() {
                return studio_id;
            }

            public String getLogo() {
                return logo;
            }

            /**
             * Holds only an icon string; no level number or name is parsed.
             */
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
