/*
 * Gson maps the JSON keys "Id", "Name", "Ico" and "Vid" onto these four string fields. Each field
 * has a setter, and only the name has a getter.
 */
package com.calmelia.cnsc.aslguide.learnaslv2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one item of a group: its id, name, icon and video.
 */
public class Content {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Holds the icon value exactly as the JSON gives it; nothing here interprets it.
     */
    @SerializedName("Ico")
    @Expose
    private String ico;
    @SerializedName("Vid")
    @Expose
    private String vid;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

}
