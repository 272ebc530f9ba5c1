/*
 * Operations an account product screen works with: editability, the extra product options, an
 * access check, starting a web flow, a loading state, fetches of title, description, status and
 * balance, refresh, opening a web item, the agreement, and a mapping from agreement category to
 * web item type. Results of the access check, the fetches and the web starts come back through
 * StandardResultHandler callbacks rather than as return values.
 */
package com.calrinor.nl.mobile.payments.modules.products.account;

import android.app.Activity;

import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ProductCardsExtraOption;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory;

import java.util.List;

import util.handler.StandardResultHandler;

public interface ProductAccountContract
{



    boolean isEditable();

    List<ProductCardsExtraOption> getProducts();

    void verifyAccess(StandardResultHandler<Boolean> receivingHandler);
    void startWebFlow(Activity activity, StandardResultHandler<String> resultHandler);

    void setLoading(boolean isLoading);

    void fetchTitle(StandardResultHandler<String> receivingHandler);
    void fetchDescription(StandardResultHandler<String> receivingHandler);
    void fetchStatus(StandardResultHandler<String> receivingHandler);
    void fetchBalance(StandardResultHandler<String> receivingHandler);
    void refresh();

    void startWebItem(AppToWebItemType itemType, StandardResultHandler<String> handler);

    Agreement getAgreement();

    /**
     * Maps an agreement category to the web item type that startWebItem accepts.
     */
    AppToWebItemType itemTypeFor(AgreementCategory category);



}
