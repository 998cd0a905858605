/*
 * Shows the upgrade checker's three status messages in English or Spanish, depending on the
 * device's microedition.locale property. The constructor picks the language index once, and
 * getText maps a message id to that language's entry in the matching array.
 */
package com.sonyericsson.toctoc.midlet;

public class Locale {
    private int locale;

    /**
     * Each message array holds the English text at index 0 and the Spanish text at index 1,
     * matching the index the constructor sets, so a new language needs an entry in every array.
     */
    private static final String[] checkingMessage = {
        "Checking for an updated version of toc toc. Any data " +
            "traffic related to the upgrade of this application will " +
            "be free of charge.",
        "Buscando una versión actualizada de toc toc. La descarga " +
            "de la aplicación actualizada es gratuita."
    };

    private static final String[] notAvailableMessage = {
        "There is no updated version of toc toc available at the " +
            "moment. Please try again later.",
        "toc toc todavía no está disponible para tu móvil. Por " +
            "favor, inténtalo de nuevo los próximos días."
    };

    private static final String[] roamingMessage = {
        "Sorry! Downloading of the update is only available when " +
            "you are in your home network. Please try again when " +
            "you are not roaming.",
        "Lo sentimos, la descarga de la actualización sólo está " +
            "disponible cuando estás bajo cobertura telered. Por " +
            "favor, vuelve a intentarlo cuando no estés en el " +
            "extranjero."
    };

    /**
     * These are message ids for getText, and each one picks one of the three arrays rather than an
     * index into it.
     */
    public static final int CHECKING = 0;
    public static final int NOTAVAIL = 1;
    public static final int ROAMING  = 2;

    /**
     * A locale starting with "en", such as "en-US", selects index 0, and any other value, such as
     * "es-ES" or "fr", falls back to Spanish at index 1.
     */
    public Locale () {
        String loc = System.getProperty ("microedition.locale");
        if (loc.startsWith ("en")) {
            locale = 0;
        } else {
            locale = 1;
        }
    }

    public String getText (int id) {
        switch (id) {
        case CHECKING:
            return checkingMessage[locale];
        case NOTAVAIL:
            return notAvailableMessage[locale];
        case ROAMING:
            return roamingMessage[locale];
        }
        // Ids other than CHECKING, NOTAVAIL and ROAMING fall through the switch and return null.
        return null;
    }
}
