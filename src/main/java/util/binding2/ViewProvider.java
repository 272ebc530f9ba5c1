package util.binding2;

import android.view.View;

/**
 * Supplies a View to callers; the interface sets no rule on reuse.
 */
public interface ViewProvider {
	public abstract View getView();

	/** The same view as getView; bindings with a typed root return it under this name. */
	default View getRoot() {
		return getView();
	}
}
