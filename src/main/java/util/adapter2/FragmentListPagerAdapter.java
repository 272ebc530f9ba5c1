package util.adapter2;

import androidx.fragment.app.e;
import androidx.fragment.app.o;
import androidx.fragment.app.w;

import java.util.List;

/**
 * Pager adapter that creates each page through createFragment.
 */
public abstract class FragmentListPagerAdapter<T> extends w {

    private List<T> items;

    public FragmentListPagerAdapter(o fragmentManager, final List<T> items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public e a(int idx) {
        // Expects a non-null list and an index in range.
        return createFragment(idx, items.get(idx));
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    protected abstract e createFragment(int idx, T item);
}
