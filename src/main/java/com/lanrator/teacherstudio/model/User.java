/*
 * Parses a JSON reply holding an access_token and a user object; getUser hands it to Gson, which
 * fills both by matching keys to field names. The nested UserEntity can also be parsed on its own
 * through getUserEntity.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

public class User extends Model {

    private String access_token;
    private UserEntity user;

    /**
     * Null or empty input yields null, so getAccess_token must not be called on the result
     * unchecked.
     */
    public static User getUser(String json){
        return new Gson().fromJson(json, User.class);
    }
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public String getAccess_token() {
        return access_token;
    }

    public UserEntity getUser() {
        return user;
    }

    public static class UserEntity extends Model{

        private String head;
        /**
         * An int flag read straight from the JSON; absent means 0.
         */
        private int is_studio_member;
        private String user_id;
        private String name;

        /**
         * Parses a bare user object without the token wrapper.
         */
        public static UserEntity getUserEntity(String json){
            return new Gson().fromJson(json, UserEntity.class);
        }
        public void setHead(String head) {
            this.head = head;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
        public void setIs_studio_member(int is_studio_member) {
            this.is_studio_member = is_studio_member;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead() {
            return head;
        }

        public String getUser_id() {
            return user_id;
        }
        public int getIs_studio_member() {
            return is_studio_member;
        }

        public String getName() {
            return name;
        }
    }
}
