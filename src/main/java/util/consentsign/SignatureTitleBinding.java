/*
 * Binds a layout that consists of a single TextView. bind casts the root once and stores it both
 * as root and as the public title field, so getRoot, getView and title all reach the same view.
 * There are no child ids to check.
 */
package util.consentsign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a single title text view.
 */
public final class SignatureTitleBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getRoot();
    }

    @NonNull
    private final TextView root;

    @NonNull
    public final TextView title;

    /**
     * Both parameters receive the same TextView from bind. Changing the text through title also
     * changes what getRoot returns.
     */
    private SignatureTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.root = rootView;
        this.title = title;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static SignatureTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind gets the TextView root
        // rather than the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.signature_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignatureTitleBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root that is not a TextView throws
        // ClassCastException at the casts below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView title = (TextView) rootView;

        return new SignatureTitleBinding((TextView) rootView, title);
    }
}
