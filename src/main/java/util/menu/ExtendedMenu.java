package util.menu;

import android.view.Menu;

/**
 * Marker interface extending {@link Menu}.
 */
public interface ExtendedMenu extends Menu {

}
