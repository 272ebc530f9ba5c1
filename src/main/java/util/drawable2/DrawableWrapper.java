/*
 * A Drawable that forwards drawing, bounds, state, level, tint, hotspot and size queries to one
 * wrapped drawable. It also registers itself as the wrapped drawable's callback, so the inner
 * drawable's invalidation and scheduling requests are reissued as this wrapper's own and reach
 * whatever view or parent holds the wrapper. setWrappedDrawable detaches the old drawable's
 * callback before attaching the new one. The forwarding methods call the wrapped drawable
 * directly, so one must be set before the wrapper is drawn or queried.
 */
package util.drawable2;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * The single delegate; changing it through setWrappedDrawable keeps the callback link
     * consistent.
     */
    private Drawable wrappedDrawable;

    public DrawableWrapper(Drawable drawable) {
        this.setWrappedDrawable(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        // No canvas translation is needed because onBoundsChange has already given the wrapped
        // drawable the wrapper's bounds.
        this.wrappedDrawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Every bounds change on the wrapper is copied to the inner drawable, so both always cover
        // the same rectangle.
        this.wrappedDrawable.setBounds(bounds);
    }

    /**
     * The following methods are just a bare-bones pass through to the wrapped
     * drawable
     */
    @Override
    public void setChangingConfigurations(int configs) {
        this.wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public int getChangingConfigurations() {
        return this.wrappedDrawable.getChangingConfigurations();
    }

    @Override
    public void setDither(boolean dither) {
        this.wrappedDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.wrappedDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setAlpha(int alpha) {
        this.wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.wrappedDrawable.setColorFilter(cf);
    }

    @Override
    public boolean isStateful() {
        return this.wrappedDrawable.isStateful();
    }

    @Override
    public boolean setState(int[] state) {
        return this.wrappedDrawable.setState(state);
    }

    @Override
    public int[] getState() {
        return this.wrappedDrawable.getState();
    }

    @Override
    public void jumpToCurrentState() {
        this.wrappedDrawable.jumpToCurrentState();
    }

    @Override
    public Drawable getCurrent() {
        return this.wrappedDrawable.getCurrent();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart)||wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public int getOpacity() {
        return this.wrappedDrawable.getOpacity();
    }

    @Override
    public Region getTransparentRegion() {
        return this.wrappedDrawable.getTransparentRegion();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return this.wrappedDrawable.getMinimumHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.wrappedDrawable.getPadding(padding);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Called by the wrapped drawable through the callback registered in setWrappedDrawable;
        // invalidateSelf passes the request on to this wrapper's own callback, so a hosting view
        // redraws. The who argument is ignored.
        this.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Forwards animation frame scheduling upward, so an animated inner drawable keeps running
        // while it is wrapped.
        this.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.unscheduleSelf(what);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Drawable.setLevel calls this only when the level changes; returning the inner result
        // tells the caller whether the appearance changed and a redraw is needed.
        return this.wrappedDrawable.setLevel(level);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        // Mirroring, tint and hotspot calls go through DrawableCompat, which checks the API level,
        // so they work on platform versions where Drawable lacks these methods.
        DrawableCompat.setAutoMirrored(this.wrappedDrawable, mirrored);
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.wrappedDrawable);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(this.wrappedDrawable, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(this.wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.wrappedDrawable, tintMode);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.wrappedDrawable, left, top, right, bottom);
    }

    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    /**
     * Clearing the old drawable's callback first stops a replaced drawable from invalidating this
     * wrapper. Passing null leaves no delegate.
     */
    public void setWrappedDrawable(Drawable wrappedDrawable) {
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }

        this.wrappedDrawable = wrappedDrawable;

        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(this);
        }
    }
}
