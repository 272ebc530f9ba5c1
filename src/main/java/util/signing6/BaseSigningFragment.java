package util.signing6;

import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

/**
 * Base fragment that takes its layout from {@link #getContentLayoutId()}.
 *
 */

@Deprecated
public abstract class BaseSigningFragment extends ContentStateFragment {

    /**
     * Subclasses supply the layout through getContentLayoutId instead of overriding this method.
     */
    @Override
    protected int getLayoutId() {
        return getContentLayoutId();
    }

    /**
     * Called to get the layout to be displayed inside this fragment.
     *
     * @return the layout id
     */
    protected abstract int getContentLayoutId();

    protected abstract void onViewsReady();

    public abstract void onFiltersSet();
}
