/*
 * Gson model for one word of a dictionary result, mapped from and to JSON under the keys "Word"
 * and "Entries".
 */
package com.calmelia.cnsc.aslguide.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One dictionary word and its entries, one entry per lexical category.
 */
public class Word {

    @SerializedName("Word")
    @Expose
    private String word;
    /**
     * Stays null when the JSON has no "Entries" key.
     */
    @SerializedName("Entries")
    @Expose
    private List<Entry> entries = null;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

}
