package util.investments.api2;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;

/**
 * Abstraction of fetching and filtering lists of instruments by name.
 */
public interface FmiSearch {
    /**
     * Fetch and filter all instruments of a type by name.
     *
     * @param fmiType Instrument type to fetch and filter by
     * @param name Name to filter by
     * @param portfolioId ID to get the instruments for
     */
    void loadAndFilter(FMIType fmiType, String name, Long portfolioId);

    /**
     * Filter the instruments of a type by name.
     * Note: {@link #loadAndFilter(FMIType, String, Long)} must be called first with the same {@link FMIType}.
     *
     * @param fmiType Instrument type to filter by
     * @param name Name to filter by
     */
    void filterByName(FMIType fmiType, String name);
}
