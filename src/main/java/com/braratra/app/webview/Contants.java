/*
 * Groups two fixed string constants with two static URL fields that start empty.
 */
package com.braratra.app.webview;

public class Contants {
    public static final String CODE = "hw-hxq";
    public static final String MYIP = "http://203.0.113.10:8081";
        public static String Url = "";
    public static String Home_Url = "";
}
