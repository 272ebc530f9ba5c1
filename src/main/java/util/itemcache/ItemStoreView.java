/*
 * Declares item lookups that deliver their results through StandardResultHandler callbacks instead
 * of return values, next to a few direct calls for storing items, clearing notifications and
 * checking whether items are loaded. Through ObserverRegistry it also lets Reloadable observers be
 * registered. Several lookups take a preload flag and a Language, which are passed along with the
 * request.
 */
package util.itemcache;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingProvider;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.MutationPage;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import util.handler.StandardResultHandler;
import util.observer.ObserverRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ItemStoreView extends ObserverRegistry<Reloadable> {

    /**
     * Despite its name, this returns a list of transactions rather than a boolean.
     */
    ArrayList<Transaction> isAvailable();

    void fetchItemSettings(String uuid, String accessToken, boolean preload, Language language, StandardResultHandler<Map<String, String>> handler);

    void fetchItemDetails(String providerId, StandardResultHandler<List<OfferingInfo>> handler);

    void fetchItemText(String providerId, boolean preload, Language language, StandardResultHandler<String> handler);

    /**
     * The transaction list arrives through the handler, not as a return value.
     */
    void fetchItemList(StandardResultHandler<List<Transaction>> handler, boolean preload);

    /**
     * Both this and fetchItemById hand a MutationPage to the handler; here the caller also passes
     * the transaction and a nextBatch flag.
     */
    void fetchItemStatus(StandardResultHandler<MutationPage> handler, Transaction item, boolean nextBatch);

    void fetchItemById(StandardResultHandler<MutationPage> handler, String id);

    /**
     * Unlike the fetch methods, this takes items directly and has no handler.
     */
    void storeItems(List<Transaction> items);

    void loadIdinData(StandardResultHandler<SigningItems> handler);

    void clearNotifications();

    void fetchItemLabel(String s, boolean preload, Language language,
                        StandardResultHandler<String> standardResultHandler);

    void fetchItemGroups(StandardResultHandler<List<OfferingProvider>> responseAdapter);

    void fetchItemFlag(StandardResultHandler<Boolean> responseAdapter);

    boolean isItemsLoaded();

    void fetchProfileDetails (StandardResultHandler<SigningItems> handler);

}
