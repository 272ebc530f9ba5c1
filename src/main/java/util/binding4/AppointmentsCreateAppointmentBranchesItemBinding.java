/*
 * Wraps the branches list item layout, whose root is an EmeraldTitle exposed through getTitle and
 * getView. inflate passes the new root to bind, which null-checks and casts it.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AppointmentsCreateAppointmentBranchesItemBinding implements ViewProvider {
  @NonNull
  private final EmeraldTitle rootView;

  private AppointmentsCreateAppointmentBranchesItemBinding(@NonNull EmeraldTitle rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getTitle();
  }

  @NonNull
  public EmeraldTitle getTitle() {
    return rootView;
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchesItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true then adds the root, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.appointments_create_appointment_branches_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchesItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here. No child views are looked up.
    return new AppointmentsCreateAppointmentBranchesItemBinding((EmeraldTitle) rootView);
  }
}
