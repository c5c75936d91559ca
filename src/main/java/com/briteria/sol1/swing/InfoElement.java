/*
 * Describes one item by id: its caption, its tooltip, and a template TableCell with default
 * required and editable flags. Captions and tooltips are looked up first in static bundles shared
 * by all instances, then in per-instance StringMultiLocale overrides. If neither has them, they
 * fall back to the id marked "(Unlocalized)". getDefaultTableCell hands out fresh copies of the
 * template, and equality and hash use the id only.
 */
package com.briteria.sol1.swing;

import com.briteria.sol1.lang.StringMultiLocale;

import java.io.FileWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class InfoElement implements Serializable {
	// 基本情報
	private String id;
	private String className;
	private TableCell defaultTableCell;
	private boolean defaultRequired;
	private boolean defaultEditable;
	// ユーザ側がカスタマイズした情報
	private StringMultiLocale customCaption, customToolTip;

	/**
	 * Static fields are not serialized, so each process must set these before any lookup can find
	 * something.
	 */
	public static transient ResourceBundle captionResource;
	public static transient ResourceBundle toolTipResource;

	public InfoElement(String id,
			String className,
			TableCell defaultTableCell,
			boolean required,
			boolean editable){

			this.id = id;
			this.className = className;
			this.defaultTableCell = defaultTableCell;
			setDefaultRequired(required);
			setDefaultEditable(editable);

	}
	
	/**
	 * IDを取得します
	 * @return ID
	 */
	public String getID(){
		return this.id;
	}
	
	/**
	 * IDを設定します
	 * @param id 設定するID
	 */
	public void setID(String id){
		this.id = id;
	}
	
	public static void setCaptionResource(ResourceBundle listResource){
		captionResource = listResource;		
	}

	public static void setToolTipResource(ResourceBundle listResource) {
		toolTipResource = listResource;
	}

	public String getCaption(){
		String caption = null;
		try {
			// An unset bundle throws NullPointerException here, which is caught and handled like a
			// missing key.
			caption = captionResource.getString(id);
		} catch (MissingResourceException e) {
		} catch (NullPointerException e) {
		}
			
		if(caption == null){
			if (customCaption != null){
				// The result can still be null when the override has no default string and no
				// entry for the default locale.
				caption = customCaption.getLocalString();
			} else {
					caption = getID() + "(Unlocalized)";
					// 未翻訳のIDをファイルに記録する
					try{
						// Appends the id to unlocalized.txt in the working directory on every such
						// call, so repeated lookups record the same id again.
						FileWriter fw = new FileWriter("unlocalized.txt", true);
						fw.write(id + "\r\n");
						fw.flush();
						fw.close();						
					} catch (Exception ex){ex.printStackTrace();}
			}
		}

		return caption;
	}

	public String getToolTipText() {
		String toolTip = null;
		try {
			toolTip = toolTipResource.getString(id);
		} catch (MissingResourceException e) {
		} catch (NullPointerException e) {
		}

		if(toolTip == null){
			if (customToolTip != null){
				toolTip = customToolTip.getLocalString();
			} else {
					toolTip = getID() + "(Unlocalized)";
			}
		} 
		return toolTip;
	}
	
	public String getClassName() {
		return (className);
	}

	public void setCustomCaption(Locale locale, String str) {
		// Created on first use; an English entry becomes the override's default string.
		if (customCaption == null) customCaption = new StringMultiLocale();
		customCaption.putLocalString(locale, str);
	}
	
	public void setCustomCaption(StringMultiLocale str) {
		customCaption = str;
	}
	
	public StringMultiLocale getCustomCaption() {
		return (customCaption);
	}
	
	public void setCustomToolTipText(Locale locale, String str) {
		if (customToolTip == null) customToolTip = new StringMultiLocale();
		customToolTip.putLocalString(locale, str);
	}

	public void setCustomToolTipText(StringMultiLocale str) {
		customToolTip = str;
	}

	public StringMultiLocale getCustomToolTipText() {
		  return (customToolTip);
	}
	
	public TableCell getDefaultTableCell() {
		TableCell cell = null;
		
		if (defaultTableCell != null) {
			// Each call returns a new copy that carries this element's defaults and a reference
			// back to it; the result is null when no template is set.
			cell = (TableCell)defaultTableCell.clone();
			cell.setRequired(defaultRequired);
			cell.setEditable(defaultEditable);
			cell.setId(this);
		}
		
		return (cell);
	}
	
	public void setDefaultTableCell(TableCell cell){
		this.defaultTableCell = cell;
	}


// /////////////////////////////////////////////////////////////////////////////
// from Object class
// /////////////////////////////////////////////////////////////////////////////

	public String toString() {
		String str = getCaption();
		// Covers a null or empty caption, which getCaption can return through an override.
		if (str == null || str.length() == 0) {
			str = getID() + "(Unlocalized)";
		}
		return str;
	}
	
	public int hashCode() {
		// The id must not be null, or hashing and equals fail.
		return getID().hashCode();
	}

	public boolean equals(Object obj) {
		boolean answer = false;
		if (obj instanceof InfoElement) {
			InfoElement ie = (InfoElement)obj;
			if (ie.getID().equals(this.getID())) {
				answer = true;
			}
		}
		return(answer);
	}
	
	public void setDefaultRequired(Boolean b){
		// A null argument throws NullPointerException when it is unboxed.
		this.defaultRequired = b.booleanValue();
	}
	
	public void setDefaultRequired(boolean newDefaultRequired) {
		defaultRequired = newDefaultRequired;
	}
	public boolean isDefaultRequired() {
		return defaultRequired;
	}
	public void setDefaultEditable(boolean newDefaultEditable) {
		defaultEditable = newDefaultEditable;
	}
	public boolean isDefaultEditable() {
		return defaultEditable;
	}
}
