/*
 * Abstract list screen for choosing the app language. Once the view exists, the adapter and item
 * listener are attached, and the subclass then fills the list in setupLanguageList. By default, a
 * tap stores the language in LocaleSettings and refreshes the text sources. It also starts an
 * asynchronous cache update and then restarts at the launcher with a language logout reason,
 * clearing the task. A result for request code 1 with RESULT_OK triggers the same restart.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import util.adapter2.BaseListAdapter;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.sdmcache.SdmCacheUpdater;
import util.text2.ItemTextSource;
import util.text2.StringProvider;
import util.text2.Translations;
import util.locale.LocaleSettings;

public abstract class LanguageSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Reuses the recycled row when there is one. Each row shows the item's label and icon, with a
     * border only when the item is selected.
     */
    protected static class LanguageAdapter extends BaseListAdapter<LanguageItem> {
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Context context = parent.getContext();
            if (view == null) {
                // Inflates a new row only when there is no recycled view to reuse.
                view = LayoutInflater.from(context).inflate(R.layout.language_select_list_row, parent, false);
            }

            LanguageItem item = getItem(position);
            TextView textView = (TextView) view.findViewById(R.id.language_item);
            textView.setText(item.labelResource);
            textView.setCompoundDrawablesWithIntrinsicBounds(item.iconResource, 0, 0, 0);
            // A selected row gets the active border. Others get a transparent background, which
            // also clears a border left on a recycled row.
            textView.setBackgroundResource(item.isSelected() ? R.drawable.core_container_border_active : R.color.transparent);

            return view;
        }
    }

    /**
     * Language, label and icon are fixed at construction. Only the selection flag is mutable.
     */
    public static class LanguageItem {
        public final Language language;
        public final int labelResource;
        public final int iconResource;

        private boolean selected;

        public LanguageItem(Language language, int labelResource, int iconResource) {
            this.language = language;
            this.labelResource = labelResource;
            this.iconResource = iconResource;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    @ViewId(R.id.language_list) protected ListView languageList;

    protected LanguageAdapter languageAdapter;
    protected LocaleSettings languageSettings;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        languageSettings = KoinJavaComponent.get(LocaleSettings.class);

        languageAdapter = new LanguageAdapter();
        languageList.setAdapter(languageAdapter);
        languageList.setOnItemClickListener(this);
        // Runs after the adapter is attached, so subclasses can fill languageAdapter directly.
        setupLanguageList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used as the adapter index, which holds while the list has no
        // header views.
        selectLanguageItem(languageAdapter.getItem(position));
    }

    /**
     * Triggered when an item is selected from the list
     * The default behavior for selecting an item is to apply the language to the application and restart the UI
     */
    protected void selectLanguageItem(LanguageItem languageItem) {
        applyLanguage(languageItem.language);
    }

    /**
     * Order matters: the language is stored before the text sources reload and before the restart
     * reads it.
     */
    protected void applyLanguage(Language selectedLanguage) {
        languageSettings.setLanguage(selectedLanguage);
        resetAnalyticsState();
        restartApp();
    }

    /**
     * Refreshes Translations, ItemTextSource and StringProvider, then starts the cache updater
     * asynchronously with true.
     */
    private void resetAnalyticsState() {
        KoinJavaComponent.get(Translations.class).isAvailable();
        KoinJavaComponent.get(ItemTextSource.class).refreshAll();
        KoinJavaComponent.get(StringProvider.class).isAvailable();
        KoinJavaComponent.get(SdmCacheUpdater.class).executeAsync(true);
    }

    protected void restartApp() {
        // The language logout reason travels to the login screen in the arguments, and the
        // clear-task intent drops the current back stack.
        Bundle logout = LoginFragment.createArguments(LogoutReason.LOGOUT_LANGUAGE);
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(), logout));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK restarts the app. Any other result is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            restartApp();
        }
    }

    /**
     * Must add LanguageItems to languageAdapter. It is called once per view creation.
     */
    protected abstract void setupLanguageList();
}
