/*
 * Tells the section grouper which FMIType section a position belongs to and whether two positions
 * share one.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

/**
 * Groups an ArrayList of positions by FMIType.
 */
public class PositionSectionAdapter extends SectionGrouper<FMIType, Position> {
    @Override
    protected FMIType getSection(Position sampleObject) {
        return sampleObject == null ? null : sampleObject.getType();
    }

    @Override
    protected boolean isSameSection(Position o1, Position o2) {
        // Two nulls share a section; a null and a non-null never do.
        if (o1 == null) {
            return o2 == null;
        } else if (o2 == null) {
            return false;
        }
        return o1.getType().equals(o2.getType());
    }
}
