package com.eldevex.icelibs.ui.adapter.section;

/**
 * An enum to determine if the adapter should display a section title or an item
 */
public enum SectionAdapterRowType {
	/** The section header/title */
	TITLE,
	/** The actual item within the section */
	ITEM
}
