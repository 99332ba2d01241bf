package com.callalio.hzhomewok.basemodule.bean;

/**
 * The gateway's answer head: a business code (1200 is success) and its message.
 */
public class GateWayResultBaseBean {
    /**
     * Compare with 1200 for success; on other codes the message holds the text to show.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
