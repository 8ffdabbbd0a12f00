package com.dorsalia.videomakerreverse;

/**
 * One row of the left menu: an icon resource and its title.
 */
public class LeftMenuList {
    private int icon;
    private String title;

    public LeftMenuList(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
