/*
 * Holds one message row with its id, text, category, favourite flag and backup text, matching the
 * columns of the Msg table. Only the content can be read back here; the other fields are filled
 * through the constructor or the setters.
 */
package com.veltefen.entity;

import java.io.Serializable;

/**
 * One message; Serializable, since the favourites are saved as a list of these.
 */
public class MessageEntity implements Serializable {
    /**
     * The id stays fixed so that saved favourite lists can still be read; changing it would make
     * lists written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String content;
    private int category;
    private int isFavorite;
    private String backup;

    /**
     * Lets code create an empty message and then fill it field by field through the setters.
     */
    public MessageEntity() {
    }

    public MessageEntity(int id, String content, int category, int isFavorite, String backup) {
        this.id = id;
        this.content = content;
        this.category = category;
        this.isFavorite = isFavorite;
        this.backup = backup;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }
}
