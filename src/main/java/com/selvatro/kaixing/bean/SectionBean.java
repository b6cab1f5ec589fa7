/*
 * Pairs a string title with an int section index; both fields are public and mirrored by getters
 * and setters, and the index reads 0 until set.
 */
package com.selvatro.kaixing.bean;

public class SectionBean {
    public String title;
    public int sectionIndex;

    public int getSectionIndex() {
        return sectionIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
