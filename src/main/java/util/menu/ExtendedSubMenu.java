package util.menu;

import android.view.SubMenu;

/**
 * Marker interface combining {@link SubMenu} and {@link ExtendedMenu}.
 */
public interface ExtendedSubMenu extends SubMenu, ExtendedMenu {

}
