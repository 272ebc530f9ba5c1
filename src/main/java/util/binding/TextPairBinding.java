/*
 * Binds two TextViews from a layout that inflate merges straight into the given parent, so the
 * binding's root is the parent rather than a new view. bind looks up the first text and then the
 * second, and throws naming whichever is missing first.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class TextPairBinding implements ViewProvider {
    private final View rootView;
    public final TextView firstText;
    public final TextView secondText;

    private TextPairBinding(View rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * parent cannot be null because the two-argument inflate attaches the layout to it. bind then
     * searches the whole parent, so existing children with the same IDs would be found before the
     * new ones.
     */
    public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.text_pair, parent);
        return bind(parent);
    }

    /**
     * If first_text is missing, resId still holds its ID at the throw and second_text is not
     * searched.
     */
    public static TextPairBinding bind(View rootView) {
        int resId;

        resId = R.id.first_text;
        final TextView firstText = (TextView) rootView.findViewById(resId);
        if (firstText != null) {
            resId = R.id.second_text;
            final TextView secondText = (TextView) rootView.findViewById(resId);
            if (secondText != null) {
                return new TextPairBinding(rootView, firstText, secondText);
            }
        }
        final String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
