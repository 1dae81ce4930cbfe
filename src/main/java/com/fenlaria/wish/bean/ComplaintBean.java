package com.fenlaria.wish.bean;

/**
 * Gson target for the reply to a report (iwishapi/complaint/create).
 */
public class ComplaintBean {

    /**
     * Only Gson sets this field, through reflection, because the class has no setters.
     */
    private int errorCode;
    private String reason;

    public int getErrorCode() {
        return errorCode;
    }
}
