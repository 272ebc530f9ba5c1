/*
 * A content-state view that gives its abstract base the layout and view ids for the empty, error
 * and placeholder states, and adds an error display. setError stores an ErrorInfo and fills the
 * error view. onSaveInstanceState puts that stored error into a ContentSavedState, and
 * onRestoreInstanceState reads it back and shows it again. showError picks the icon animation from
 * errorType and shows the retry button only for CUSTOM or RETRY actions.
 */
package com.eldevex.icelibs.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.handler.ErrorActionHandler;
import com.calrinor.nl.mobile.payments.core.error.model.ErrorInfo;

/**
 * Implementation of the {@link com.eldevex.icelibs.ui.component.AbstractContentStateView}
 * for Saldo.
 *
 */
public class ContentStateView extends AbstractContentStateView {

  /**
   * Holds the last error set by setError or read back on restore. This is the value that gets
   * saved, and null means there is no error to show again after a restore.
   */
  private ErrorInfo error;

  public ContentStateView(Context context) {
    this(context, null);
  }

  public ContentStateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ContentStateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected int getEmptyLayoutResId() {
    return R.layout.core_content_state_empty_view;
  }

  @Override
  protected int getEmptyTextViewId() {
    return R.id.empty_view_text;
  }

  @Override
  protected int getEmptyImageViewId() {
    return R.id.empty_view_icon;
  }

  @Override
  protected int getErrorLayoutResId() {
    return R.layout.core_content_state_error_view;
  }

  @Override
  protected int getPlaceholderLayoutResId() {
    return R.layout.core_content_state_placeholder_view;
  }

  /**
   * Method for restoring the saved instance state.
   */
  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // The cast expects the state built by onSaveInstanceState below; a Parcelable of any other
    // type throws ClassCastException here.
    ContentSavedState savedState = (ContentSavedState) state;
    super.onRestoreInstanceState(savedState);

    error = savedState.errorInfo;

    // A restored error is shown again only when one was saved; otherwise the base view's restored
    // state stays as it is.
    if (error != null) {
      showError(error);
    }
  }

  /**
   * Method for saving the instance state.
   */
  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    ContentSavedState savedState = new ContentSavedState(superState);
    fillSavedState(savedState);

    // The error is added after the base fields are filled; writeToParcel writes it to the parcel
    // last, after the super fields.
    savedState.errorInfo = error;

    return savedState;
  }

  /**
   * Sets the error to this view and make it visible.

   * @param errorInfo The error
   */
  public void setError(ErrorInfo errorInfo) {
    // The error is stored before it is shown, so a save that happens later still carries this
    // error.
    error = errorInfo;
    showError(errorInfo);
  }

  /**
   * Sets the error action handler for this view.
   *
   * @param actionHandler The action handler
   */
  public void setErrorActionHandler(final ErrorActionHandler actionHandler) {
    // Each call replaces any earlier click listener. The button only appears once showError has
    // seen a CUSTOM or RETRY action.
    final View view = getErrorView();
    TextView retry = (TextView) view.findViewById(R.id.core_error_retry_button);

    retry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        actionHandler.onErrorAction();
      }
    });
  }

  /**
   * Show the error.
   *
   * @param errorInfo The error
   */
  private void showError(ErrorInfo errorInfo) {
    final View view = getErrorView();
    TextView message = (TextView) view.findViewById(R.id.core_error_text_view);
    ImageView imageView = (ImageView) view.findViewById(R.id.core_error_image);
    TextView retry = (TextView) view.findViewById(R.id.core_error_retry_button);

    message.setText(errorInfo.message);

    // check for connectivity error
    if (errorInfo.errorType == 1) {
      imageView.setImageResource(R.drawable.core_no_connection_error_anim);
    } else {
      imageView.setImageResource(R.drawable.core_warning_anim);
    }

    // The cast requires both drawable resources to be animation lists; calling start is what makes
    // the icon animate.
    AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
    anim.start();

    // CUSTOM falls through to RETRY, so both show the button with the action text. Any other type
    // sets GONE, which hides the button and takes it out of the layout.
    switch (errorInfo.actionType) {
      case CUSTOM:
      case RETRY:
        retry.setText(errorInfo.actionText);
        retry.setVisibility(View.VISIBLE);
        break;
      default:
        retry.setVisibility(View.GONE);
        break;
    }

  }

  /**
   * Customized saved state object for this view.
   */
  static class ContentSavedState extends AbstractContentStateView.SavedState {

    ErrorInfo errorInfo;

    /**
     * Fields are read in the order writeToParcel writes them: base fields first, then errorInfo.
     * Changing only one side breaks restoring.
     */
    private ContentSavedState(Parcel in) {
      super(in);
      // ErrorInfo's own class loader is passed so readParcelable can find that class when
      // unparcelling.
      errorInfo = (ErrorInfo) in.readParcelable(ErrorInfo.class.getClassLoader());
    }

    ContentSavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeParcelable(errorInfo, flags);
    }

    @Override
    public String toString() {
      // Produces text such as "ContentStateView.ContentSavedState{1a2b3c errorInfo=...}", where
      // the hex part is the identity hash code.
      String str = "ContentStateView.ContentSavedState{"
              + Integer.toHexString(System.identityHashCode(this));

      if (errorInfo != null) {
        str += " errorInfo=" + errorInfo;
      }

      return str + "}";
    }

    /**
     * The Parcelable system uses this creator to rebuild the state through the private Parcel
     * constructor.
     */
    public static final Creator<ContentSavedState> CREATOR
            = new Creator<ContentSavedState>() {
      public ContentSavedState createFromParcel(Parcel in) {
        return new ContentSavedState(in);
      }

      public ContentSavedState[] newArray(int size) {
        return new ContentSavedState[size];
      }
    };
  }
}
