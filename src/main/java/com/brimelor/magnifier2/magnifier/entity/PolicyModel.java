/*
 * Plain data holder for a reply: a status code, a message, and a nested obj carrying privContent
 * text.
 */
package com.brimelor.magnifier2.magnifier.entity;

public class PolicyModel {
    public int code;
    public String msg;
    public Obj obj;

    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;

    public static class Obj {
        public String privContent;
    }
}
