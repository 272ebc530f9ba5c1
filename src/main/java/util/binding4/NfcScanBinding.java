/*
 * Wraps the NFC scan layout, rooted in a ConstraintLayout, in an object holding its animation
 * image, close and help controls, instruction and percentage texts, progress bar and toolbar as
 * public final fields. The inflate overloads build the tree and pass it to bind, which finds the
 * seven children by ID, casts the root and calls the private constructor; getView returns the root
 * through ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class NfcScanBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView scanAnimation;

  @NonNull
  public final ImageButton closeButton;

  /**
   * A LinearLayout rather than a Button, so click handling goes on the layout itself; bound from
   * scan_help_btn.
   */
  @NonNull
  public final LinearLayout helpButton;

  @NonNull
  public final TextView scanInstructions;

  @NonNull
  public final TextView scanPercentage;

  /**
   * Bound from the scanProgressBar ID; the layout's IDs mix camelCase and snake_case, so copy each
   * exactly.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private NfcScanBinding(@NonNull ConstraintLayout root, @NonNull ImageView scanAnimation,
      @NonNull ImageButton closeButton, @NonNull LinearLayout helpButton,
      @NonNull TextView scanInstructions, @NonNull TextView scanPercentage,
      @NonNull ProgressBar progressBar, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.scanAnimation = scanAnimation;
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.scanInstructions = scanInstructions;
    this.scanPercentage = scanPercentage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootLayout();
  }

  @NonNull
  public static NfcScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.nfc_fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcScanBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      // Lookups run in this order and the first null wins, so scanAnimation is reported whenever
      // it is missing, whatever else is absent.
      id = R.id.scanAnimation;
      ImageView scanAnimation = rootView.findViewById(id);
      if (scanAnimation == null) {
        break missingId;
      }

      id = R.id.scan_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.scan_help_btn;
      LinearLayout helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.scanInstructions;
      TextView scanInstructions = rootView.findViewById(id);
      if (scanInstructions == null) {
        break missingId;
      }

      id = R.id.scanPercentage;
      TextView scanPercentage = rootView.findViewById(id);
      if (scanPercentage == null) {
        break missingId;
      }

      id = R.id.scanProgressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scan_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a different root type throws ClassCastException
      // even when all seven children are found.
      return new NfcScanBinding((ConstraintLayout) rootView, scanAnimation, closeButton, helpButton,
          scanInstructions, scanPercentage, progressBar, toolbar);
    }
    // getResourceName turns the failing ID into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
