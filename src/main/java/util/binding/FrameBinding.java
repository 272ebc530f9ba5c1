/*
 * Binds a layout whose root is a plain FrameLayout with no looked-up children. inflate parses the
 * frame_root layout, optionally adds it to a parent and passes the result to bind, which only
 * rejects null before casting.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class FrameBinding implements ViewProvider {
    private final FrameLayout rootView;

    @Override
    public View getView() {
        return getRootView();
    }

    private FrameBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static FrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the new root, not the parent, the return value.
        // If attachToParent is true with a null parent, addView fails.
        View root = inflater.inflate(R.layout.frame_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameBinding((FrameLayout) rootView);
    }
}
