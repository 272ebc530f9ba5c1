/*
 * Inflates the feedback screen layout and holds typed, final references to its views, so callers
 * reach each view through a field instead of repeated lookups. Callers either use inflate, which
 * builds the view tree and may attach it to a parent, or use bind on a tree built elsewhere. Both
 * paths end in bind, which looks up each required child by ID and fails on the first one absent.
 * The root view must itself be the content state layout: it is cast directly and stored twice, as
 * the private root that getRootLayout and getView return and as the public contentState field.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

@SuppressWarnings("unused")
public final class FeedbackBinding implements ViewProvider {

    /**
     * Same object as contentState, since bind passes the cast root view into both constructor
     * slots; callers reach it through getRootLayout or getView.
     */
    private final EmeraldContentStateLayout root;
    /**
     * This and every other public view field is assigned once in the private constructor, whose
     * only caller is bind, which passes each view only after a non-null check, so no field is null
     * after construction.
     */
    public final ImageView circle1;
    public final ImageView circle2;
    public final ImageView circle3;
    public final EmeraldContentStateLayout contentState;
    public final ImageView cancelButton;
    public final TextView nextButton;
    public final TextView subHeaderOne;
    public final TextView subHeaderTwo;
    public final TextView textOne;
    public final TextView textThree;
    public final TextView textTwo;
    public final RelativeLayout headerBar;
    public final LinearLayout mainLayout;
    public final ImageView registrationFinishFlag;

    /**
     * Returns the root content state layout, the top of the inflated tree, which is what this
     * binding offers as its view.
     */
    @Override
    public View getView() {
        return getRootLayout();
    }

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null.
     */
    private FeedbackBinding(@NonNull final EmeraldContentStateLayout root,
                            @NonNull final ImageView circle1,
                            @NonNull final ImageView circle2,
                            @NonNull final ImageView circle3,
                            @NonNull final EmeraldContentStateLayout contentState,
                            @NonNull final ImageView cancelButton,
                            @NonNull final TextView nextButton,
                            @NonNull final TextView subHeaderOne,
                            @NonNull final TextView subHeaderTwo,
                            @NonNull final TextView textOne,
                            @NonNull final TextView textThree,
                            @NonNull final TextView textTwo,
                            @NonNull final RelativeLayout headerBar,
                            @NonNull final LinearLayout mainLayout,
                            @NonNull final ImageView registrationFinishFlag) {
        this.root = root;
        this.circle1 = circle1;
        this.circle2 = circle2;
        this.circle3 = circle3;
        this.contentState = contentState;
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.subHeaderOne = subHeaderOne;
        this.subHeaderTwo = subHeaderTwo;
        this.textOne = textOne;
        this.textThree = textThree;
        this.textTwo = textTwo;
        this.headerBar = headerBar;
        this.mainLayout = mainLayout;
        this.registrationFinishFlag = registrationFinishFlag;
    }

    public EmeraldContentStateLayout getRootLayout() {
        return root;
    }

    /**
     * Delegates with no parent and no attachment, so the root receives no layout params from a
     * parent until a caller adds it somewhere.
     */
    @NonNull
    public static FeedbackBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        // Attachment is always false here so the inflater returns the layout's own root rather
        // than the parent; a non-null parent still supplies the layout params for that root.
        final View view = layoutInflater.inflate(R.layout.customeronboarding_feedback_fragment, parent, false);
        // The attach is done by hand instead, so attachToParent set to true with a null parent
        // throws a NullPointerException at addView and no binding is returned.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so if a required child is missing, the view has already been
        // added to the parent when the exception is thrown.
        return bind(view);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull final View view) {
        // Holds the ID of the lookup in progress so that, when a check fails, the exception at the
        // end can name exactly that view.
        int id;
        id = R.id.circle1;
        final ImageView circle1 = view.findViewById(id);
        if (circle1 != null) {
            id = R.id.circle2;
            final ImageView circle2 = view.findViewById(id);
            if (circle2 != null) {
                id = R.id.circle3;
                final ImageView circle3 = view.findViewById(id);
                if (circle3 != null) {
                    // The root view itself is the content state layout
                    final EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) view;
                    // A root of the wrong type fails at the cast just above with a
                    // ClassCastException, before this and later lookups run, instead of reaching
                    // the missing-view message; the three circle lookups have already passed by
                    // then.
                    id = R.id.customeronboarding_feedback_cancel_button;
                    final ImageView cancelButton = view.findViewById(id);
                    if (cancelButton != null) {
                        id = R.id.customeronboarding_feedback_next_button;
                        final TextView nextButton = view.findViewById(id);
                        if (nextButton != null) {
                            id = R.id.customeronboarding_feedback_sub_header_one;
                            final TextView subHeaderOne = view.findViewById(id);
                            if (subHeaderOne != null) {
                                id = R.id.customeronboarding_feedback_sub_header_two;
                                final TextView subHeaderTwo = view.findViewById(id);
                                if (subHeaderTwo != null) {
                                    id = R.id.customeronboarding_feedback_text_one;
                                    final TextView textOne = view.findViewById(id);
                                    if (textOne != null) {
                                        id = R.id.customeronboarding_feedback_text_three;
                                        final TextView textThree = view.findViewById(id);
                                        if (textThree != null) {
                                            id = R.id.customeronboarding_feedback_text_two;
                                            final TextView textTwo = view.findViewById(id);
                                            if (textTwo != null) {
                                                id = R.id.layout_headerbar;
                                                final RelativeLayout headerBar = view.findViewById(id);
                                                if (headerBar != null) {
                                                    id = R.id.main_layout;
                                                    final LinearLayout mainLayout = view.findViewById(id);
                                                    if (mainLayout != null) {
                                                        id = R.id.registrationFinishFlag;
                                                        final ImageView registrationFinishFlag = view.findViewById(id);
                                                        if (registrationFinishFlag != null) {
                                                            // contentState fills both the root and the
                                                            // contentState positions, so getRootLayout() and the
                                                            // contentState field return the same object.
                                                            return new FeedbackBinding(contentState, circle1, circle2, circle3, contentState, cancelButton, nextButton, subHeaderOne, subHeaderTwo, textOne, textThree, textTwo, headerBar, mainLayout, registrationFinishFlag);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails, with id still holding that lookup's ID; for example, a
        // missing next button gives a message ending in the resource name of
        // customeronboarding_feedback_next_button, in the package:type/entry form that
        // getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
