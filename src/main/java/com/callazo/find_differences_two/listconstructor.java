package com.callazo.find_differences_two;

/**
 * One row of Choice_category's list: icon, status image (lock or completion mark, 0 for none),
 * title and text.
 */
public class listconstructor {
    public int icon;
    public int status;
    public String title;
    public String text;

    public listconstructor(int icon, int status, String title, String text) {
        this.icon = icon;
        this.status = status;
        this.title = title;
        this.text = text;
    }
}
