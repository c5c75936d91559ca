package com.briteria.sol1.swing;

/**
 * InfoElement that also carries the tag id of the preference dialog's page it belongs to.
 */
public class InfoElementPreference extends InfoElement {
	private String tagId;

	public InfoElementPreference(String id,
			String className,
			String tagId,
			TableCell defaultTableCell,
			boolean required,
			boolean editable){

			super(id, className, defaultTableCell, required, editable);
			this.tagId = tagId;
	}

	public String getTagId() {
		return tagId;
	}
}
