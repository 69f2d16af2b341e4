/*
 * Server base address plus endpoint paths; the base ends in a slash, so each path appends
 * directly.
 */
package com.brimelor.magnifier2.magnifier.entity;

public class ApiConfig {
    public static final String baseUrl = "http://203.0.113.10/m/";
    public static final String getPolicy = "api/getPolicy";
    public static final String queryConfigByKey = "api/queryConfigByKey";

}
