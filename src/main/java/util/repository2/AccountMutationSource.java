/*
 * Declares account mutation queries: a full mutation list filtered by search parameters, account
 * and date, and a minimal result fetched with a StringPair request, both able to throw
 * ServerDataException.
 */
package util.repository2;

import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListMinimalResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.eldevex.framework.error.exception.ServerDataException;

import util.sessionapi.StringPair;

public interface AccountMutationSource {

    MutationListResult searchMutations(SearchParams searchParams, String account, String date) throws ServerDataException;

    MutationListMinimalResult getMutation(StringPair request)throws ServerDataException;

}
