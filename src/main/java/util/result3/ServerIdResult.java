/*
 * Server result that extends BaseAbnServerResult with a single id string, read and set through
 * plain accessors. The field carries a NotNull annotation, but the setter itself does not check
 * for null.
 */
package util.result3;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class ServerIdResult extends BaseAbnServerResult {

    @NotNull
    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }
}
