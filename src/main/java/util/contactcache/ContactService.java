/*
 * Serves address book contacts built from the backend's payment models and keeps them in an
 * AddressBookStore cache. Loading, refreshing, updating, deleting and searching are wrapped in
 * ExceptionlessTask objects and handed to fetchInstructionAsync with a result handler, while
 * submitPayments and uploadPhoto call their collaborators directly. loadAddressBooks fetches only
 * when the cache holds null. fetchAddressBooks maps, sorts and queues logo keys. Updates and
 * deletes call the API first and touch the cache only after that call returns, and onSessionEnd
 * empties the cache so the next load fetches again.
 */
package util.contactcache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import util.accents.AccentFolder;
import util.accents.CoreContactConverter;
import util.addressbook.service.AddressBookService;
import util.addressbook.service.AddressBookStore;
import util.contactmapping.ContactComparator;
import util.contactmapping.ContactMapper;
import util.provider.ContractProvider;
import util.handler.StandardResultHandler;
import util.manager.LogoManager;
import util.manager.LogoWorker;
import util.network.DeviceSessionService;
import util.parcel.CollectionUtils;
import util.paymentmodel.PaymentModelApi;
import util.paymentmodel.result.PaymentModelListResult;
import util.paymentmodel.result.PaymentModelListResult.PaymentModelEntry;
import util.task2.ExceptionlessTask;
import util.threading.ThreadManager;

/**
 * Implementation of the {@link AddressBookService} interface that retrieves contacts from payment models.
 */
public class ContactService extends ThreadManager implements ContractProvider, AddressBookService {

    private final PaymentModelApi paymentApi;
    private final DeviceSessionService sessionProvider;
    private final AddressBookStore cache;
    /**
     * Receives the logo key of every fetched contact and any photo uploaded for a contact.
     */
    private final LogoManager contactStore;
    /**
     * Comparator for sorting contacts.
     */
    private final ContactComparator contactComparator;

    /**
     * Constructs a new contact service.
     */
    public ContactService(PaymentModelApi paymentApi, DeviceSessionService sessionProvider, LogoWorker logoWorker,
            AddressBookStore cache, LogoManager contactStore) {
        this.paymentApi = paymentApi;
        this.sessionProvider = sessionProvider;
        this.cache = cache;
        this.contactStore = contactStore;
        // Created once and shared by fetchAddressBooks and the re-sort in updateAddressBook, so a
        // fresh fetch and a locally re-sorted cache end up in the same order.
        contactComparator = new ContactComparator();
        // Registers this service as an observer of logoWorker; the worker itself is not kept in a
        // field.
        logoWorker.addObserver(this);
    }

