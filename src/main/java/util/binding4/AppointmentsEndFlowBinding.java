/*
 * Wraps the appointment end-flow layout. inflate creates the view tree from the layout resource
 * and hands it to bind. bind resolves the body text, the call-to-action button and the title text
 * and pairs them with the ConstraintLayout root. It checks ids in a fixed order and throws a
 * NullPointerException naming the first one missing, so a returned binding always has every field
 * set.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

/**
 * <p>View binding class for the layout {@code appointments_create_appointment_end_flow_fragment}. Use {@link AppointmentsEndFlowBinding#bind(View)} to acquire an instance of this class.</p>
 *
 */
public final class AppointmentsEndFlowBinding implements ViewProvider {

    /**
     * Same object as container; kept separately to back getRoot and getView.
     */
    @NotNull
    private final ConstraintLayout rootView;

    /**
     * <p>UI element with id {@code body}.</p>
     *
     */
    @NotNull
    public final TextView body;

    /**
     * <p>UI element with id {@code call_to_action}.</p>
     *
     */
    @NotNull
    public final MaterialButton callToAction;

    /**
     * <p>The root view of the layout.</p>
     *
     */
    @NotNull
    public final ConstraintLayout container;

    /**
     * <p>UI element with id {@code extra_text}.</p>
     *
     */
    @NotNull
    public final TextView title;

    /**
     * The extraText parameter is stored in the title field, and bind passes the view it found
     * under R.id.title.
     */
    private AppointmentsEndFlowBinding(@NotNull final ConstraintLayout rootView, @NotNull final TextView body, @NotNull final MaterialButton callToAction, @NotNull final ConstraintLayout container, @NotNull final TextView extraText) {
        this.rootView = rootView;
        this.body = body;
        this.callToAction = callToAction;
        this.container = container;
        this.title = extraText;
    }

    @NonNull
    @Override
    public View getView() {
        return getRoot();
    }

    @NotNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static AppointmentsEndFlowBinding inflate(@NotNull LayoutInflater inflater) {
        // Builds a detached tree: no parent supplies layout parameters and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static AppointmentsEndFlowBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the layout root itself,
        // which bind needs to cast; attaching is done by hand afterwards, so parent must be
        // non-null whenever attachToParent is true.
        @NotNull final View root = inflater.inflate(R.layout.appointments_create_appointment_end_flow_fragment, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static AppointmentsEndFlowBinding bind(@NotNull View view) {
        int id = R.id.body;
        @NotNull final TextView body = view.findViewById(R.id.body);
        if (body != null) {
            id = R.id.call_to_action;
            @NotNull final MaterialButton callToAction = view.findViewById(R.id.call_to_action);
            if (callToAction != null) {
                // The root is cast before the title lookup, so a root that is not a
                // ConstraintLayout fails with ClassCastException even if title is missing.
                @NotNull final ConstraintLayout container = (ConstraintLayout) view;
                id = R.id.title;
                @NotNull final TextView extraText = view.findViewById(R.id.title);
                if (extraText != null) {
                    return new AppointmentsEndFlowBinding((ConstraintLayout) view, body, callToAction, container, extraText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
