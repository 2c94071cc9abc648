/*
 * Shared names for the dictionary database, its table and columns, plus the contract for turning
 * parallel category and definition lists into one string and back into Words.
 */
package com.calmelia.cnsc.aslguide;

import com.calmelia.cnsc.aslguide.dictionary.Words;

import java.util.List;

/**
 * App helper.
 */
public interface AppHelper {

  /**
   * Separator markers placed in the single flattened string that definitionBuilder returns.
   */
  String END_SEPARATOR = "<br>";
  String INNER_SEPARATOR = "<inbr>";

  String DATABASE_NAME = "dictionary.db";
  String DATABASE_TABLE_NAME = "tbl_words";

  String COLUMN_WORD = "word";
  String COLUMN_DEFINITION = "definition";

  Words definitionReBuilder(String wordId, String definition);

  String definitionBuilder(List<String> lexicalCategories, List<List<String>> definitions);
}
