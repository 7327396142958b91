/*
 * Reply shape with public fields: status code, message and a nested object carrying the
 * privContent string.
 */
package com.talvivio.talvivio.kbdwry.entity;

public class PolicyModel {

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code;
    public String msg;

    public Obj obj;
    public static class Obj{
        public String privContent;

    }

}
