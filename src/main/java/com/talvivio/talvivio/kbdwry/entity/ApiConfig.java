/*
 * One base address plus two relative endpoint paths, joined by plain concatenation because only
 * the base carries the slash.
 */
package com.talvivio.talvivio.kbdwry.entity;

public class ApiConfig {


    public static final String baseUrl="http://api.example/m/";
    public static final String queryConfigByKey="api/queryConfigByKey";
    public static final String getPolicyInfo="api/getPolicyInfo";

}
