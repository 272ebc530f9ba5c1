package com.eldevex.icelibs.ui.adapter.section;

/**
 * This is not a direct reference to a row in the list, but rather
 * the section (by index), row type and located row (by index) within the section
 */
public class SectionRow {
	private final SectionAdapterRowType type;
	private final int sectionIndex;
	private final int rowIndex;

	/**
	 * Holds indices only, which point into the section list they were computed from.
	 */
	public SectionRow(SectionAdapterRowType type, int sectionIndex, int rowIndex) {
		this.type = type;
		this.sectionIndex = sectionIndex;
		this.rowIndex = rowIndex;
	}

	public SectionAdapterRowType getType() {
		return type;
	}

	public int getSectionIndex() {
		return sectionIndex;
	}

	public int getRowIndex() {
		return rowIndex;
	}
}
