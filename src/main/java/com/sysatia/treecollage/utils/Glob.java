/*
 * Holds app-wide settings as non-final statics. The two base URLs come from system properties read
 * once when the class loads, with the given defaults when a property is absent.
 */
package com.sysatia.treecollage.utils;

public class Glob {

    /** This app's id at the app-list server. */
    public static String appID = "treecollage";

    /** Base URL of the app-list server; a run points it at this machine. */
    public static String appListUrl = System.getProperty("treecollage.appListUrl", "http://localhost:8080/");

    /** Base URL of the app icons that the app list names; a run points it at this machine. */
    public static String appImageUrl = System.getProperty("treecollage.appImageUrl", "http://appcatalog.example/images/");
}
