/*
 * A state-list drawable in which StateListState pairs each child drawable with a state set. On
 * each state change, the index of the first child whose set matches the current state is passed to
 * selectDrawable, with a fallback match against an empty state. inflate reads the selector's own
 * attributes, then each item, taking either a drawable resource id or a nested drawable element,
 * and finally applies the current state. Copies of the constant state share one stateSets array
 * until mutate clones it.
 */
package util.drawable2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.appcompat.widget.AppCompatDrawableManager;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.calrinor.nl.mobile.payments.R;
import util.resources.TypedArrays;

class StateListDrawableCompat extends ContainerDrawable {
    private StateListState stateListState;
    private boolean mutated;

    StateListDrawableCompat() {
        this(null, null);
    }

    @Override
    ContainerState newConstantState() {
        // The new state is seeded from the current one and shares its stateSets array.
        return new StateListState(this.stateListState, this, null);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);

        // Searches the items in order, so the first matching item in the XML wins. With no match,
        // it retries against an empty state, which only a child requiring no states matches; -1
        // remains if none does. The result is true if either the superclass or the selection
        // reports a change.
        int idx = stateListState.indexOfStateSet(stateSet);
        if (idx < 0) {
            idx = stateListState.indexOfStateSet(StateSet.WILD_CARD);
        }

