/*
 * Wraps the appointment question layout: a ConstraintLayout root holding an extra info text, a
 * RecyclerView and an extra text view. inflate creates the tree from the layout resource and hands
 * its root to bind. bind casts the root, then looks up the three children in order and throws a
 * NullPointerException naming the first missing id. rootView and container end up as the same
 * view.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * <p>View binding class for the layout {@code appointments_create_appointment_question_fragment}. Use {@link AppointmentsQuestionBinding#bind(View)} to acquire an instance of this class.</p>
 *
 */
public final class AppointmentsQuestionBinding implements ViewProvider {

    /**
     * Backs getRoot and getView; bind passes the same root it uses for container.
     */
    @NotNull
    private final ConstraintLayout rootView;

    /**
     * <p>The root view of the layout.</p>
     *
     */
    @NotNull
    public final ConstraintLayout container;

    /**
     * <p>UI element with id {@code extra_info}.</p>
     *
     */
    @NotNull
    public final TextView extraInfo;

    /**
     * <p>UI element with id {@code recycler_view}.</p>
     *
     */
    @NotNull
    public final RecyclerView recyclerView;

    /**
     * <p>UI element with id {@code extra_text}.</p>
     *
     */
    @NotNull
    public final TextView extraText;

    /**
     * Private, so every instance comes from bind with all lookups already checked.
     */
    private AppointmentsQuestionBinding(@NotNull final ConstraintLayout rootView, @NotNull final ConstraintLayout container, @NotNull final TextView extraInfo, @NotNull final RecyclerView recyclerView, @NotNull final TextView extraText) {
        this.rootView = rootView;
        this.container = container;
        this.extraInfo = extraInfo;
        this.recyclerView = recyclerView;
        this.extraText = extraText;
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
    public static AppointmentsQuestionBinding inflate(@NotNull LayoutInflater inflater) {
        // Produces a detached tree: no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static AppointmentsQuestionBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root that bind casts; with
        // attachToParent true the root is added manually, which needs a non-null parent.
        @NotNull final View root = inflater.inflate(R.layout.appointments_create_appointment_question_fragment, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static AppointmentsQuestionBinding bind(@NotNull View view) {
        // The cast runs before any child lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any missing-view check.
        @NotNull final ConstraintLayout container = (ConstraintLayout) view;
        // id records the lookup in progress, extra_info then recycler_view then extra_text, so the
        // message names the first one that came back null.
        int id = R.id.extra_info;
        @NotNull final TextView extraInfo = view.findViewById(R.id.extra_info);
        if (extraInfo != null) {
            id = R.id.recycler_view;
            @NotNull final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                id = R.id.extra_text;
                @NotNull final TextView extraText = view.findViewById(R.id.extra_text);
                if (extraText != null) {
                    return new AppointmentsQuestionBinding((ConstraintLayout) view, container, extraInfo, recyclerView, extraText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
