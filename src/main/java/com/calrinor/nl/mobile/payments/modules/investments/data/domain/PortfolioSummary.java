/*
 * Builds a parcelable portfolio view from a server position list. Each entry becomes a Position,
 * the positions are grouped by instrument type, each group is sorted by name, and the groups are
 * joined in a fixed type order. A set of all ISINs is collected along the way for fast membership
 * checks. The total is summed from the final list, with each value rounded to two decimals. Only
 * the list, the total and the ISIN set are kept.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PositionListResult;
import com.eldevex.framework.error.exception.ServerDataException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.parcel.ParcelUtils;

public class PortfolioSummary implements Parcelable {
    // region Parcelable implementation

    public static final Creator<PortfolioSummary> CREATOR = new Creator<PortfolioSummary>() {
        public PortfolioSummary createFromParcel(Parcel source) {
            return new PortfolioSummary(source);
        }

        public PortfolioSummary[] newArray(int size) {
            return new PortfolioSummary[size];
        }
    };

    /**
     * Reads total, positions and ISINs in the same order writeToParcel writes them; the two sides
     * must change together.
     */
    protected PortfolioSummary(Parcel in) {
        total = (BigDecimal) in.readSerializable();
        positions = ParcelUtils.readList(in, Position.class);
        isins = ParcelUtils.readSet(in, String.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(total);
        ParcelUtils.writeList(dest, positions);
        ParcelUtils.writeList(dest, isins);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // endregion

    // region Members

    private ArrayList<Position> positions;
    private BigDecimal total;
    /**
     * Holds every ISIN seen while building, with duplicates collapsed; containsIsin answers from
     * it without scanning the positions.
     */
    @NonNull private Set<String> isins;
    // endregion

    // region Constructor

    public PortfolioSummary(PositionListResult positionListResult, String currencyCode, Map<String, String> stockExchanges) throws ServerDataException {
        // Must exist before buildPositionsByType runs, because that method adds to it.
        isins = new HashSet<>();
        HashMap<FMIType, List<Position>> map = this.buildPositionsByType(positionListResult, currencyCode, stockExchanges);
        this.sortAllTypes(map, byPositionName());

        // Sort positions by type, in this order:
        // Stocks, bonds, funds, options, futures, other
        // Within each group, positions are sorted by name.
        positions = new ArrayList<>();
        positions.addAll(map.get(FMIType.STOCK));
        positions.addAll(map.get(FMIType.BOND));
        positions.addAll(map.get(FMIType.FUND));
        positions.addAll(map.get(FMIType.OPTION));
        positions.addAll(map.get(FMIType.FUTURE));
        positions.addAll(map.get(FMIType.OTHER));

        // Computed last because calculateTotal walks the finished positions list.
        total = calculateTotal();
    }

    // endregion

    // region Helpers

    private BigDecimal calculateTotal() {
        // Also sets the field. Each value is rounded half-up to two decimals before it is added,
        // so 10.125 and 2.344 become 10.13 and 2.34, for a total of 12.47; an empty list gives 0.
        total = new BigDecimal(0);
        for (Position position : positions) {
            BigDecimal value = new BigDecimal(position.getValue());
            int roundingMode = BigDecimal.ROUND_HALF_UP;
            int decimals = 2;
            total = total.add(value.setScale(decimals, roundingMode));

        }
        return total;
    }

    private HashMap<FMIType, List<Position>> buildPositionsByType(PositionListResult positionListResult, String currencyCode, Map<String, String> stockExchanges) throws ServerDataException {
        HashMap<FMIType, List<Position>> map = new HashMap<>();
        map.put(FMIType.STOCK, new ArrayList<Position>());
        map.put(FMIType.BOND, new ArrayList<Position>());
        map.put(FMIType.FUND, new ArrayList<Position>());
        map.put(FMIType.OPTION, new ArrayList<Position>());
        map.put(FMIType.OTHER, new ArrayList<Position>());
        map.put(FMIType.FUTURE, new ArrayList<Position>());
        // positionListResult and its nested list must be non-null, and each type must be one of
        // the six keys added above, or get returns null and add fails. A ServerDataException
        // raised while converting an entry passes up to the caller.
        for (PositionListResult.PositionEntry entry : positionListResult.positionList.positions) {
            Position position = new Position(entry.position, currencyCode, stockExchanges);
            map.get(position.getType()).add(position);
            isins.add(position.getIsin());
        }
        return map;
    }

    /**
     * Sorts a portfolio position list with the given comparator.
     */
    private void sortPositions(List<Position> unsorted, Comparator<Position> sorter) {
        if (unsorted != null && sorter != null) {
            Collections.sort(unsorted, sorter);
        }
    }

    // endregion

    // region Getters / setters

    public ArrayList<Position> getPositions() {
        return positions;
    }

    @Nullable
    public Position findPosition(@NonNull String isin) {
        // Scans the list in order and returns the first position whose ISIN equals the argument,
        // or null if none does; use containsIsin for a plain yes or no.
        int size = positions.size();
        for (int i = 0; i < size; i++) {
            if (positions.get(i).getIsin().equals(isin)) {
                return positions.get(i);
            }
        }

        return null;
    }

    public boolean containsIsin(@NonNull String isin) {
        return isins.contains(isin);
    }
    // endregion

    // region Getters and setters

    /**
     * Sorts the positions within each type group.
     *
     * @param map    Map with positions grouped by FMIType
     */
    private void sortAllTypes(HashMap<FMIType, List<Position>> map, Comparator sorter) {
        for (List<Position> group : map.values()) {
            sortPositions(group, sorter);
        }
    }

    public boolean hasNoPositions() {
        return positions.isEmpty();
    }

    // endregion

    // region Helpers

    public long getTotalInCents() {
        // Shifts the decimal point two places and truncates to a long, so 12.47 gives 1247; every
        // summand has scale 2, so no fraction is lost.
        return total.movePointRight(2).longValue();
    }

    private static Comparator byPositionName() {
        return new Comparator<Position>() {
            @Override
            public int compare(Position lhs, Position rhs) {
                // Uses natural String order, so the sort is case-sensitive; a null name throws.
                return lhs.getName().compareTo(rhs.getName());
            }
        };
    }
    // endregion
}
