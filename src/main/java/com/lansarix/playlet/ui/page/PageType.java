/*
 * Enum with the two constants MOVIE and AD for typing page entries.
 */
package com.lansarix.playlet.ui.page;

/**
 * 区分好视频和广告投放
 */
public enum PageType {

    MOVIE, AD

}
