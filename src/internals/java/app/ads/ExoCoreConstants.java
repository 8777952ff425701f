/*
 * Holds the constant name "goog.exo.core", assigned in a static initializer.
 */
package app.ads;

import java.util.HashSet;

public final class ExoCoreConstants {
    public static final String EXO_CORE_NAME;

    static {
        new HashSet<>();
        EXO_CORE_NAME = "goog.exo.core";
    }
}
