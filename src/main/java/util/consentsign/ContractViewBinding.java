/*
 * Wraps a layout whose root is an EmeraldContractView. bind null-checks and casts that root, and
 * no children are looked up. getView, getContractView and getRoot all hand back the one instance,
 * so callers may use any of them interchangeably.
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
 * Type-safe accessor for views from the XML layout of a contract view.
 */
public final class ContractViewBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getContractView();
    }

    @NonNull
    private final EmeraldContractView contractView;

    private ContractViewBinding(@NonNull EmeraldContractView rootView) {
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
    public static ContractViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind receives the
        // EmeraldContractView root and not the parent. A true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.contract_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContractViewBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root that is not an
        // EmeraldContractView throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ContractViewBinding((EmeraldContractView) rootView);
    }
}
