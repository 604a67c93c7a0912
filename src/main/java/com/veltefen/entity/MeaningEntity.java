/*
 * Pairs an image reference string with its content text; the constructor sets both, and the
 * setters can replace them later.
 */
package com.veltefen.entity;

public class MeaningEntity {
    private String meaning_img;
    private String meaning_content;

    public String getMeaning_img() {
        return meaning_img;
    }

    public void setMeaning_img(String meaning_img) {
        this.meaning_img = meaning_img;
    }

    public String getMeaning_content() {
        return meaning_content;
    }

    public void setMeaning_content(String meaning_content) {
        this.meaning_content = meaning_content;
    }

    public MeaningEntity(String img, String content) {
        this.meaning_img = img;
        this.meaning_content = content;
    }

}
