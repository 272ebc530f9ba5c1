/*
 * Binds a layout whose root is an EmeraldContractView, with no child lookups. bind only
 * null-checks and casts the root. getView, getContractView and getRoot all return that same
 * instance, so there is nothing else in the layout that could be reported as missing.
 */
package util.consentsign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a contract item.
 */
public final class ContractItemBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getContractView();
    }

    @NonNull
    private final EmeraldContractView contractView;

    private ContractItemBinding(@NonNull EmeraldContractView rootView) {
        this.contractView = rootView;
    }

    @NonNull
    public EmeraldContractView getContractView() {
        return contractView;
    }

    @NonNull
    @Override
    public EmeraldContractView getRoot() {
        return contractView;
    }

    @NonNull
    public static ContractItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added, so bind casts the contract view itself
        // rather than the parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.contract_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContractItemBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". Any root that is not an
        // EmeraldContractView throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ContractItemBinding((EmeraldContractView) rootView);
    }
}
