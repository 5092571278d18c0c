/*
 * Gson model of the lookup lists used to fill the filter popups. It holds stages with subjects,
 * studio types, sort types, regions with their own stages, activity types, levels, and begin-time
 * intervals. getBaseData parses the reply. The select listeners in the fragment package read these
 * lists at popup row minus one, because row 0 is the "all" entry, so row n maps to list index n -
 * 1.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

import java.util.List;

public class BaseData extends Model {
    /**
     * Top-level stages, each with a subjects list. These are distinct from the StageEntity lists
     * held per region in regions.
     */
    private List<StagesEntity> stages;
    /**
     * StudioTypeSelectListener reads index type - 1 here for both the type id and the has_stage
     * flag.
     */
    private List<StudioTypesEntity> studio_types;
    /**
     * SortSelectListener maps position p to sort_types.get(p - 1). With an empty or missing list,
     * p = 1 throws instead of returning an id.
     */
    private List<SortTypesEntity> sort_types;
    /**
     * RegionSelectListener reads regions.get(type - 1) and then that region's stages.get(subType -
     * 1). For example, type 2 with subType 3 gives regions[1].stages[2].
     */
    private List<RegionsEntity> regions;
    private List<ActivityTypesEntity> activity_types;
    private List<LevelsEntity> levels;
    private List<BeginTimeIntervalsEntity> begin_time_intervals;

    /**
     * A fresh Gson per call; unknown keys in the reply are ignored, and missing lists stay null.
     */
    public static BaseData getBaseData(String json) {
        return new Gson().fromJson(json, BaseData.class);
    }

    public List<StagesEntity> getStages() {
        return stages;
    }

    public void setStages(List<StagesEntity> stages) {
        this.stages = stages;
    }

    public void setStudio_types(List<StudioTypesEntity> studio_types) {
        this.studio_types = studio_types;
    }

    public void setSort_types(List<SortTypesEntity> sort_types) {
        this.sort_types = sort_types;
    }

    public void setRegions(List<RegionsEntity> regions) {
        this.regions = regions;
    }

    public void setActivity_types(List<ActivityTypesEntity> activity_types) {
        this.activity_types = activity_types;
    }

    public void setLevels(List<LevelsEntity> levels) {
        this.levels = levels;
    }

    public void setBegin_time_intervals(List<BeginTimeIntervalsEntity> begin_time_intervals) {
        this.begin_time_intervals = begin_time_intervals;
    }

    public List<StudioTypesEntity> getStudio_types() {
        return studio_types;
    }

    public List<SortTypesEntity> getSort_types() {
        return sort_types;
    }

    public List<RegionsEntity> getRegions() {
        return regions;
    }

    public List<ActivityTypesEntity> getActivity_types() {
        return activity_types;
    }

    public List<LevelsEntity> getLevels() {
        return levels;
    }

    public List<BeginTimeIntervalsEntity> getBegin_time_intervals() {
        return begin_time_intervals;
    }

    public static class StagesEntity {
        private String stage_id;
        private List<SubjectsEntity> subjects;
        private String name;

        public void setStage_id(String stage_id) {
            this.stage_id = stage_id;
        }

        public void setSubjects(List<SubjectsEntity> subjects) {
            this.subjects = subjects;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStage_id() {
            return stage_id;
        }

        public List<SubjectsEntity> getSubjects() {
            return subjects;
        }

        public String getName() {
            return name;
        }

        public static class SubjectsEntity {
            private String subject_id;
            private String name;

            public void setSubject_id(String subject_id) {
                this.subject_id = subject_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubject_id() {
                return subject_id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Gson maps by field name, so the JSON key is studio_type_id even though the accessors are
     * named studio_types_id.
     */
    public static class StudioTypesEntity {

        private String studio_type_id;
        /**
         * This string is what StudioTypeSelectListener passes to regionTab.setHasStage when a
         * concrete type is picked.
         */
        private String has_stage;
        private String name;

        public void setStudio_types_id(String studio_type_id) {
            this.studio_type_id = studio_type_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHas_stage(String has_stage) {
            this.has_stage = has_stage;
        }

        public String getStudio_types_id() {
            return studio_type_id;
        }

        public String getName() {
            return name;
        }

        public String getHas_stage() {
            return has_stage;
        }
    }

    public static class SortTypesEntity {
        private String sort_type_id;
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public void setSort_type_id(String sort_type_id) {
            this.sort_type_id = sort_type_id;
        }

        public String getName() {
            return name;
        }

        public String getSort_type_id() {
            return sort_type_id;
        }
    }

    /**
     * Each region carries its own StageEntity list. RegionSelectListener reads it only when
     * subType is above 0 and the region tab's has_stage flag is not "0".
     */
    public static class RegionsEntity {
        private String region_id;
        private String name;
        private List<StageEntity> stages;

        public List<StageEntity> getStages() {
            return stages;
        }

        public void setStages(List<StageEntity> stages) {
            this.stages = stages;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getName() {
            return name;
        }
    }
    /**
     * A region's stage holds only an id and a name, unlike StagesEntity, which also lists
     * subjects.
     */
    public static class StageEntity {
        private String stage_id;
        private String name;

        public String getStage_id() {
            return stage_id;
        }

        public void setStage_id(String stage_id) {
            this.stage_id = stage_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Id and name pairs for activity types; the id is kept as a string.
     */
    public static class ActivityTypesEntity {
        private String activity_type_id;
        private String name;

        public void setActivity_type_id(String activity_type_id) {
            this.activity_type_id = activity_type_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActivity_type_id() {
            return activity_type_id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Levels carry an icon string in addition to the id and name.
     */
    public static class LevelsEntity {
        private String level_id;
        private String name;
        private String icon;

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLevel_id() {
            return level_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Id and name pairs for begin-time intervals, stored as strings like the other lookup ids.
     */
    public static class BeginTimeIntervalsEntity {
        private String begin_time_interval_id;
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public void setBegin_time_interval_id(String begin_time_interval_id) {
            this.begin_time_interval_id = begin_time_interval_id;
        }

        public String getName() {
            return name;
        }

        public String getBegin_time_interval_id() {
            return begin_time_interval_id;
        }
    }
}
