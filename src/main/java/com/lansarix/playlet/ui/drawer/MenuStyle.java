package com.lansarix.playlet.ui.drawer;

/**
 * Define Menu display style
 */
public enum MenuStyle {

    /**
     * NULL is an ordinary constant here, distinct from a null reference.
     */
    GRAY, WHITE, NULL;

}
