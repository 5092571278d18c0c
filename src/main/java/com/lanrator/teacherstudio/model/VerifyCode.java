/*
 * Parses a JSON reply holding one verify_code string through Gson; the getter returns it as read,
 * or null if absent.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

public class VerifyCode extends Model{

    private String verify_code;

    public static VerifyCode getVerfyCode(String json){
        return new Gson().fromJson(json, VerifyCode.class);
    }
    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getVerify_code() {
        return verify_code;
    }
}
