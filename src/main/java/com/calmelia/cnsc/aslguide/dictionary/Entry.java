/*
 * Gson model for one entry of a dictionary result. The SerializedName and Expose annotations map
 * the capitalised JSON keys "LexicalCategory" and "Definition" onto these fields, with one string
 * per definition.
 */
package com.calmelia.cnsc.aslguide.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One lexical category of a word, such as "noun", with its definitions.
 */
public class Entry {

    @SerializedName("LexicalCategory")
    @Expose
    private String lexicalCategory;
    /**
     * Stays null when the JSON entry has no "Definition" key.
     */
    @SerializedName("Definition")
    @Expose
    private List<String> definition = null;

    public String getLexicalCategory() {
        return lexicalCategory;
    }

    public void setLexicalCategory(String lexicalCategory) {
        this.lexicalCategory = lexicalCategory;
    }

    public List<String> getDefinition() {
        return definition;
    }

    public void setDefinition(List<String> definition) {
        this.definition = definition;
    }

}