    @Override
    public void loadAddressBooks(final StandardResultHandler<List<AddressBookContact>> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<List<AddressBookContact>>() {
            @Override
            public List<AddressBookContact> execute() throws ServerDataException {
                return loadOrFetch();
            }

            /**
             * Gets the addressbook from the cache or fetch it from the API.
             *
             * @return The list of addressbooks. (May be empty)
             */
            public List<AddressBookContact> loadOrFetch() throws ServerDataException {
                List<AddressBookContact> addressBooks = cache.getAddressBooks();
                // Null means not loaded yet or cleared by onSessionEnd; an empty list counts as
                // loaded and is returned without another fetch.
                if (addressBooks == null) {
                    addressBooks = fetchAddressBooks();
                    // Storing the result here is what lets later update and delete tasks patch the
                    // cached list instead of fetching again.
                    cache.replaceAddressBooks(addressBooks);
                }
                return addressBooks;
            }
        }, resultHandler);
    }

    /**
     * Synchronized on the service, so a load and a background refresh cannot run two fetches at
     * the same time.
     */
    private synchronized List<AddressBookContact> fetchAddressBooks() throws ServerDataException {
        PaymentModelListResult modelListResult = paymentApi.loadPaymentModels(5000);
        List<AddressBookContact> contacts = new ArrayList<>();
        for (PaymentModelEntry paymentModel : modelListResult.paymentModelList.paymentModels) {
            contacts.add(ContactMapper.toContact(paymentModel));
        }
        // sort by first letter, alias and name
        Collections.sort(contacts, contactComparator);
        // For every contact that was fetched, its IBAN-based logo key is queued with the logo
        // manager.
        for (AddressBookContact contact : contacts) {
            // The converter returns null only for a null contact, and every contact here was just
            // built by ContactMapper, so a key is always produced.
            LogoKey logoKey = CoreContactConverter.toCoreContact(contact);
            contactStore.queueLogoKey(logoKey);
        }
        return contacts;
    }

    @Override
    public void submitPayments(List<PaymentDraft> paymentDrafts) throws ServerDataException {
        // Runs on the caller's thread and lets ServerDataException from any create call reach the
        // caller.
        saveNewContacts(paymentDrafts);
    }

    private void saveNewContacts(List<PaymentDraft> paymentDrafts) throws ServerDataException {
        // Each draft becomes a separate create call; if draft k fails, drafts before k are already
        // created and the cache refresh below is skipped.
        for (int i = 0; i < paymentDrafts.size(); i++) {
            AddressBookContact contact = ContactMapper.toContactFromPayment(paymentDrafts.get(i));
            // Passing true is what makes owner non-null, which the next line depends on.
            PaymentModelEntry paymentModel = ContactMapper.toPaymentModel(contact, true);
            // The owner exists only because the entry was mapped with shared set to true. The
            // session keeps the representative's reference in its osVersion field.
            paymentModel.paymentModel.contact.owner.reference = sessionProvider.getSession().getOsVersion();
            paymentApi.createPaymentModel(paymentModel);
        }
        // if the cache of contacts has been loaded, send a refresh if not null:
        if (cache.getAddressBooks() != null) {
            // An unloaded cache is left alone, because the next loadAddressBooks fetches the new
            // contacts anyway.
            clearNotifications();
        }
    }

    /**
     * Refresh the local cache of contacts.
     */
    private void clearNotifications() {
        // Refetches the whole list and swaps it into the cache; the handler drops both the result
        // and any error, so a failed refresh leaves the old cache contents in place.
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                return refresh();
            }

            public Void refresh() throws ServerDataException {
                List<AddressBookContact> contacts = fetchAddressBooks();
                cache.replaceAddressBooks(contacts);
                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {
                // No UI update
            }

            @Override
            public void onError(ServerDataException exception) {
                // Do not show the error to the user
            }
        });
    }

    @Override
    public void updateAddressBook(final AddressBookContact addressBook, final String newDisplayName,
            final String newAlias, final String newRemittanceLine, StandardResultHandler<Void> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                return update();
            }

            public Void update() throws ServerDataException {
                // Name changes go through updateContact against contactId, while alias and
                // remittance changes go through updatePaymentModel against id, so each request is
                // sent only when its own fields differ.
                boolean displayNameChanged = !CollectionUtils.areEqual(newDisplayName, addressBook.name);
                boolean otherfieldsChanged = !CollectionUtils.areEqual(newAlias, addressBook.alias)
                        || !CollectionUtils.areEqual(newRemittanceLine, addressBook.remittanceInfo);
                // The copy is changed for the requests, and the caller's object is changed only
                // after the server's returned id has been checked.
                AddressBookContact contact = new AddressBookContact(addressBook);
                // first, handle change of display name
                if (displayNameChanged) {
                    // convert
                    contact.name = newDisplayName;
                    PaymentModelEntry paymentModel = ContactMapper.toPaymentModel(contact, false);
                    // On a mismatched id a CLIENT ServerDataException is thrown before the
                    // caller's object or the cache is touched.
                    if (paymentApi.updateContact(paymentModel).id != addressBook.contactId) {
                        throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                                "Ids of items existing and updated do NOT match");
                    }
                    addressBook.name = newDisplayName;
                    // With ContactCache this swaps in the entry with the same id, and does nothing
                    // if the cache is unloaded or no id matches.
                    cache.addAddressBook(addressBook);
                }
                // The copy still holds newDisplayName when the name changed, so this second
                // request carries the new name as well.
                if (otherfieldsChanged) {
                    // convert
                    contact.alias = newAlias;
                    contact.remittanceInfo = newRemittanceLine;
                    PaymentModelEntry paymentModel = ContactMapper.toPaymentModel(contact, false);
                    if (paymentApi.updatePaymentModel(paymentModel).id != addressBook.id) {
                        throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                                "Ids of items existing and updated do NOT match");
                    }
                    // a changed alias -> re-sort
                    boolean mustResort = !CollectionUtils.areEqual(newAlias, addressBook.alias);
                    // mustResort has to be computed before this assignment, or it would always be
                    // false.
                    addressBook.alias = newAlias;
                    addressBook.remittanceInfo = newRemittanceLine;
                    // Needs a non-empty newAlias. For example, alias "émile" is uppercased to
                    // "ÉMILE", 'É' folds to "E", and an alias starting with '3' folds to "#".
                    addressBook.sortKey = AccentFolder.fold(addressBook.alias.toUpperCase(Locale.getDefault()).charAt(0));
                    cache.addAddressBook(addressBook);
                    if (mustResort) {
                        // we can re-use the object attibute comparator
                        List<AddressBookContact> accounts = cache.getAddressBooks();
                        if (accounts != null) {
                            // Sorts the cached list in place and stores it back, so a changed
                            // first letter moves the contact to its new section.
                            Collections.sort(accounts, contactComparator);
                            cache.replaceAddressBooks(accounts);
                        }
                    }
                }
                return null;
            }
        }, resultHandler);
    }

    @Override
    public void deleteAddressBook(final AddressBookContact addressBook, StandardResultHandler<Void> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                return delete();
            }

            public Void delete() throws ServerDataException {
                // The cache entry is removed only if deletePaymentModel returns without throwing.
                PaymentModelEntry paymentModel = ContactMapper.toPaymentModel(addressBook, false);
                paymentApi.deletePaymentModel(paymentModel);
                cache.removeAddressBook(addressBook);
                return null;
            }
        }, resultHandler);
    }

    @Override
    public void searchAddressBooks(final List<AddressBookContact> addressBooks, final String query,
            StandardResultHandler<List<AddressBookContact>> resultHandler) {
        fetchInstructionAsync(new ExceptionlessTask<List<AddressBookContact>>() {
            @Override
            public List<AddressBookContact> execute() throws ServerDataException {
                return search();
            }

            public List<AddressBookContact> search() throws ServerDataException {
                List<AddressBookContact> resultList;
                // A null or empty query yields an empty list, not the full list.
                if (TextUtils.isEmpty(query)) {
                    // just return an empty list
                    resultList = new ArrayList<>();
                } else {
                    // Filters the list the caller passed in; neither the cache nor the API is
                    // used.
                    resultList = filterContacts(addressBooks, query);
                }
                return resultList;
            }
        }, resultHandler);
    }

    /**
     * Filter the list of contacts with the filter conditions.
     *
     * @param addressBooks List of contacts to filter. May be null.
     * @param filter       The filter text. May not be null.
     * @return The filtered list of contacts.
     */
    private List<AddressBookContact> filterContacts(List<AddressBookContact> addressBooks, String filter) {
        List<AddressBookContact> filteredList = new ArrayList<>();
        if (addressBooks != null) {
            for (AddressBookContact contact : addressBooks) {
                boolean matches = matchesAlias(contact, filter);
                // The name is only checked when the alias misses. Matching is a case-insensitive
                // substring test, so "jan" matches an alias of "Jansen".
                if (matches || matchesName(contact, filter)) {
                    filteredList.add(contact);
                }
            }
        }
        return filteredList;
    }

    @Override
    public void onSessionEnd() {
        // Resets the cache to unloaded, so the next loadAddressBooks fetches from the API.
        cache.clearAddressBooks();
    }

    @Override
    public void uploadPhoto(AddressBookContact addressBook, final Bitmap bitmap,
            StandardResultHandler<LogoInformation> resultHandler) {
        LogoKey logoKey = CoreContactConverter.toCoreContact(addressBook);
        // Keyed by the contact's IBAN logo key and called directly rather than through
        // fetchInstructionAsync; a null contact passes a null key.
        contactStore.updateLogo(logoKey, bitmap, false, resultHandler);
    }

    @Override
    public void onSessionStart() {
    }

    private boolean matchesAlias(AddressBookContact contact, String filter) {
        // Lowercasing both sides with Locale.US keeps locale-specific case rules, such as the
        // Turkish dotless i, from changing matches.
        return contact.alias != null && contact.alias.toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US));
    }

    private boolean matchesName(AddressBookContact contact, String filter) {
        return contact.name != null && contact.name.toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US));
    }

}
