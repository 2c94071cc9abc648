/*
 * Holds the three course levels Gson reads from the JSON keys "Basic", "Proficient" and "Mastery",
 * each kept as a list and reached through plain getters and setters.
 */
package com.calmelia.cnsc.aslguide.learnaslv2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LearnASL {

    /**
     * Each list stays null, not empty, when its key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("Basic")
    @Expose
    private List<Basic> basic = null;
    @SerializedName("Proficient")
    @Expose
    private List<Proficient> proficient = null;
    @SerializedName("Mastery")
    @Expose
    private List<Mastery> mastery = null;

    public List<Basic> getBasic() {
        return basic;
    }

    public void setBasic(List<Basic> basic) {
        this.basic = basic;
    }

    public List<Proficient> getProficient() {
        return proficient;
    }

    public void setProficient(List<Proficient> proficient) {
        this.proficient = proficient;
    }

    public List<Mastery> getMastery() {
        return mastery;
    }

    public void setMastery(List<Mastery> mastery) {
        this.mastery = mastery;
    }

}
