/*
 * Plain holder for one drawer entry's title, position, count and MenuStyle, with a getter and
 * setter for each field and no checks, so any int and a null style are accepted.
 */
package com.lansarix.playlet.ui.drawer;

public class DrawerMenuItem {

    private String title;
    private int position;
    private int count;
    /**
     * A null style is distinct from the MenuStyle.NULL constant.
     */
    private MenuStyle style;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MenuStyle getStyle() {
        return style;
    }

    public void setStyle(MenuStyle style) {
        this.style = style;
    }
}
