package com.dorritro.framework.util;

/**
 * Small checks on values.
 */
public class FP {

    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
