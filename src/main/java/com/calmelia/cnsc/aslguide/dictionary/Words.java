/*
 * Gson root model of a dictionary result: the JSON object's "Words" array becomes this list, which
 * is null when the key is absent.
 */
package com.calmelia.cnsc.aslguide.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The words a dictionary lookup returns.
 */
public class Words {

    @SerializedName("Words")
    @Expose
    private List<Word> words = null;

    public List<Word> getWords() {
        return words;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }

}
