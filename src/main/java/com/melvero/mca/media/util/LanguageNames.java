package com.melvero.mca.media.util;

import java.util.Locale;

/**
 * Turns language codes into names for track lists.
 */
public final class LanguageNames {

    private LanguageNames() {
    }

    /**
     * The name in the device language with a capital first letter, e.g. "es" gives "Spanish" on an
     * English device. Null stays null; an unknown code is returned as it is.
     */
    public static String toDisplayName(String language) {
        if (language == null || language.isEmpty()) {
            return language;
        }
        Locale locale = new Locale(language);
        String name = locale.getDisplayLanguage();
        if (name.isEmpty() || name.equals(locale.getLanguage())) {
            return language;
        }
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
}
