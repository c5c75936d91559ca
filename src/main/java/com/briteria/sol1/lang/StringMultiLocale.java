/*
 * Keeps one text in several locales: a default string plus a table of strings for other locales,
 * with a shared resource bundle, keyed by the default string, as a fallback. Callers fill it with
 * putLocalString and read it with getLocalString. Equality and hash depend only on the default
 * string, while clone also copies the table.
 */
package com.briteria.sol1.lang;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class StringMultiLocale implements Cloneable,Serializable {
  private String defaultString;
  private Hashtable supportedTable;
  /**
   * Static, so one bundle serves every instance and is not part of the serialized state.
   */
  private static ResourceBundle  fixedResource; // 固定のリソース文字列

  //////////////////// コンストラクタ　スタート ////////////////////
  public StringMultiLocale() {
    this(null);
  }
  
  public StringMultiLocale(String defaultString) {
    this.defaultString = defaultString;
    this.supportedTable = new Hashtable();
  }
  //////////////////// コンストラクタ　エンド ////////////////////
  
  //////////////////// メンバ・メソッド　スタート ////////////////////
  public void putLocalString(Locale locale, String localString) {
    // Only a locale equal to Locale.ENGLISH replaces the default string; Locale.US carries a
    // country, so it is not equal and goes into the table.
    if (locale.equals(Locale.ENGLISH)) {
      setDefaultString(localString);
    } else {
      supportedTable.put(locale, localString);
    }
  }
  
  public String getLocalString() {
    return(getLocalString(Locale.getDefault()));
  }
  
  public String getLocalString(Locale locale) {
    // The lookup order is the exact table entry, then the shared bundle with the default string as
    // key, then the default string itself. Example: with default "OK", no table entry and a bundle
    // that maps "OK" to "Valider", the result is "Valider"; without a bundle it is "OK".
    String localString = (String)supportedTable.get(locale);
    if (localString == null) {
      if(fixedResource != null && defaultString != null){
        try{
          localString = fixedResource.getString(defaultString);
        }catch(MissingResourceException ex){
          localString = null;
        }
      }
    }

    if (localString == null) {
      localString = defaultString;
    }

    return (localString);
  }
  
  public boolean isValid() {
    boolean valid = false;
    if ((defaultString != null) && (defaultString.length() > 0)) {
      valid = true;
    }
    return (valid);
  }
  
  public Hashtable getSupportedTable() {
    return (supportedTable);
  }
  
  public String getDefaultString() {
    return (defaultString);
  }
  
  public void setDefaultString(String defaultString) {
    this.defaultString = defaultString;
  }
  //////////////////// メンバ・メソッド　エンド ////////////////////

  //////////////////// static メソッド　スタート ////////////////////
	public static void setFixedResouce(ResourceBundle resource){
		fixedResource = resource;
	}
  //////////////////// static メソッド　エンド ////////////////////

  //////////////////// 制約項目 スタート ////////////////////
  public Object clone() {
    StringMultiLocale newObject = new StringMultiLocale(getDefaultString());
    // The copy gets its own table, so later puts on either object do not affect the other, though
    // the strings in it are shared.
    newObject.supportedTable = (Hashtable)supportedTable.clone();
    return(newObject);
  }

  public boolean equals(Object o2) {
    boolean answer = false; 
    if (o2 instanceof StringMultiLocale) {
      StringMultiLocale str2 = (StringMultiLocale)o2;
      if (str2.getDefaultString() == null ? getDefaultString() == null
          : str2.getDefaultString().equals(getDefaultString())) { 
        answer = true;
      }
    }
    return answer;
  }  

  /**
   * Equal instances have equal default strings, so the hash is the default string's.
   */
  public int hashCode() {
    return (defaultString == null ? 0 : defaultString.hashCode());
  }
	
  public String toString() {
    return (getDefaultString());
  }
  //////////////////// 制約項目 エンド ////////////////////
}
