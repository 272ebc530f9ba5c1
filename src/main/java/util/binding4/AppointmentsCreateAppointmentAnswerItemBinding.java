/*
 * Wraps the create-appointment answer item layout, whose root is an EmeraldHelpTile exposed
 * through getAnswerTile and getView. Both inflate overloads end in bind, which only null-checks
 * and casts the root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.tile.EmeraldHelpTile;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AppointmentsCreateAppointmentAnswerItemBinding implements ViewProvider {
  @NonNull
  private final EmeraldHelpTile rootView;

  private AppointmentsCreateAppointmentAnswerItemBinding(@NonNull EmeraldHelpTile rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getAnswerTile();
  }

  @NonNull
  public EmeraldHelpTile getAnswerTile() {
    return rootView;
  }

  @NonNull
  public static AppointmentsCreateAppointmentAnswerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a hierarchy and its layout params come from there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsCreateAppointmentAnswerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true adds the root afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.appointments_create_appointment_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsCreateAppointmentAnswerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here.
    return new AppointmentsCreateAppointmentAnswerItemBinding((EmeraldHelpTile) rootView);
  }
}
