package com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

import java.util.List;

/**
 * Lighter variant of MutationListResult. Entries carry only the summary, with no actions, cache
 * flag or last mutation key.
 */
public class MutationListMinimalResult extends BaseAbnServerResult
{
    /**
     * Page with given mutations
     */
    @NotNull
    public MinimalMutationsPage mutationsList;

    public static final class MinimalMutationsPage extends ValidatedObjectKt
    {
        /**
         * List of mutations from particular page
         */
        @NotNullElements
        @NotNull
        public List<MinimalMutationEntry> mutations;
    }

    /**
     * mutation is not marked NotNull, so a non-null entry can still hold a null summary.
     */
    public static final class MinimalMutationEntry extends ValidatedObjectKt
    {
        /**
         * Mutation summary, contains only info that we need rather than whole mutation details
         */
        public MutationSummary mutation;
    }
}
