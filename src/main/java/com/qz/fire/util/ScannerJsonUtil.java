/*
 * Turns any object into JSON through one shared Gson instance, which is thread-safe and can be
 * reused.
 */
package com.qz.fire.util;

import com.google.gson.Gson;

/**
 * 对象转JSON, through Gson.
 */
public class ScannerJsonUtil {

    private static final Gson GSON = new Gson();

    public static String getJson(Object object) {
        return GSON.toJson(object);
    }
}
