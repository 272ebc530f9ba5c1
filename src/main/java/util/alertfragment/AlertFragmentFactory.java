package util.alertfragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * An in-app alert passed to InAppAlertActivity in its intent, which makes the fragment that shows it.
 */
public interface AlertFragmentFactory extends Parcelable {
    Fragment createFragment(Bundle extras);
}
