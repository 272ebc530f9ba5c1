/*
 * Binds a percentage label layout whose root is a LinearLayout and which holds four TextViews: a
 * label, a subtitle, a title and a value. inflate builds the tree detached from any parent and
 * hands it to bind. bind finds each text by ID and builds the binding only if all four are
 * present. The binding sets no text; it only gives callers direct, typed access to these views.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_percentage_label.xml}.
 */
public final class EmeraldPercentageLabelBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textEmeraldPercentageLabel;

  @NonNull
  public final TextView textEmeraldPercentageLabelSubtitle;

  @NonNull
  public final TextView textEmeraldPercentageLabelTitle;

  @NonNull
  public final TextView textEmeraldPercentageLabelValue;

  private EmeraldPercentageLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textEmeraldPercentageLabel,
      @NonNull TextView textEmeraldPercentageLabelSubtitle,
      @NonNull TextView textEmeraldPercentageLabelTitle,
      @NonNull TextView textEmeraldPercentageLabelValue) {
    this.rootView = rootView;
    this.textEmeraldPercentageLabel = textEmeraldPercentageLabel;
    this.textEmeraldPercentageLabelSubtitle = textEmeraldPercentageLabelSubtitle;
    this.textEmeraldPercentageLabelTitle = textEmeraldPercentageLabelTitle;
    this.textEmeraldPercentageLabelValue = textEmeraldPercentageLabelValue;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmeraldPercentageLabelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout parameters and leaves it
    // unchanged. The root joins parent only in the addView branch, which throws if parent is null.
    View root = inflater.inflate(R.layout.emerald_percentage_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldPercentageLabelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // The four lookups run label, subtitle, title, value. For example, if subtitle and value are
    // both missing, the block exits at the second check and the message names the subtitle.
    missingId: {
      id = R.id.text_emerald_percentage_label;
      TextView textEmeraldPercentageLabel = rootView.findViewById(id);
      if (textEmeraldPercentageLabel == null) {
        break missingId;
      }

      id = R.id.text_emerald_percentage_label_subtitle;
      TextView textEmeraldPercentageLabelSubtitle = rootView.findViewById(id);
      if (textEmeraldPercentageLabelSubtitle == null) {
        break missingId;
      }

      id = R.id.text_emerald_percentage_label_title;
      TextView textEmeraldPercentageLabelTitle = rootView.findViewById(id);
      if (textEmeraldPercentageLabelTitle == null) {
        break missingId;
      }

      id = R.id.text_emerald_percentage_label_value;
      TextView textEmeraldPercentageLabelValue = rootView.findViewById(id);
      if (textEmeraldPercentageLabelValue == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a missing view is reported before a wrong root type
      // would raise a ClassCastException.
      return new EmeraldPercentageLabelBinding((LinearLayout) rootView, textEmeraldPercentageLabel,
          textEmeraldPercentageLabelSubtitle, textEmeraldPercentageLabelTitle,
          textEmeraldPercentageLabelValue);
    }
    // getResourceName maps the int ID back to its resource name, which the exception message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
