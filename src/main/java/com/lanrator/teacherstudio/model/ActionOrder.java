package com.lanrator.teacherstudio.model;

import com.google.gson.Gson;

/**
 * Reply to an order request, parsed by Gson; the result state sits in the nested data object.
 */
public class ActionOrder extends Model {
    /**
     * Null when the reply has no data object, so callers must check before reading the order
     * state.
     */
    private DataEntity data;
    private String param;
    private String type;
    private String message;

    public static ActionOrder getActionOrder(String json) {
        return new Gson().fromJson(json, ActionOrder.class);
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
     * Order state after the request; all three are ints and read 0 when absent.
     */
    public static class DataEntity {
        private int order_status;
        private int order_number;
        private int status;

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getOrder_number() {
            return order_number;
        }

        public int getStatus() {
            return status;
        }
    }
}
