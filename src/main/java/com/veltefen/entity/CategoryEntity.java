package com.veltefen.entity;

/**
 * One category of messages: its id, the name shown, the asset file that holds its messages and
 * the words that the search matches.
 */
public class CategoryEntity {
    private int id;
    private String description;
    private String fileName;
    /**
     * The words the search looks for a keyword in; a search for "Romance" selects the category
     * whose keys hold it.
     */
    private String searchKeys;

    /**
     * Keeps the four values as given, with no check, so a null name or key string reaches every
     * reader.
     */
    public CategoryEntity(int id, String description, String fileName, String searchKeys) {
        this.id = id;
        this.description = description;
        this.fileName = fileName;
        this.searchKeys = searchKeys;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSearchKeys() {
        return searchKeys;
    }
}
