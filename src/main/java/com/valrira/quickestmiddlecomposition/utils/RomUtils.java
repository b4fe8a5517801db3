package com.valrira.quickestmiddlecomposition.utils;

import android.os.Build;

public class RomUtils {

    /**
     * Xiaomi's system picks pictures only through ACTION_GET_CONTENT.
     */
    public static boolean isSpecialRom() {
        // Case is ignored, so "Xiaomi" and "XIAOMI" both match.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
