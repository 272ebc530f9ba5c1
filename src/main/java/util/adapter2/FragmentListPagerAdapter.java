package util.adapter2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter that creates each page through createFragment.
 */
public abstract class FragmentListPagerAdapter<T> extends FragmentStatePagerAdapter {

    private List<T> items;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, final List<T> items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public Fragment a(int idx) {
        // Expects a non-null list and an index in range.
        return createFragment(idx, items.get(idx));
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    protected abstract Fragment createFragment(int idx, T item);
}
