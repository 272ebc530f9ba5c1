/*
 * Binds the message-center tab holder layout. Its CoordinatorLayout root holds two FrameLayouts, a
 * TabLayout and a toolbar, each exposed as a public final field. The single inflate overload
 * builds the tree and passes its root to bind. bind resolves the four ids in order and throws on
 * the first one it cannot find. getView returns the root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import util.binding2.ViewProvider;

public final class MessageCenterTabHolderBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found through R.id.fragment_container_messages; the field and the id are named differently.
   */
  @NonNull
  public final FrameLayout messagesContainer;

  /**
   * Found through R.id.fragment_container_task_list.
   */
  @NonNull
  public final FrameLayout taskListContainer;

  @NonNull
  public final TabLayout tabContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private MessageCenterTabHolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout messagesContainer, @NonNull FrameLayout taskListContainer,
      @NonNull TabLayout tabContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.messagesContainer = messagesContainer;
    this.taskListContainer = taskListContainer;
    this.tabContainer = tabContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public static MessageCenterTabHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; parent only supplies layout params, and attaching
    // happens in the explicit step below.
    View root = inflater.inflate(R.layout.message_center_tab_holder_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all four ids somewhere in the tree and a CoordinatorLayout root.
   */
  @NonNull
  public static MessageCenterTabHolderBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.fragment_container_messages;
      FrameLayout messagesContainer = rootView.findViewById(id);
      if (messagesContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_task_list;
      FrameLayout taskListContainer = rootView.findViewById(id);
      if (taskListContainer == null) {
        break missingId;
      }

      id = R.id.tab_container;
      TabLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      // R.id.toolbar is a shared generic id. If several views in this tree carry it, findViewById
      // returns just one, so it must be unique here.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when every lookup succeeds but the root is
      // not a CoordinatorLayout.
      return new MessageCenterTabHolderBinding((CoordinatorLayout) rootView, messagesContainer,
          taskListContainer, tabContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
