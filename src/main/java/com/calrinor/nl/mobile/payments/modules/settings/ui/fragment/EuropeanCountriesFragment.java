/*
 * Shows a list of country names in a ListView under a header bar that has a language switch. The
 * names come from one comma-separated translation string, which loadCountries splits and trims
 * into orderedCountries. On recreation the list is read back from the saved state instead.
 * setupListViews then adds a non-selectable header and footer row around the list and binds
 * CountryAdapter to the same list object. When the language switch fires, onLanguageChanged
 * re-localizes the title, header, footer and rows, and tapping the header bar's primary button
 * finishes the hosting activity.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarLanguageView;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.text2.Translations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EuropeanCountriesFragment extends BaseFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener
{
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onViewCreated when a saved state
	 * exists.
	 */
	private static final String EXTRA_CURRENT_COUNTRY = "EXTRA_CURRENT_COUNTRY";
	private static final String EXTRA_ORDERED_COUNTRIES = "EXTRA_ORDERED_COUNTRIES";

	@ViewId (id = R.id.list_of_countries_header_bar) private FlowHeaderBarLanguageView headerBar;
	@ViewId (id = R.id.debit_card_european_countries) private ListView countriesList;

	private CountryAdapter countryAdapter;
	private String currentCountry;
	private ArrayList<String> orderedCountries;
	private TextView footerText;
	private TextView headerText;

	/**
	 * The arguments bundle is only attached to the fragment; nothing in this class reads it.
	 */
	public static EuropeanCountriesFragment newInstance(final Bundle arguments)
	{
		final EuropeanCountriesFragment fragment = new EuropeanCountriesFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		headerBar.setPrimaryActionButtonListener(this);
		headerBar.configureLanguageSwitch(true, this);

		// On recreation the list is restored exactly as saved, so it keeps whatever language was
		// last loaded rather than re-reading the translation.
		if (savedInstanceState != null)
		{
			currentCountry = savedInstanceState.getString(EXTRA_CURRENT_COUNTRY);
			orderedCountries = savedInstanceState.getStringArrayList(EXTRA_ORDERED_COUNTRIES);
		}
		else
		{
			Language currentLanguage = headerBar.getCurrentLanguage();
			loadCountries(currentLanguage);
		}

		// Must run after orderedCountries is set, because the adapter is built around that list.
		setupListViews();
	}

	/**
	 * Each call replaces orderedCountries with a new list and does not touch the adapter. For
	 * example, "A, B ,C" splits into "A", " B ", "C" and trims to A, B, C. A trailing comma adds
	 * no row because String.split drops trailing empty strings, but an empty entry between two
	 * commas becomes an empty row.
	 */
	private void loadCountries(Language language)
	{
		final Translations translations = KoinJavaComponent.get(Translations.class);
		String[] countries = translations.getString("GEOPROFILE_COUNTRIES", language).split(",");
		for (int i = 0; i < countries.length; i++)
		{
			countries[i] = countries[i].trim();
		}
		// Copied into an ArrayList because Arrays.asList is fixed-size and putStringArrayList
		// needs an ArrayList.
		orderedCountries = new ArrayList<>(Arrays.asList(countries));
	}

	private void setupListViews()
	{
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated against the list for layout params but not attached, since addHeaderView
		// attaches it. The header shifts the ListView's positions by one relative to the adapter.
		headerText = (TextView) inflater.inflate(R.layout.payment_profile_countries_header_list_row, countriesList, false);
		headerText.setText(getString(R.string.profile_content_geoProfileEuropeanCountries));
		// A null data object with isSelectable false keeps the header row from being clicked or
		// selected; the footer below is added the same way.
		countriesList.addHeaderView(headerText, null, false);

		footerText = (TextView) inflater.inflate(R.layout.payment_profile_countries_footer_list_row, countriesList, false);

		Translations translations = KoinJavaComponent.get(Translations.class);
		// Fetched here without a language argument, while onLanguageChanged passes the chosen
		// language.
		final String geoCountriesFootnote = translations.getString("GEOPROFILE_COUNTRIES_FOOTNOTE");
		footerText.setText(geoCountriesFootnote);
		countriesList.addFooterView(footerText, null, false);

		countryAdapter = new CountryAdapter(getActivity(), orderedCountries);
		countriesList.setAdapter(countryAdapter);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.header_bar_detailed_primary_button)
		{
			getActivity().finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString(EXTRA_CURRENT_COUNTRY, currentCountry);
		outState.putStringArrayList(EXTRA_ORDERED_COUNTRIES, orderedCountries);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.debit_card_list_countries_fragment;
	}

	/**
	 * Localizes the title and header text through string resources and the footnote and country
	 * names through Translations, all for the given language. It then reloads the countries and
	 * swaps them into the adapter.
	 */
	@Override
	public void onLanguageChanged(Language language)
	{
		Set<Integer> stringsList = new HashSet<>();
		stringsList.add(R.string.profile_content_geoProfileEuropeanCountries);
		stringsList.add(R.string.profile_title_europeanCountries);

		final SparseArray<String> localizedStrings = LocaleUtils.getLocalizedStrings(getActivity(), language, stringsList, null);
		headerBar.setTitle(localizedStrings.get(R.string.profile_title_europeanCountries));

		final Translations translations = KoinJavaComponent.get(Translations.class);
		final String geoCountriesFootnote = translations.getString("GEOPROFILE_COUNTRIES_FOOTNOTE", language);
		footerText.setText(geoCountriesFootnote);

		headerText.setText(localizedStrings.get(R.string.profile_content_geoProfileEuropeanCountries));

		loadCountries(language);
		// loadCountries builds a new list, so the adapter must be pointed at it, or it would keep
		// showing the previous language's names.
		countryAdapter.countries = orderedCountries;
		// Setting the adapter again makes the ListView rebuild its rows from the new list.
		countriesList.setAdapter(countryAdapter);
	}

	/**
	 * Cached on each row view's tag so a recycled row skips the findViewById lookup.
	 */
	static class CountryViewHolder
	{
		private TextView countryText;
	}

	private class CountryAdapter extends BaseAdapter
	{
		private ArrayList<String> countries;
		private Context context;

		@Override
		public Object getItem(int pos)
		{
			return getCountryAt(pos);
		}

		public CountryAdapter(Context context, ArrayList<String> countries)
		{
			this.context = context;
			this.countries = countries;
		}

		@Override
		public int getCount()
		{
			return countries.size();
		}

		public String getCountryAt(int index)
		{
			return countries.get(index);
		}

		/**
		 * Inflates a row only when the ListView offers none to recycle. Otherwise it reuses the
		 * recycled view and the holder stored on its tag, then sets the name at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View itemView = convertView;
			CountryViewHolder viewHolder;

			if (itemView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				itemView = inflater.inflate(R.layout.payment_profile_european_countries_list_item, parent, false);

				viewHolder = new CountryViewHolder();
				viewHolder.countryText = (TextView) itemView.findViewById(R.id.country_text);

				itemView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (CountryViewHolder) itemView.getTag();
			}

			String text = countries.get(position);
			viewHolder.countryText.setText(text);

			return itemView;
		}

		@Override
		public long getItemId(int position)
		{
			// Position doubles as the item id, so ids are not stable across a language reload.
			return position;
		}
	}
}
