/*
 * Wraps the appointment form layout, whose CoordinatorLayout root holds a bottom sheet
 * FrameLayout, a cancel ImageButton and a MaterialToolbar. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up each child id in turn and either returns a
 * binding with every field set or throws a NullPointerException naming the first missing id.
 * container and the private root field refer to the same view.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.jetbrains.annotations.NotNull;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import util.binding2.ViewProvider;

/**
 * <p>View binding class for the layout {@code appointments_create_appointment_form_fragment}. Use {@link AppointmentsFormBinding#bind(View)} to acquire an instance of this class.</p>
 *
 */
public final class AppointmentsFormBinding implements ViewProvider {

    /**
     * Backs getRoot and getView; bind passes the same cast root for this field and for container.
     */
    @NotNull
    private final CoordinatorLayout rootView;

    /**
     * <p>UI element with id {@code bottom_sheet_container}.</p>
     *
     */
    @NotNull
    public final FrameLayout bottomSheetContainer;

    /**
     * <p>UI element with id {@code cancel}.</p>
     *
     */
    @NotNull
    public final ImageButton cancelButton;

    /**
     * <p>The root view of the layout.</p>
     *
     */
    @NotNull
    public final CoordinatorLayout container;

    /**
     * <p>UI element with id {@code toolbar}.</p>
     *
     */
    @NotNull
    public final MaterialToolbar toolbar;

    private AppointmentsFormBinding(@NotNull final CoordinatorLayout rootView, @NotNull final FrameLayout bottomSheetContainer, @NotNull final ImageButton cancelButton, @NotNull final CoordinatorLayout container, @NotNull final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomSheetContainer = bottomSheetContainer;
        this.cancelButton = cancelButton;
        this.container = container;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getView() {
        return getRoot();
    }

    @NotNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static AppointmentsFormBinding inflate(@NotNull LayoutInflater inflater) {
        // Shortcut for a detached tree with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static AppointmentsFormBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root rather than the
        // parent; the manual addView below does the attaching, which needs a non-null parent when
        // attachToParent is true.
        @NotNull final View root = inflater.inflate(R.layout.appointments_create_appointment_form_fragment, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static AppointmentsFormBinding bind(@NotNull View view) {
        // id tracks the lookup in progress, bottom_sheet_container then cancel then toolbar, so
        // the thrown message names whichever of these first came back null.
        int id = R.id.bottom_sheet_container;
        @NotNull final FrameLayout bottomSheetContainer = view.findViewById(R.id.bottom_sheet_container);
        if (bottomSheetContainer != null) {
            id = R.id.cancel;
            @NotNull final ImageButton cancelButton = view.findViewById(R.id.cancel);
            if (cancelButton != null) {
                // The cast happens before the toolbar lookup, so a root that is not a
                // CoordinatorLayout raises ClassCastException ahead of any toolbar check.
                @NotNull final CoordinatorLayout container = (CoordinatorLayout) view;
                id = R.id.toolbar;
                @NotNull final MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    return new AppointmentsFormBinding((CoordinatorLayout) view, bottomSheetContainer, cancelButton, container, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
