/*
 * Holds one action attached to a mutation entry: a required name and an optional user-action
 * indicator.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

public class MutationAction extends ValidatedObjectKt
{
    @NotNull
    public String name;

    public String userActionIndicator;
}
