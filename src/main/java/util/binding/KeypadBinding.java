/*
 * Binds a numeric keypad made of ten digit keys, two FrameLayout slots and a ConstraintLayout Flow
 * helper. Unlike a fresh-view binding, inflate inflates the keypad layout straight into the given
 * parent and then binds the parent itself. The keypad views therefore become children of the
 * caller's container, and that container is the binding's root. bind finds all thirteen views by
 * ID in a fixed order and throws at the first one absent.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.helper.widget.Flow;

import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.unifiedlogin.UnifiedLoginKeyboardKeyNum;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class KeypadBinding implements ViewProvider {
    /**
     * Holds whatever view bind was given; after inflate this is the caller's parent container, not
     * a view created from the layout.
     */
    private final View rootView;

    public final UnifiedLoginKeyboardKeyNum keyOne;
    public final UnifiedLoginKeyboardKeyNum keyTwo;
    public final UnifiedLoginKeyboardKeyNum keyThree;
    public final UnifiedLoginKeyboardKeyNum keyFour;
    public final UnifiedLoginKeyboardKeyNum keyFive;
    public final UnifiedLoginKeyboardKeyNum keySix;
    public final UnifiedLoginKeyboardKeyNum keySeven;
    public final UnifiedLoginKeyboardKeyNum keyEight;
    public final UnifiedLoginKeyboardKeyNum keyNine;
    public final UnifiedLoginKeyboardKeyNum keyZero;
    /**
     * Typed only as FrameLayout, so bind puts no requirement on what these contain, and callers
     * can add their own views into them.
     */
    public final FrameLayout leftSlot;
    public final FrameLayout rightSlot;
    /**
     * Flow is a ConstraintLayout helper that positions the views it references; bind only requires
     * it to exist and does not check which keys it references.
     */
    public final Flow keyFlow;

    private KeypadBinding(View rootView, UnifiedLoginKeyboardKeyNum keyOne, UnifiedLoginKeyboardKeyNum keyTwo, UnifiedLoginKeyboardKeyNum keyThree, UnifiedLoginKeyboardKeyNum keyFour, UnifiedLoginKeyboardKeyNum keyFive, UnifiedLoginKeyboardKeyNum keySix, UnifiedLoginKeyboardKeyNum keySeven, UnifiedLoginKeyboardKeyNum keyEight, UnifiedLoginKeyboardKeyNum keyNine, UnifiedLoginKeyboardKeyNum keyZero, FrameLayout leftSlot, FrameLayout rightSlot, Flow keyFlow) {
        this.rootView = rootView;
        this.keyOne = keyOne;
        this.keyTwo = keyTwo;
        this.keyThree = keyThree;
        this.keyFour = keyFour;
        this.keyFive = keyFive;
        this.keySix = keySix;
        this.keySeven = keySeven;
        this.keyEight = keyEight;
        this.keyNine = keyNine;
        this.keyZero = keyZero;
        this.leftSlot = leftSlot;
        this.rightSlot = rightSlot;
        this.keyFlow = keyFlow;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * parent is required because the two-argument LayoutInflater.inflate attaches the layout to a
     * non-null root. Checking first gives a clear "parent" message instead of a failure inside the
     * inflater.
     */
    public static KeypadBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is ignored; with attaching on it is the parent, which is exactly what
        // bind receives next. Because bind searches the whole parent, a child that already had one
        // of these IDs would be found before the newly inflated one.
        inflater.inflate(R.layout.keypad, parent);
        return bind(parent);
    }

    /**
     * Each step assigns resId before its lookup and goes deeper only when the view is found, so at
     * the fall-through resId is the first missing ID. For example, if key_one through key_six are
     * found but key_seven is null, the exception names key_seven and the six later views are never
     * looked up. A view of the wrong type under one of these IDs throws ClassCastException instead
     * of this message.
     */
    public static KeypadBinding bind(View rootView) {
        int resId;

        resId = R.id.key_one;
        final UnifiedLoginKeyboardKeyNum keyOne = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
        if (keyOne != null) {
            resId = R.id.key_two;
            final UnifiedLoginKeyboardKeyNum keyTwo = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
            if (keyTwo != null) {
                resId = R.id.key_three;
                final UnifiedLoginKeyboardKeyNum keyThree = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                if (keyThree != null) {
                    resId = R.id.key_four;
                    final UnifiedLoginKeyboardKeyNum keyFour = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                    if (keyFour != null) {
                        resId = R.id.key_five;
                        final UnifiedLoginKeyboardKeyNum keyFive = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                        if (keyFive != null) {
                            resId = R.id.key_six;
                            final UnifiedLoginKeyboardKeyNum keySix = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                            if (keySix != null) {
                                resId = R.id.key_seven;
                                final UnifiedLoginKeyboardKeyNum keySeven = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                                if (keySeven != null) {
                                    resId = R.id.key_eight;
                                    final UnifiedLoginKeyboardKeyNum keyEight = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                                    if (keyEight != null) {
                                        resId = R.id.key_nine;
                                        final UnifiedLoginKeyboardKeyNum keyNine = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                                        if (keyNine != null) {
                                            resId = R.id.key_zero;
                                            final UnifiedLoginKeyboardKeyNum keyZero = (UnifiedLoginKeyboardKeyNum) rootView.findViewById(resId);
                                            if (keyZero != null) {
                                                resId = R.id.left_slot;
                                                final FrameLayout leftSlot = (FrameLayout) rootView.findViewById(resId);
                                                if (leftSlot != null) {
                                                    resId = R.id.right_slot;
                                                    final FrameLayout rightSlot = (FrameLayout) rootView.findViewById(resId);
                                                    if (rightSlot != null) {
                                                        resId = R.id.key_flow;
                                                        final Flow keyFlow = (Flow) rootView.findViewById(resId);
                                                        if (keyFlow != null) {
                                                            // rootView is stored without a cast, so any View
                                                            // type is accepted as the keypad root.
                                                            return new KeypadBinding(rootView, keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, keySeven, keyEight, keyNine, keyZero, leftSlot, rightSlot, keyFlow);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/name string for the message.
        final String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