        return selectDrawable(idx) || changed;
    }

    public void inflate(Context context, Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Order matters: visibility, selector attributes and density are read first, and the array
        // is recycled before the items obtain their own TypedArrays. The final onStateChange must
        // come after the children are added, so an initial child is chosen.
        TypedArray attributes = TypedArrays.obtainAttributes(res, theme, attrs, R.styleable.StateListDrawable);
        this.setVisible(attributes.getBoolean(R.styleable.StateListDrawable_android_visible, true), true);

        this.updateFromTypedArray(attributes);
        this.updateDensity(res);

        attributes.recycle();

        this.inflateItems(context, res, parser, attrs, theme);
        this.onStateChange(this.getState());
    }

    private void updateFromTypedArray(TypedArray typedArray) {
        StateListState stateListState = this.stateListState;

        // TypedArray.getChangingConfigurations exists only from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            stateListState.changingConfigurations |= typedArray.getChangingConfigurations();
        }

        // Each attribute falls back to the value already in the state, so an attribute missing
        // from the XML leaves that setting unchanged.
        stateListState.variablePadding = typedArray.getBoolean(R.styleable.StateListDrawable_android_variablePadding, stateListState.variablePadding);
        stateListState.constantSize = typedArray.getBoolean(R.styleable.StateListDrawable_android_constantSize, stateListState.constantSize);
        stateListState.enterFadeDuration = typedArray.getInt(R.styleable.StateListDrawable_android_enterFadeDuration, stateListState.enterFadeDuration);
        stateListState.exitFadeDuration = typedArray.getInt(R.styleable.StateListDrawable_android_exitFadeDuration, stateListState.exitFadeDuration);
        stateListState.enabled = typedArray.getBoolean(R.styleable.StateListDrawable_enabled, stateListState.enabled);
    }

    private void inflateItems(Context context, Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        StateListState stateListState = this.stateListState;
        // Items are direct children of the selector, one level deeper than the parser's current
        // depth.
        int innerDepth = xmlPullParser.getDepth() + 1;

        // The outer loop runs once; the inner loop stops at the end of the document or at the
        // selector's closing tag, and non-item or deeper elements are skipped.
        while (true) {
            Drawable dr;
            int type;

            int depth;
            while ((type = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT && ((depth = xmlPullParser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
                if (type != XmlPullParser.START_TAG || depth > innerDepth || !xmlPullParser.getName().equals("item")) {
                    continue;
                }

                TypedArray attributes = TypedArrays.obtainAttributes(resources, theme, attributeSet, R.styleable.StateListDrawableItem);
                dr = null;
                // A resource id above zero means the drawable attribute is present; -1 is the
                // default when it is absent.
                int drawableRes = attributes.getResourceId(R.styleable.StateListDrawableItem_android_drawable, -1);
                if (drawableRes > 0) {
                    dr = AppCompatDrawableManager.get().getDrawable(context, drawableRes);
                }
                attributes.recycle();

                int[] states = this.extractStateSet(attributeSet);

                if (dr == null) {
                    // Skips whitespace text to reach a child element; anything else, such as an
                    // empty item tag, is an error.
                    while ((type = xmlPullParser.next()) == XmlPullParser.TEXT) {
                    }

                    if (type != XmlPullParser.START_TAG) {
                        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": <item> tag requires a 'drawable' attribute or " + "child tag defining a drawable");
                    }

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        dr = Drawable.createFromXmlInner(resources, xmlPullParser, attributeSet, theme);
                    } else {
                        dr = Drawable.createFromXmlInner(resources, xmlPullParser, attributeSet);
                    }
                }

                stateListState.addStateDrawable(states, dr);
            }
            return;
        }
    }

    /**
     * Builds a state spec from the item's attributes; e.g. state_pressed="true" and
     * state_enabled="false" give {state_pressed, -state_enabled}. Attributes with no resource id
     * (0), android:id and android:drawable are skipped, and the array is trimmed to the j entries
     * filled.
     */
    int[] extractStateSet(AttributeSet set) {
        int j = 0;
        int numAttrs = set.getAttributeCount();
        int[] states = new int[numAttrs];
        for (int i = 0; i < numAttrs; i++) {
            int attr = set.getAttributeNameResource(i);
            if (attr == 0) continue;
            if (attr != android.R.attr.id && attr != android.R.attr.drawable) states[j++] = set.getAttributeBooleanValue(i, false) ? attr : -attr;
        }
        states = StateSet.trimStateSet(states, j);
        return states;
    }

    @Override
    public Drawable mutate() {
        // Runs only once and only when the superclass mutate returned this drawable; cloning the
        // state sets then keeps later changes from reaching other drawables that share the
        // constant state.
        if (!this.mutated && super.mutate() == this) {
            stateListState.mutate();
            mutated = true;
        }
        return this;
    }

    StateListState createConstantState() {
        return new StateListState(stateListState, this, null);
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);
        this.onStateChange(this.getState());
    }

    @Override
    void setConstantState(ContainerState containerState) {
        // Keeps the typed stateListState reference in step with the superclass state; a state of
        // another type leaves the previous reference in place.
        super.setConstantState(containerState);

        if (containerState instanceof StateListState) {
            this.stateListState = (StateListState) containerState;
        }
    }

    /**
     * Used by newDrawable: wraps a copy of the given state for the resources given, then applies
     * the current state so a child is chosen at once.
     */
    StateListDrawableCompat(StateListState stateListState, Resources resources) {
        this.setConstantState(new StateListState(stateListState, this, resources));
        this.onStateChange(this.getState());
    }

    /**
     * Adopts the given state as is, without copying; with null nothing is set.
     */
    StateListDrawableCompat(StateListState stateListState) {
        if (stateListState!=null) {
            this.setConstantState(stateListState);
        }
    }

    @Override
    public boolean isStateful() {
        // Always true because the child shown depends on the state.
        return true;
    }

    static class StateListState extends ContainerState {
        /**
         * Parallel to the children: stateSets[i] is the spec for the child at position i.
         */
        int[][] stateSets;

        StateListState(StateListState stateListState, StateListDrawableCompat ownerDrawable, Resources resources) {
            super(stateListState, ownerDrawable, resources);
            if (stateListState != null) {
                this.stateSets = stateListState.stateSets;
            } else {
                this.stateSets = new int[getCapacity()][];
            }
        }

        @Override
        void mutate() {
            // Deep-copies each spec so this drawable can change them privately; null slots stay
            // null.
            int[][] old = stateSets;
            int[][] stateSets = new int[old.length][];
            for (int i = old.length - 1; i >= 0; i--) {
                stateSets[i] = this.stateSets[i] != null ? this.stateSets[i].clone() : null;
            }
            this.stateSets = stateSets;
        }

        int addStateDrawable(int[] stateSet, Drawable dr) {
            // The position returned by addChild indexes stateSets, so the two stay aligned;
            // ensureCapacity grows stateSets in step.
            int pos = addChild(dr);
            this.stateSets[pos] = stateSet;
            return pos;
        }

        int indexOfStateSet(int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            // Only the first getChildCount slots hold specs; later slots are spare capacity.
            final int N = getChildCount();
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new StateListDrawableCompat(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateListDrawableCompat(this, res);
        }

        @Override
        public void ensureCapacity(int n, int extraCount) {
            // After the superclass grows its storage, the first n specs are copied into a new
            // array sized extraCount.
            super.ensureCapacity(n, extraCount);
            final int[][] nsets = new int[extraCount][];
            System.arraycopy(stateSets, 0, nsets, 0, n);
            stateSets = nsets;
        }
    }
}
