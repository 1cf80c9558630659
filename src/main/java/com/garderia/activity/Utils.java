/*
 * Holds two static strings for use elsewhere: the privacy-policy address and developer account
 * name.
 */
package com.garderia.activity;

public class Utils {
    public final static String Privacy_policy = "https://docs.example/privacy-policy";
    public static String DEV_ACC_NAME="Example Studio";
}
