/*
 * Read-only holder of an API answer: a numeric code, a message and a nested object carrying the
 * page address. Only getters are declared.
 */
package com.talvivio.talvivio.kbdwry.entity;

/**
 * Answer of api/getPolicyInfo; obj.pageUrl names the policy page.
 */
public class PolicyInfoModel {
    private int code;
    private String msg;
    /**
     * Stays null until something fills it, so a caller reaching pageUrl goes through a possibly
     * null Obj.
     */
    private Obj obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }

}
