/*
 * Root object that Gson maps from JSON whose top-level key is "Learn_ASL", holding all course data
 * as one LearnASL value.
 */
package com.calmelia.cnsc.aslguide.learnaslv2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Course {

    @SerializedName("Learn_ASL")
    @Expose
    private LearnASL learnASL;

    public LearnASL getLearnASL() {
        return learnASL;
    }

    public void setLearnASL(LearnASL learnASL) {
        this.learnASL = learnASL;
    }

}
