/*
 * Holds one shared constant, save_cache, whose value is the string "cache".
 */
package com.base.util;

public class FileManager {
    public static final String save_cache = "cache";
}
