/*
 * Holds one page of mutations plus lastKey. The copy constructor makes a new list, so changes to
 * the copy's list leave the source list unchanged, but the MutationItem objects are shared.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Pagination result page for Mutations</p>
 */
public class MutationPage {
    public List<MutationItem> mutations;
    public String lastKey;

    public MutationPage() {
    }

    public MutationPage(MutationPage input) {
        if (input != null) {
            if (input.mutations != null) {
                mutations = new ArrayList<>(input.mutations);
            }
            lastKey = input.lastKey;
        }
    }
}
