/*
 * Content state view that gives the base class its placeholder, empty and error layout ids plus
 * the empty-state view ids, and fills the error layout itself. setError stores the ErrorData and
 * renders it. The stored value is also written into the saved state, so a restored view renders
 * the same error again. setErrorActionHandler builds a click listener for the error's action
 * button that calls onRetry.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.component.BaseAbnContentStateView;

import util.activityhooks.ErrorDialogListener;
import com.calrinor.nl.mobile.payments.R;

@Deprecated
public class ContentStateView extends BaseAbnContentStateView {

    private ErrorData errorInfo;

    public ContentStateView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentStateView(final Context context, final AttributeSet attrs,
                            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getPlaceholderLayoutResId() {
        return R.layout.view_content_state_placeholder;
    }

    @Override
    protected int getEmptyLayoutResId() {
        return R.layout.view_content_state_empty;
    }

    @Override
    protected int getErrorLayoutResId() {
        return R.layout.view_content_state_error;
    }

    @Override
    protected int getEmptyImageViewId() {
        return R.id.content_state_empty_image;
    }

    @Override
    protected int getEmptyTextViewId() {
        return R.id.content_state_empty_text;
    }

    public void setError(ErrorData errorInfo) {
        this.errorInfo = errorInfo;
        showError(errorInfo);
    }

    /**
     * All three views are looked up in getErrorView(), so the error layout must contain these ids.
     */
    private void showError(ErrorData errorInfo) {
        final TextView errorText = (TextView) getErrorView().findViewById(R.id.content_state_error_text);
        final ImageView associateImage = (ImageView) getErrorView().findViewById(R.id.content_state_error_image);
        final TextView actionButton = (TextView) getErrorView().findViewById(R.id.content_state_error_action);
        errorText.setText(errorInfo.message);
        // A failureType of 1 selects the primary error animation; any other value uses the default
        // one.
        if (errorInfo.failureType == 1) {
            associateImage.setImageResource(R.drawable.error_animation_primary);
        } else {
            associateImage.setImageResource(R.drawable.error_animation_default);
        }
        // The cast assumes both drawables are AnimationDrawables, and the animation is restarted
        // on every call.
        AnimationDrawable anim = (AnimationDrawable) associateImage.getDrawable();
        anim.start();
        // CUSTOM and RETRY are handled alike: the button shows actionText and becomes visible. Any
        // other action hides the button.
        switch (errorInfo.primaryAction) {
            case CUSTOM:
                actionButton.setText(errorInfo.actionText);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                actionButton.setText(errorInfo.actionText);
                actionButton.setVisibility(View.VISIBLE);
                break;
            default:
                actionButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each call builds a new click listener that calls listener.onRetry, whatever primaryAction
     * the current error has.
     */
    public void setErrorActionHandler(final ErrorDialogListener listener) {
        final TextView actionButton = (TextView) getErrorView().findViewById(R.id.content_state_error_action);
        c_2.a(actionButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ContentSavedState state = new ContentSavedState(superState);
        // The base class's saveState fills its own fields first, and errorInfo is then added on
        // top.
        saveState(state);
        state.errorInfo = errorInfo;
        return state;
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        ContentSavedState savedState = (ContentSavedState) state;
        // The whole ContentSavedState is passed up, matching how it was built from
        // super.onSaveInstanceState() and saveState.
        super.onRestoreInstanceState(savedState);

        ErrorData errorData = savedState.errorInfo;
        this.errorInfo = errorData;
        // With no saved error, the error view is left untouched.
        if (errorData != null) {
            showError(errorInfo);
        }
    }

    static class ContentSavedState extends BaseContentSavedState {
        ErrorData errorInfo;

        ContentSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the base fields and read back in the same order with ErrorData's class
            // loader; a null errorInfo comes back as null.
            out.writeParcelable(errorInfo, flags);
        }

        /**
         * Gives "ContentStateView.ContentSavedState{1f2e3d}" when there is no error; when one is
         * set, " errorInfo=..." is inserted before the closing brace.
         */
        @Override
        public String toString() {
            String str = "ContentStateView.ContentSavedState{"
                    + Integer.toHexString(System.identityHashCode(this));
            String added = "";
            if (errorInfo != null) {
                added += " errorInfo=" + errorInfo;
            }
            return str + added + "}";
        }

        public static final Parcelable.Creator<ContentSavedState> CREATOR =
                new Parcelable.Creator<ContentSavedState>() {

                    @Override
                    public ContentSavedState createFromParcel(Parcel in) {
                        return new ContentSavedState(in);
                    }

                    @Override
                    public ContentSavedState[] newArray(int size) {
                        return new ContentSavedState[size];
                    }
                };

        private ContentSavedState(Parcel in) {
            super(in);
            errorInfo = in.readParcelable(ErrorData.class.getClassLoader());
        }
    }
}
