/*
 * Adapts android.os.LocaleList, available from API 24, to LocaleListInterface by forwarding each
 * call to the wrapped list.
 */
package util.compat;

import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Locale;

@RequiresApi(24)
final class LocaleListPlatform implements LocaleListInterface {

    private final LocaleList list;

    LocaleListPlatform(LocaleList list) {
        this.list = list;
    }

    @Override
    public Object getWrapped() {
        return list;
    }

    @Override
    public Locale getLocale(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the wrapped platform lists, so two instances holding equal LocaleLists are
        // equal. obj must implement LocaleListInterface, as the cast requires.
        return this.list.equals(((LocaleListInterface) obj).getWrapped());
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return list.toString();
    }
}
