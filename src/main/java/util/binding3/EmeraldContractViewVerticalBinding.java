/*
 * Holds typed references to the six child views of one contract layout whose root is a
 * LinearLayout. A caller either calls inflate to build a new copy, which then goes through bind,
 * or calls bind on a view tree it already has. bind finds every child by ID before the constructor
 * runs, so each public field is non-null once an instance exists. Each view is looked up once and
 * kept in a final field, so later reads need no lookup.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_contract_view_vertical.xml}.
 */
public final class EmeraldContractViewVerticalBinding implements ViewProvider {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmeraldContractAmountIcon;

  @NonNull
  public final ImageView imgEmeraldContractIcon;

  @NonNull
  public final TextView txtEmeraldContractAmount;

  @NonNull
  public final TextView txtEmeraldContractDescription;

  @NonNull
  public final TextView txtEmeraldContractName;

  @NonNull
  public final TextView txtEmeraldContractNumber;

  private EmeraldContractViewVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEmeraldContractAmountIcon, @NonNull ImageView imgEmeraldContractIcon,
      @NonNull TextView txtEmeraldContractAmount, @NonNull TextView txtEmeraldContractDescription,
      @NonNull TextView txtEmeraldContractName, @NonNull TextView txtEmeraldContractNumber) {
    this.rootView = rootView;
    this.imgEmeraldContractAmountIcon = imgEmeraldContractAmountIcon;
    this.imgEmeraldContractIcon = imgEmeraldContractIcon;
    this.txtEmeraldContractAmount = txtEmeraldContractAmount;
    this.txtEmeraldContractDescription = txtEmeraldContractDescription;
    this.txtEmeraldContractName = txtEmeraldContractName;
    this.txtEmeraldContractNumber = txtEmeraldContractNumber;
  }

  @Override
  @NonNull
  public View getView() {
    // Meets the ViewProvider contract by returning the same object as getRoot, typed only as View.
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters for the root, and
   * attaching is a separate addView. If attachToParent is true, parent must be non-null or addView
   * throws a NullPointerException. If it is false, parent may be null.
   */
  @NonNull
  public static EmeraldContractViewVerticalBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emerald_contract_view_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldContractViewVerticalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Any failed lookup jumps straight to the error path below the block. Reaching the return
    // inside it means all six views were found. Lookups run in a fixed order: if both the amount
    // icon and the number are absent, the message names the amount icon.
    missingId: {
      id = R.id.img_emerald_contract_amount_icon;
      ImageView imgEmeraldContractAmountIcon = rootView.findViewById(id);
      if (imgEmeraldContractAmountIcon == null) {
        break missingId;
      }

      id = R.id.img_emerald_contract_icon;
      ImageView imgEmeraldContractIcon = rootView.findViewById(id);
      if (imgEmeraldContractIcon == null) {
        break missingId;
      }

      id = R.id.txt_emerald_contract_amount;
      TextView txtEmeraldContractAmount = rootView.findViewById(id);
      if (txtEmeraldContractAmount == null) {
        break missingId;
      }

      id = R.id.txt_emerald_contract_description;
      TextView txtEmeraldContractDescription = rootView.findViewById(id);
      if (txtEmeraldContractDescription == null) {
        break missingId;
      }

      id = R.id.txt_emerald_contract_name;
      TextView txtEmeraldContractName = rootView.findViewById(id);
      if (txtEmeraldContractName == null) {
        break missingId;
      }

      id = R.id.txt_emerald_contract_number;
      TextView txtEmeraldContractNumber = rootView.findViewById(id);
      if (txtEmeraldContractNumber == null) {
        break missingId;
      }

      return new EmeraldContractViewVerticalBinding((LinearLayout) rootView,
          imgEmeraldContractAmountIcon, imgEmeraldContractIcon, txtEmeraldContractAmount,
          txtEmeraldContractDescription, txtEmeraldContractName, txtEmeraldContractNumber);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
