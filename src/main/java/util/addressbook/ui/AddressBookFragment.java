/*
 * Base fragment for an address book overview list. On the first view creation it builds the
 * section adapter and loads contacts through the interactor, then shows an empty state, an error,
 * or the contacts grouped into sections. List taps and results from the search or details screens
 * go to two abstract hooks that subclasses implement. The interactor can be assigned before
 * onCreate; otherwise it is built from the AddressBookService and Analytics that Koin provides.
 * The loaded list is kept so that search opens only after a load has succeeded.
 */
package util.addressbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookDetailsFragment;
import com.calrinor.nl.mobile.payments.modules.addressbook.search.AddressBookSearchActivity;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.ContactKey;
import com.calrinor.nl.mobile.payments.modules.addressbook.overview.AddressBookSectionAdapter;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.adapter.section.Section;

import java.util.ArrayList;
import java.util.List;

import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.addressbook.service.AddressBookService;

public abstract class AddressBookFragment extends ContentStateFragment implements
    AdapterView.OnItemClickListener, View.OnClickListener
{
    @ViewId(value = R.id.address_book_list)
    private ListView addressBookList;
    /**
     * Null until the first successful load, which keeps openSearch from doing anything before
     * contacts exist.
     */
    private List<AddressBookContact> addressBooks;
    /**
     * Survives view recreation, so a non-null adapter means content was already requested and
     * onViewCreated reattaches it without reloading.
     */
    private AddressBookSectionAdapter adapter;
    /**
     * Protected so that a subclass can assign its own interactor before onCreate, which then skips
     * building the default one.
     */
    protected AddressBookInteractor interactor;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (interactor == null)
        {
            interactor =
                new AddressBookInteractorImpl(KoinJavaComponent
                    .get(AddressBookService.class), KoinJavaComponent.get(Analytics.class));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        useStateView(R.id.address_book_overview_root);

        // Loading only when the adapter is first created avoids a second server call each time the
        // view is rebuilt from the back stack.
        if (adapter == null)
        {
            adapter = new AddressBookSectionAdapter();
            loadContent();
        }

        addressBookList.setAdapter(adapter);
        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) addressBookList, (AdapterView.OnItemClickListener) this);
    }

    @Override
    protected void loadContent()
    {
        super.loadContent();

        // Results arrive through the TaskCallback below, and the handler is created with this
        // fragment.
        FragmentTaskHandler<List<AddressBookContact>> callback = new FragmentTaskHandler<List<AddressBookContact>>(this,
            new TaskCallback<List<AddressBookContact>>()
            {
                @Override
                public void onResult(List<AddressBookContact> p_result)
                {
                    addressBooks = p_result;

                    // An empty list shows the empty state and does not touch the adapter, so any
                    // earlier sections stay as they were.
                    if (p_result.size() == 0)
                    {
                        showEmpty(R.drawable.contacts_icon_emptystate, R.string.profile_content_addressbookNoItems);
                    }
                    else
                    {
                        showContent();
                        updateSections();
                    }
                }

                @Override
                public void onError(ServerDataException p_error)
                {
                    showError(new ErrorData(getActivity(), p_error));
                }
            });
        interactor.loadAddressBooks(callback);
    }

    private void updateSections()
    {
        // This type is fully qualified because its simple name clashes with the imported overview
        // AddressBookSectionAdapter; this one only groups contacts into sections.
        com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookSectionAdapter sectionBuilder =
            new com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookSectionAdapter();
        sectionBuilder.items = addressBooks;
        List<Section<ContactKey, AddressBookContact>> sections = sectionBuilder.group();

        adapter.setSections(sections);
        // The adapter's max count is set to the number of sections, not the number of contacts.
        adapter.setMaxCount(sections.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.header_bar_detailed_primary_button)
        {
            openSearch(false);
        }
    }

    protected void openSearch(boolean p_isPaymentSearch)
    {
        if (addressBooks != null)
        {
            // The request code records which search was opened, so onActivityResult can pick the
            // right handling: 1 for a payment search, 2 otherwise.
            int requestCode = p_isPaymentSearch ? 1 : 2;

            Intent searchIntent =
                AddressBookSearchActivity.getStartIntent(getActivity(), (ArrayList<AddressBookContact>)addressBooks,
                    p_isPaymentSearch);

            startActivityForResult(searchIntent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A payment search returns the chosen contact under "selected_address_book", which is
        // handled exactly like a tap in the list. Results that are not RESULT_OK are ignored for
        // both request codes.
        if (requestCode == 1)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                onAddressBookSelected((AddressBookContact)data.getParcelableExtra("selected_address_book"));
            }
        }
        else if (requestCode == 2)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The other search flow ends in the details screen, whose result is unpacked by
                // AddressBookDetailsFragment.getResult.
                onAddressBookDetailsResult(AddressBookDetailsFragment.getResult(data));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id)
    {
        // Positions for which getItem2 gives null are ignored, so only real contacts reach
        // onAddressBookSelected.
        AddressBookContact contact = (AddressBookContact) adapter.getItem2(position);
        if (contact != null)
        {
            onAddressBookSelected(contact);
        }
    }

    protected abstract void onAddressBookDetailsResult(AddressBookDetailsFragment.AddressBookDetailsResult p_result);

    protected abstract void onAddressBookSelected(AddressBookContact p_contact);
}
