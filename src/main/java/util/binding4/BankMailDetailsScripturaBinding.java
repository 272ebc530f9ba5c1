/*
 * Wraps a layout whose root is itself the WebView that shows a bank mail message, so there are no
 * child lookups. bind only checks and casts the root, and inflate passes the inflated root to it.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;

import java.util.Objects;
import util.binding2.ViewProvider;

public final class BankMailDetailsScripturaBinding implements ViewProvider {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView bankmailDetailsMessageContent;

  private BankMailDetailsScripturaBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bankmailDetailsMessageContent = webView;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BankMailDetailsScripturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bank_mail_details_scriptura_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankMailDetailsScripturaBinding bind(@NonNull View rootView) {
      // An explicit null check stands in for the id lookups, failing with a NullPointerException
      // whose message is rootView.
      Objects.requireNonNull(rootView, "rootView");
      WebView webView = (WebView) rootView;

      // The root and bankmailDetailsMessageContent are the same WebView. A root of any other type
      // has already thrown ClassCastException at the cast above.
      return new BankMailDetailsScripturaBinding((WebView) rootView, webView);
  }
}
