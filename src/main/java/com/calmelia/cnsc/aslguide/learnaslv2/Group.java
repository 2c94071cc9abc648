package com.calmelia.cnsc.aslguide.learnaslv2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one group of a course level: its id, name, icon and the items it holds.
 */
public class Group {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Ico")
    @Expose
    private String ico;
    @SerializedName("Content")
    @Expose
    private List<Content> content = null;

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

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

}
