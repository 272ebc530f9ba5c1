/*
 * Receives the primary and secondary button presses of a promotion.
 */
package util.alert;

public interface PromoCallbacks {

    void onPrimary();

    void onSecondary();
}
