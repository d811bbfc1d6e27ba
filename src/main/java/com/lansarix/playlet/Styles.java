package com.lansarix.playlet;

/**
 * Attribute sets read by the app's own views.
 */
public final class Styles {

    public static final class ForegroundStyleable {
        /** Index 0: the drawable drawn over the view's content. */
        public static final int[] foregroundAttrs = {android.R.attr.foreground};
    }
}
