/*
 * Wraps the appointment introduction layout. Its CoordinatorLayout root holds an app bar, a
 * toolbar, an illustration image, a create-appointment button, a content-state layout, and
 * subtitle and extra text views. inflate builds the view tree from the layout resource and then
 * binds it, while bind alone can be used on a tree inflated elsewhere. bind resolves the seven
 * child ids one after another and stops at the first null, throwing a NullPointerException whose
 * message names that id. A returned binding therefore has every field non-null and final, and
 * rootView and container are the same root view.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.jetbrains.annotations.NotNull;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

/**
 * <p>View binding class for the layout {@code appointments_create_appointment_introduction_fragment}. Use {@link AppointmentsIntroductionBinding#bind(View)} to acquire an instance of this class.</p>
 *
 */
public final class AppointmentsIntroductionBinding implements ViewProvider {

    /**
     * Returned by getRoot and getView; the same object as container.
     */
    @NotNull
    private final CoordinatorLayout rootView;

    /**
     * <p>UI element with id {@code appBarLayout}.</p>
     *
     */
    @NotNull
    public final AppBarLayout appBarLayout;

    /**
     * <p>UI element with id {@code appointments_image}.</p>
     *
     */
    @NotNull
    public final ImageView appointmentsImage;

    /**
     * <p>UI element with id {@code button_create_appointment}.</p>
     *
     */
    @NotNull
    public final MaterialButton createAppointmentButton;

    /**
     * <p>UI element with id {@code content_state}.</p>
     *
     */
    @NotNull
    public final EmeraldContentStateLayout contentState;

    /**
     * <p>The root view of the layout.</p>
     *
     */
    @NotNull
    public final CoordinatorLayout container;

    /**
     * <p>UI element with id {@code subtitle}.</p>
     *
     */
    @NotNull
    public final TextView subtitle;

    /**
     * <p>UI element with id {@code extra_text}.</p>
     *
     */
    @NotNull
    public final TextView extraText;

    /**
     * <p>UI element with id {@code toolbar}.</p>
     *
     */
    @NotNull
    public final MaterialToolbar toolbar;

    /**
     * Private; bind is the only caller and supplies the root twice, once as rootView and once as
     * container.
     */
    private AppointmentsIntroductionBinding(@NotNull final CoordinatorLayout rootView, @NotNull final AppBarLayout appBarLayout, @NotNull final ImageView appointmentsImage, @NotNull final MaterialButton createAppointmentButton, @NotNull final EmeraldContentStateLayout contentState, @NotNull final CoordinatorLayout container, @NotNull final TextView subtitle, @NotNull final TextView extraText, @NotNull final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.appointmentsImage = appointmentsImage;
        this.createAppointmentButton = createAppointmentButton;
        this.contentState = contentState;
        this.container = container;
        this.subtitle = subtitle;
        this.extraText = extraText;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getView() {
        // Implements ViewProvider by returning the CoordinatorLayout root.
        return getRoot();
    }

    @NotNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static AppointmentsIntroductionBinding inflate(@NotNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching, which gives a detached tree.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static AppointmentsIntroductionBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so inflate returns the layout root
        // itself, which bind casts; when attachToParent is true the root is added by hand, and
        // parent must then be non-null.
        @NotNull final View root = inflater.inflate(R.layout.appointments_create_appointment_introduction_fragment, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static AppointmentsIntroductionBinding bind(@NotNull View view) {
        // Lookups run in the order appBarLayout, appointments_image, button_create_appointment,
        // content_state, subtitle, extra_text, toolbar, with id updated before each one; if, for
        // example, the first four succeed but subtitle is absent, the nested checks fall through
        // with id equal to R.id.subtitle and that name goes into the exception.
        int id = R.id.appBarLayout;
        @NotNull final AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            id = R.id.appointments_image;
            @NotNull final ImageView appointmentsImage = view.findViewById(R.id.appointments_image);
            if (appointmentsImage != null) {
                id = R.id.button_create_appointment;
                @NotNull final MaterialButton createAppointmentButton = view.findViewById(R.id.button_create_appointment);
                if (createAppointmentButton != null) {
                    id = R.id.content_state;
                    @NotNull final EmeraldContentStateLayout contentState = view.findViewById(R.id.content_state);
                    if (contentState != null) {
                        // The cast comes after the first four lookups, so a root of another type
                        // throws ClassCastException here unless one of those four is already
                        // missing.
                        @NotNull final CoordinatorLayout container = (CoordinatorLayout) view;
                        id = R.id.subtitle;
                        @NotNull final TextView subtitle = view.findViewById(R.id.subtitle);
                        if (subtitle != null) {
                            id = R.id.extra_text;
                            @NotNull final TextView extraText = view.findViewById(R.id.extra_text);
                            if (extraText != null) {
                                id = R.id.toolbar;
                                @NotNull final MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    return new AppointmentsIntroductionBinding((CoordinatorLayout) view, appBarLayout, appointmentsImage, createAppointmentButton, contentState, container, subtitle, extraText, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; getResourceName converts the numeric id into
        // its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
