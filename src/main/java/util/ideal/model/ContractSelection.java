/*
 * Holds the selected contract, whose details carry only its number as text.
 */
package util.ideal.model;

public class ContractSelection
{
    public ContractSelection.ContractDetails selectedContract;

    public static final class ContractDetails
    {
        public String contractNumber;
    }
}
