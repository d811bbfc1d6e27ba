/*
 * Mutable pair of a filter name and a display mode; mode starts as MODE_LIST and setMode stores
 * any int given without checking it against MODE_LIST or MODE_GRID.
 */
package com.lansarix.playlet.ui.page;

public class PageFilter {

    /**
     * 列表模式
     */
    public static final int MODE_LIST = 1;

    /**
     * 网格模式
     */
    public static final int MODE_GRID = 2;

    /**
     * 过滤条件名称
     */
    private String name;

    /**
     * 该过滤条件下的展示模式
     */
    private int mode = MODE_LIST;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
