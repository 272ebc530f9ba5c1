/*
 * Wraps the message feed layout, whose root is a NestedScrollView, in an object that holds its
 * four required child views as public final fields. inflate builds the view tree and passes its
 * root to bind, which finds each child by ID and casts the root before calling the private
 * constructor. getView returns that root through ViewProvider. A binding is returned only when
 * every child is found, so callers never see a null field.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class MessageFeedBinding implements ViewProvider {
  /**
   * Kept private and read through getRootScrollView, which keeps the NestedScrollView type, or
   * getView, which returns it as a plain View.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  @NonNull
  public final RecyclerView messageCenterList;

  @NonNull
  public final LinearLayout messageCenterScrollableContent;

  @NonNull
  public final View messageCenterSdmPlaceholder;

  private MessageFeedBinding(@NonNull NestedScrollView root,
      @NonNull EmeraldContentStateLayout contentStateLayout, @NonNull RecyclerView messageCenterList,
      @NonNull LinearLayout messageCenterScrollableContent, @NonNull View messageCenterSdmPlaceholder) {
    this.root = root;
    this.contentStateLayout = contentStateLayout;
    this.messageCenterList = messageCenterList;
    this.messageCenterScrollableContent = messageCenterScrollableContent;
    this.messageCenterSdmPlaceholder = messageCenterSdmPlaceholder;
  }

  @NonNull
  public NestedScrollView getRootScrollView() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootScrollView();
  }

  @NonNull
  public static MessageFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from it without adding it; the add happens below only on request.
    View root = inflater.inflate(R.layout.message_feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFeedBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.message_center_content_state;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.message_center_list;
      RecyclerView messageCenterList = rootView.findViewById(id);
      if (messageCenterList == null) {
        break missingId;
      }

      id = R.id.message_center_scrollable_content;
      LinearLayout messageCenterScrollableContent = rootView.findViewById(id);
      if (messageCenterScrollableContent == null) {
        break missingId;
      }

      id = R.id.message_center_sdm_placeholder;
      View messageCenterSdmPlaceholder = rootView.findViewById(id);
      if (messageCenterSdmPlaceholder == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a NestedScrollView; any other root type throws
      // ClassCastException even when all four children exist.
      return new MessageFeedBinding((NestedScrollView) rootView, contentStateLayout, messageCenterList,
          messageCenterScrollableContent, messageCenterSdmPlaceholder);
    }
    // Each step sets id before its lookup, so id still names the failing view; with both the list
    // and the placeholder missing, the list's ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
