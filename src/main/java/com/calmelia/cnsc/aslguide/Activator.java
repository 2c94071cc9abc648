/*
 * Gson model of a key record with export flag and creation-date fields, all kept as strings and
 * read or written only through accessors.
 */
package com.calmelia.cnsc.aslguide;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activator {

  /**
   * Expose and SerializedName map the capitalised JSON keys onto these fields.
   */
  @SerializedName("Key")
  @Expose
  private String key;

  @SerializedName("EnableExport")
  @Expose
  private String EnableExport;

  @SerializedName("DateCreated")
  @Expose
  private String DateCreated;

  String getEnableExport() {
    return EnableExport;
  }

  void setEnableExport(String enableExport) {
    EnableExport = enableExport;
  }


  String getDateCreated() {
    return DateCreated;
  }

  void setDateCreated(String dateCreated) {
    DateCreated = dateCreated;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

}
