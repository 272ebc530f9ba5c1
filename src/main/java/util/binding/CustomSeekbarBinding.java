/*
 * Gives typed access to the four views of the custom_seekbar layout. inflate builds the layout
 * detached, adds it to a parent on request, then hands the inflated root to bind. bind finds each
 * view by id and throws a NullPointerException naming the first one it cannot find. A binding is
 * built only after every lookup succeeded, so its public fields are never null, and getView
 * returns the same root as getRoot.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Holds the views of the custom_seekbar layout.
 */
public final class CustomSeekbarBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView finalDot;

  @NonNull
  public final ImageView middleDotSeekbar;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView startDot;

  /**
   * Private, so instances come only from bind, after all four views were found.
   */
  private CustomSeekbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView finalDot, @NonNull ImageView middleDotSeekbar, @NonNull SeekBar seekbar, @NonNull ImageView startDot) {
    this.rootView = rootView;
    this.finalDot = finalDot;
    this.middleDotSeekbar = middleDotSeekbar;
    this.seekbar = seekbar;
    this.startDot = startDot;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached, and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSeekbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own ConstraintLayout rather than the
    // parent, which bind needs for its cast. A true attachToParent with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.custom_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSeekbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.final_dot;
      ImageView finalDot = rootView.findViewById(id);
      if (finalDot == null) {
        break missingId;
      }

      id = R.id.middle_dot_seekbar;
      ImageView middleDotSeekbar = rootView.findViewById(id);
      if (middleDotSeekbar == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.start_dot;
      ImageView startDot = rootView.findViewById(id);
      if (startDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new CustomSeekbarBinding((ConstraintLayout) rootView, finalDot, middleDotSeekbar, seekbar, startDot);
    }
    // If seekbar and start_dot are both missing, the block breaks at seekbar, so id still holds
    // R.id.seekbar and the message ends with its full resource name, of the form
    // package:id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
