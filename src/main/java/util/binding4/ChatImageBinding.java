/*
 * Gives typed access to the full-screen chat image layout: a ConstraintLayout root with a header
 * app bar, a toolbar, a content-state layout and a zoomable image view. Either inflate overload
 * inflates the layout and passes its root to bind, which finds each child by id and throws naming
 * the first missing one. The container field is the root itself.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.imagecrop.ui.cropview.ZoomImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import util.binding2.ViewProvider;

public final class ChatImageBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Must be a ZoomImageView from the image crop module; the view found under chat_large_image_view
   * is cast to it on assignment.
   */
  @NonNull
  public final ZoomImageView chatLargeImageView;

  /**
   * Same object as rootView, set by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  private ChatImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmeraldContentStateLayout contentStateLayout, @NonNull AppBarLayout header,
      @NonNull MaterialToolbar toolbar, @NonNull ZoomImageView chatLargeImageView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.contentStateLayout = contentStateLayout;
    this.header = header;
    this.toolbar = toolbar;
    this.chatLargeImageView = chatLargeImageView;
    this.container = container;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_image_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Field names do not match the ids: contentStateLayout, header and toolbar come from ids
      // prefixed chat_large_image.
      id = R.id.chat_large_image_content_state;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.chat_large_image_header;
      AppBarLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.chat_large_image_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.chat_large_image_view;
      ZoomImageView chatLargeImageView = rootView.findViewById(id);
      if (chatLargeImageView == null) {
        break missingId;
      }

      // The cast comes only after all four lookups succeed, so a wrong root type throws
      // ClassCastException here rather than the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ChatImageBinding((ConstraintLayout) rootView, contentStateLayout, header, toolbar,
          chatLargeImageView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
