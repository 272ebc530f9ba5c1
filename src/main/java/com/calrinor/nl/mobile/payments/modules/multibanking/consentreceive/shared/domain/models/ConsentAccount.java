package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models;

/**
 * Key and label of an account.
 */
public class ConsentAccount {

    /**
     * Holds the key
     */
    private String key;
    /**
     * Holds the label
     */
    private String label;

    /**
     * Default constructor
     */
    public ConsentAccount() {
    }

    /**
     * Creates an account with the given key and label
     * @param key
     * @param label
     */
    public ConsentAccount(final String key, final String label) {
        // Either value may be null; equals and hashCode treat null as a valid value.
        this.key = key;
        this.label = label;
    }

    /**
     * Getter for the key
     *
     * @return String key
     */
    public String getKey() {
        return key;
    }

    /**
     * Getter for the label
     *
     * @return String label
     */
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // ConsentAccount.
        if (o == null || getClass() != o.getClass()) return false;

        ConsentAccount that = (ConsentAccount) o;

        // Null-safe comparison: two null keys count as equal, but a null key never equals a
        // non-null one.
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        // Null fields count as 0. For example, key "a" with a null label gives 31 * 97 = 3007.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
