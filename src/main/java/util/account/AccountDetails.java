/*
 * Mutable holder that pairs a bc number with a uuid through plain getters and setters, with no
 * validation.
 */
package util.account;

public class AccountDetails {

    private String bcNumber;

    private String uuid;

    public String getBcNumber() {
        return bcNumber;
    }

    public void setBcNumber(final String bcNumber) {
        this.bcNumber = bcNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }
}
