/*
 * Gives typed access to the views of the pathfinder list layout. inflate inflates the layout and
 * passes its root to bind, which finds the app bar, content state, list and toolbar by ID and
 * throws a NullPointerException naming the first ID it cannot find. The coordinator field and the
 * root returned by every getter are the same object, the layout root cast to CoordinatorLayout.
 * The list view is typed as PathfinderListRecyclerView, so the view under recycler_view must be of
 * that class.
 */
package util.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;
import com.calrinor.nl.mobile.payments.R;

public final class PathfinderListBinding implements ViewProvider {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final EmeraldContentStateLayout contentState;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final PathfinderListRecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    private final CoordinatorLayout rootLayout;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view.
     */
    private PathfinderListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull EmeraldContentStateLayout contentState, @NonNull CoordinatorLayout coordinator,
            @NonNull PathfinderListRecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.contentState = contentState;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public View getRootLayout() {
        return getRoot();
    }

    @Override
    public View getView() {
      return getRoot();
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PathfinderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PathfinderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent generate the layout params while
        // still returning the layout's own root; attaching is done separately by addView.
        View root = inflater.inflate(R.layout.pathfinder_list_view, parent, false);
        // When this is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of an inflated layout; throws if a required view is missing.
     */
    @NonNull
    public static PathfinderListBinding bind(@NonNull View rootView) {
        int id;
        // Each of the four lookups breaks to the throw on null; only when all of them pass does
        // the block return a binding.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) break missingId;

            id = R.id.content_state;
            EmeraldContentStateLayout contentState = rootView.findViewById(id);
            if (contentState == null) break missingId;

            // The root doubles as the coordinator, so it has no ID lookup or null check; the cast
            // fails if the layout root is not a CoordinatorLayout.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.recycler_view;
            PathfinderListRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;

            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) break missingId;

            return new PathfinderListBinding((CoordinatorLayout) rootView, appBar, contentState, coordinator, recyclerView, toolbar);
        }
        // id still holds the lookup that failed, so the message names that view's resource, for
        // example one ending in id/toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
