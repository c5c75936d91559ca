/*
 * Pairs an id with the value that a table cell stores, and shows a caption looked up by that id in
 * a bundle shared by all instances, falling back to the id.
 */
package com.briteria.sol1.swing;

import java.io.Serializable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class CellValueCandidate implements Serializable {
	private Object id;
	private Object object;
	
 	protected static ListResourceBundle res;
	
	public CellValueCandidate(Object id,Object object){
		this.id=id;
		this.object=object;
	}
	
	public Object getId(){
		return id;
	}
	public String getCaption(){
		String caption=null;	
		if(res!=null){
			try{
				// A missing key leaves caption null, so the id itself is shown.
				caption=res.getString((String)getId());
			}catch(Exception e){	
			}
		}
		if(caption==null) caption=(String)getId();

		return caption;

	}
	public Object getObject(){
		return object;
	}
	public String toString(){
		return getCaption();
	}
	
	public static void loadResource(String className, Locale locale){
		  res = (ListResourceBundle)
		         ResourceBundle.getBundle(className, locale);
	}
	
	
}
