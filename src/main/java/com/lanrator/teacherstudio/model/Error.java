/*
 * Holds a failure reply in four fields, data, param, type and message, which getError fills from
 * JSON. StudioListRequestCallback receives one in onFailure together with a separate int code and
 * passes both on to the fragment.
 */
package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

/**
 * Body of a failed request, parsed by Gson; an order or sign-in refusal carries the activity's
 * state in the nested data object.
 */
public class Error extends Model {
    /**
     * Null whenever the failure body has no data object, so getData() must be checked before
     * reading status or order fields.
     */
    private DataEntity data;
    private String param;
    private String type;
    private String message;

    /**
     * Malformed JSON makes Gson throw here rather than return an Error.
     */
    public static Error getError(String json) {
        return new Gson().fromJson(json, Error.class);
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The activity's state: status "0"-"3", order_status 0-2, and order_number, the count signed
     * up.
     */
    public static class DataEntity {
        private int order_status;
        /**
         * Declared String, so a JSON number is read as its text; for example, 12 becomes "12".
         * order_status, by contrast, is an int.
         */
        private String order_number;
        private String status;

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getStatus() {
            return status;
        }
    }
}
