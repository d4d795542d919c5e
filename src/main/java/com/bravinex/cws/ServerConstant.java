/*
 * Holds parameter names for the username and password, plus a namespace prefix and URI that share
 * one value.
 */
package com.bravinex.cws;

public class ServerConstant {

    public static final String AUTHENTICATION_PARAM_USERNAME = "chsusername";
    public static final String AUTHENTICATION_PARAM_PASSWORD = "chspassword";
    public static final String NAMESPACE_PREFIX = "chs";
    public static final String NAMESPACE_URI = "chs";

}
