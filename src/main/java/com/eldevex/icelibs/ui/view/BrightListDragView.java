package com.eldevex.icelibs.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import util.device5.BitmapUtils;

/**
 * use this as an replacement for {@link ListView} so you can initiate drag and
 * drop of rows from it once it starts drag start will show a bitmap of other
 * information as specified by
 * {@link BrightListDragView#setDragViewResourceId(int)}
 */
public class BrightListDragView extends ListView {
    /**
     * this interface contains all of the events someone might care about if
     * they are using the BrightListDragView dragging. They must implement
     * {@link DragListener#onItemMoved(int, int)} in order to know that
     * the non UI portions are moved. They can control if a drag operation is
     * allowable during run time by implementing {@link DragListener#canDragItem(int)}
     *
     */
    public interface DragListener {

        public void onItemMoved(int startingPosition,
                int finalPosition);

        public boolean canDragItem(int position);
    }
    private enum Direction {
        UP, DOWN, NONE;
    }
    private DragAdapter dragAdapter;

    /**
     * used to move rows when the drag operation is taking place
     */
    private int dragHalfHeight;

    private Bitmap dragImage;

    /**
     * top of the drag overlay image
     */
    private int dragTop;

    /**
     * used to tell if were moving up or down
     */
    private int lastTouchY;

    private final int emptyValue = -1;

    private boolean draggingEnabled = true;

    private int originPosition = -1;
    private int currentPosition = emptyValue;

    /**
     * used to tell if we want the icon to be dragged.
     */
    private int dragIconResourceId = -1;

    private int dragViewResourceId = -1;

    /**
     * background drawn behind the dragged row image
     */
    private int draggableRowBackgroundResource = -1;
    
    /**
     * used to determine if we add special borders to the drawing
     */
    private boolean addDraggingBorders;

    /**
     * used to determine how much the user touches the item before they start
     * moving the item
     */
    private double touchOffsetY;

    /**
     * used to be notified of when things are moved so we can update the
     * underlying data structure
     */
    private DragListener draggingInterface;

    /**
     * this is used to determine if something should be dragged.
     */
    private GestureDetector gestureDetector;

    /**
     * dragHalfHeight starts at emptyValue until a drag sets it from the pressed row's height.
     */
    public BrightListDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHalfHeight = emptyValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!draggingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Every event reaches the detector so it can time a long press. It only exists after the
        // first ACTION_DOWN with no drag running.
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);

        if (dragImage == null && event.getAction() == MotionEvent.ACTION_DOWN) {

            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public void onLongPress(MotionEvent event) {
                        // this is used for the non-gripper long presses
                        final int touchedPosition = pointToPosition(
                                (int) event.getX(), (int) event.getY());

                        // Header and footer rows, and rows the listener rejects, never start a
                        // drag. canDragItem gets the header-adjusted position.
                        if (isDraggablePosition(touchedPosition)
                                && draggingInterface != null
                                && draggingInterface
                                        .canDragItem(toAdapterPosition(touchedPosition))) {
                            // not dragging for use to not drag drag items
                            // or unmoveable items for our implementation
                            View draggedView = getChildAt(touchedPosition
                                    - getFirstVisiblePosition());

                            // originPosition must be set before the overlay is built, because
                            // stopDrag, the edge checks and DragAdapter treat it as the flag for
                            // an active drag.
                            originPosition = touchedPosition;
                            onDragStart(originPosition);
                            currentPosition = originPosition;

                            // The long press was already intercepted, so this drag starts without
                            // returning true from here.
                            startDrag(draggedView, (int) event.getY());
                            super.onLongPress(event);
                        }
                    }
                });
            }
            gestureDetector.onTouchEvent(event);

            // if the gripper is used for draging
            int touchedPosition = pointToPosition((int) event.getX(),
                    (int) event.getY());
            // Child indexes count from the first visible row, so the list position is shifted by
            // getFirstVisiblePosition.
            ViewGroup touchedViewHolder = (ViewGroup) getChildAt(touchedPosition
                    - getFirstVisiblePosition());

            if (touchedViewHolder != null) {

                // check to see if we move the drag icon insteaed
                View gripper = touchedViewHolder
                        .findViewById(dragIconResourceId);

                if (gripper != null && gripper.getVisibility() == VISIBLE) {

                    // The gripper bounds are in screen coordinates, so they are tested against
                    // getRawX and getRawY rather than the view-relative getX and getY.
                    int loc[] = new int[2];
                    gripper.getLocationOnScreen(loc);
                    Rect r = new Rect();

                    r.left = loc[0];
                    r.top = loc[1];
                    r.right = loc[0] + gripper.getWidth();
                    r.bottom = loc[1] + gripper.getHeight();

                    if (r.contains((int) event.getRawX(),
                            (int) event.getRawY())) {

                        // the first position is the real position starting
                        // position
                        originPosition = touchedPosition;
                        onDragStart(touchedPosition);

                        // this is the initial position
                        currentPosition = originPosition;

                        startDrag(touchedViewHolder, (int) event.getY());
                        // Returning true intercepts the gesture, so the following moves go to
                        // onTouchEvent instead of the row.
                        return true;
                    }
                }
            }
        } else if (dragImage != null && event.getAction() == MotionEvent.ACTION_UP) {
            stopDrag();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * this will place a bitmap overlay on top of the list view.
     * 
     * @param draggedView
     * @param y
     */
    private void startDrag(View draggedView, int y) {
        if (draggedView != null) {
            draggedView.setSelected(true);
            
            // Half the row height sets the edge margins for auto-scroll and the limits for
            // clamping the overlay. For an 80 px row it is 40.
            dragHalfHeight = draggedView.getHeight() / 2;

            View dragView = draggedView;
            if (dragViewResourceId != -1) {
                // if we are using a designated view to show your display the
                // we create a different image with the selected row background
                dragView = draggedView.findViewById(dragViewResourceId);
            }

            // The bitmap spans the whole list width so dispatchDraw can draw it at x = 0. The row
            // content is drawn at its own left offset.
            Bitmap bm = Bitmap.createBitmap(getWidth(), dragView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);

            // The background is painted first so the row's cached image lands on top of it.
            if (draggableRowBackgroundResource != -1
                    && draggableRowBackgroundResource != 0) {
                Drawable d = androidx.core.content.ContextCompat.getDrawable(
                        getContext(), draggableRowBackgroundResource);

                d.setBounds(0, 0, c.getWidth(), c.getHeight());
                d.draw(c);
            }
            // we treat this was an overlay so it has to be offset somewhat
            dragTop = draggedView.getTop();

            // code to take care of where we are touching the screen.
            touchOffsetY = Math.abs(dragTop - y);

            dragView.buildDrawingCache();
            c.drawBitmap(dragView.getDrawingCache(), draggedView.getLeft(), 0,
                    null);
            
            if (addDraggingBorders) {
                int strokeSize = 7;
                
                dragImage = BitmapUtils.createShadowedBitmap(bm,
                        Color.WHITE, strokeSize);
            }
            else {
                dragImage = bm;
            }
            dragView.destroyDrawingCache();
            // INVISIBLE rather than GONE, so the row keeps its slot while the overlay is drawn in
            // its place.
            draggedView.setVisibility(View.INVISIBLE);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggingEnabled) {
            return super.onTouchEvent(event);
        }
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);

        if (dragImage != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                Direction direction = computeDirection((int) event.getY());
                // Nothing moves while the finger is still and away from the edges. The event is
                // still consumed.
                if (direction != Direction.NONE) {
                    dragTop = clampOffset((int) (event.getY() - touchOffsetY));
                    updateDragTarget((int) event.getX(), (int) event.getY(),
                            direction);
                    invalidate();
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event
                    .getAction() == MotionEvent.ACTION_CANCEL) {
                stopDrag();
                return super.onTouchEvent(event);
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * use the gesture to determine if we are going up or down
     * 
     * @param y
     * @return
     */
    private Direction computeDirection(int y) {

        // defaults because we might not be moving
        Direction direction = Direction.NONE;

        // if we are moving up.
        if ((lastTouchY - y) > 0 || y < dragHalfHeight) {
            direction = Direction.UP;
        }
        // if we are moving down
        else if ((lastTouchY - y) < 0 || y > (getHeight() - dragHalfHeight)) {
            direction = Direction.DOWN;
        }

        // Updated on every call, so direction compares only consecutive events.
        lastTouchY = y;
        return direction;
    }

    private int clampOffset(int unclamped) {
        // The overlay may stick out half a row past either edge. With a 40 px half-height and a
        // 600 px list, dragTop stays within -40..560.
        if (unclamped < 0 - dragHalfHeight) {
            return 0 - dragHalfHeight;
        } else if (unclamped >= getHeight() - dragHalfHeight) {
            return getHeight() - dragHalfHeight;
        }
        return unclamped;
    }

    public void stopDrag() {
        if (dragImage != null) {
            dragImage.recycle();
            dragImage = null;  
        }
        
        // The listener is told even when the row ends where it started. Both positions are
        // header-adjusted.
        if (originPosition != emptyValue) {
            // we actually moved something
            if (draggingInterface != null) {

                draggingInterface.onItemMoved(
                        toAdapterPosition(originPosition), 
                        toAdapterPosition(currentPosition));
            }
            onDragEnd(currentPosition);
            // Reset after onDragEnd, so subclasses still see the drag as active inside that
            // callback.
            originPosition = emptyValue;
        }
        
    }

    private void updateDragTarget(int x, int y, Direction direction) {

        int targetPosition = findTargetPosition(x, y, direction);
        moveDragTo(targetPosition, direction);
        startAutoScroll();
    }

    private void moveDragTo(int targetPosition, Direction direction) {
        // Targets in headers, footers or INVALID_POSITION (-1) are ignored.
        if (!isDraggablePosition(targetPosition)) {
            return;
        }

        if (currentPosition != targetPosition
                && canDragTo(toAdapterPosition(targetPosition))) {
            int inc = 0;

            if (direction == Direction.UP) {
                inc = -1;
            } else if (direction == Direction.DOWN) {
                inc = 1;
            }
            // The next row must be crossed past its middle before anything swaps. This stops rows
            // flickering back and forth near a boundary.
            if (isPastScrollEdge(direction, currentPosition + inc)) {
                if (draggingInterface == null) {
                    return;
                }

                // Moves one row at a time, so every row between the current and target positions
                // swaps and animates.
                while (currentPosition != targetPosition) {
                    int pos = currentPosition - getFirstVisiblePosition();

                    swapViews(pos, pos + inc);
                    currentPosition += inc;
                }
            }

        }
    }

    /**
     * looks at where we are trying to position this which depends on the
     * directional movement of the user
     * 
     * @param x
     * @param y
     * @param direction
     * @return
     */
    private int findTargetPosition(int x, int y, Direction direction) {
        // A finger outside the list snaps to the first or last visible row.
        if (y <= 0) {
            return getFirstVisiblePosition();
        } else if (y >= getHeight()) {
            return getLastVisiblePosition();
        }

        // The target comes from the overlay's leading edge, not the finger. This makes rows swap
        // as soon as the overlay covers them.
        if (direction == Direction.UP) {
            return pointToPosition(x, getTopScrollEdge());
        } else if (direction == Direction.DOWN) {
            return pointToPosition(x, getBottomScrollEdge());
        }

        return -1;
    }

    private boolean isPastScrollEdge(Direction direction, int candidate) {
        // ensure that we cross the edge so we negate jitter
        View v = getChildAt(candidate - getFirstVisiblePosition());

        if (v == null) {
            return false;
        }

        int viewCenter = v.getTop() + v.getHeight() / 2;
        return (direction == Direction.DOWN && getBottomScrollEdge() > viewCenter)
                || (direction == Direction.UP && getTopScrollEdge() < viewCenter);
    }

    private void startAutoScroll() {
        post(new Runnable() {

            @Override
            public void run() {
                // The runnable reposts itself while the finger stays in an edge zone and the list
                // can still scroll. Each pass scrolls one row and drags along.
                if (isAtTopEdge(lastTouchY)) {
                    // Both checks together mean SDK_INT >= 16.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        smoothScrollToPosition(
                                (getFirstVisiblePosition() == 0) ? 0
                                        : getFirstVisiblePosition() - 1);
                    } else {
                        setSelectionFromTop(getFirstVisiblePosition(),
                                (getTop() + (dragHalfHeight / 2)));
                    }

                    int scrollHeaderOffset = getPositionForView(getChildAt(0));

                    // ensures we don't scroll past
                    if (scrollHeaderOffset <= getHeaderViewsCount()) {
                        scrollHeaderOffset = getHeaderViewsCount();
                    }
                    moveDragTo(scrollHeaderOffset, Direction.UP);

                    if (getFirstVisiblePosition() != 0) {
                        post(this);
                    }

                } else if (isAtBottomEdge(lastTouchY)) {
                    int scrollOffset =
                            getPositionForView(getChildAt(getChildCount() - 1));
                    moveDragTo(scrollOffset, Direction.DOWN);

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        smoothScrollToPosition(getLastVisiblePosition() + 1);
                    } else {
                        setSelectionFromTop(getLastVisiblePosition() + 1, (getBottom() - dragHalfHeight));
                    }

                    if (getLastVisiblePosition() != getCount() - 1) {
                        post(this);
                    }

                }
            }
        });

    }

    private boolean isAtTopEdge(int y) {
        return originPosition != emptyValue && y <= dragHalfHeight;
    }

    private boolean isAtBottomEdge(int y) {
        return originPosition != emptyValue && y >= getHeight()
                - dragHalfHeight;

    }

    private boolean canDragTo(int position) {
        return draggingInterface != null && draggingInterface.canDragItem(position);
    }

    private int getBottomScrollEdge() {
        // Uses dragImage, so it is only valid while a drag is active. The edge sits 14 px inside
        // the overlay's bottom.
        return dragTop + dragImage.getHeight() - 14;
    }

    private int getTopScrollEdge() {
        // Reaches 7 px above the overlay, but never above the list's top.
        int edge = dragTop - 7;

        if (edge < 0) {
            edge = 0;
        }

        return edge;
    }

    /**
     * Visibly swaps the positions of two elements.
     * 
     * @param firstPos
     *            The position of the first position.
     * @param secondPos
     *            The position of the second position.
     */
    private void swapViews(int firstPos, int secondPos) {
        View firstView = getChildAt(firstPos);
        View secondView = getChildAt(secondPos);

        if (firstView != null && firstView instanceof FrameLayout
                && secondView != null && secondView instanceof FrameLayout) {
            FrameLayout firstLayout = (FrameLayout)firstView;
            FrameLayout secondLayout = (FrameLayout)secondView;

            // Both children are detached before being re-added, because a view can have only one
            // parent.
            View lastContent = secondLayout.getChildAt(0);
            secondLayout.removeViewAt(0);
            View firstContent = firstLayout.getChildAt(0);
            firstLayout.removeViewAt(0);

            secondLayout.addView(firstContent);
            firstLayout.addView(lastContent);
            firstLayout.setVisibility(View.VISIBLE);
            // The wrapper that now holds the dragged content stays hidden under the overlay. The
            // neighbour's content slides into the freed slot.
            secondLayout.setVisibility(View.INVISIBLE);
            firstLayout.invalidate();
            secondLayout.invalidate();

            if (firstLayout != null) {
                Direction direction = Direction.UP;
                if ((secondPos - firstPos) > 0) {
                    direction = Direction.DOWN;
                }

                // create animation
                TranslateAnimation animation =
                        createSlideAnimation(direction);

                firstLayout.setAnimation(animation);
                animation.startNow();
            }

        }
    }

    /**
     * gets an adapter position of something which means that it takes into
     * account the header view
     * 
     * @param candidate
     * @return
     */
    private int toAdapterPosition(int candidate) {
        // With two header rows, list position 5 becomes adapter position 3.
        return (candidate - getHeaderViewsCount());
    }

    /**
     * checks to see if something can be draggable by us
     * 
     * @param index
     * @return
     */
    private boolean isDraggablePosition(int index) {
        // getCount includes headers and footers. With 1 header, 10 items and 1 footer, positions
        // 1..10 are draggable.
        return index < (getAdapter().getCount() - getFooterViewsCount())
                && index >= getHeaderViewsCount();
    }

    /**
     * creates an animation based on the assumption that someone has used the
     * gesture listener so that we know how to draw things
     * 
     * @param direction
     * @return
     */
    private TranslateAnimation createSlideAnimation(Direction direction) {
        TranslateAnimation animation;

        if (direction == Direction.DOWN) {
            animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, // fromXType
                    TranslateAnimation.RELATIVE_TO_SELF, 0, // toXType
                    TranslateAnimation.RELATIVE_TO_SELF, 1, // fromYType
                    TranslateAnimation.RELATIVE_TO_SELF, 0 // toYType
            );
        } else {
            animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, // fromXType
                    TranslateAnimation.RELATIVE_TO_SELF, 0, // toXType
                    TranslateAnimation.RELATIVE_TO_SELF, -1, // fromYType
                    TranslateAnimation.RELATIVE_TO_SELF, 0 // toYType
            );
        }
        animation.setDuration(200);
        return animation;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after the children so it stays on top of every row.
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            canvas.drawBitmap(dragImage, 0, dragTop, null);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter gets wrapped so that each row sits inside a FrameLayout whose content
        // swapViews can exchange.
        super.setAdapter(dragAdapter = new DragAdapter(null, null, adapter));
    }

    /**
     * sets an adapter which is used for the dragging
     */
    protected void setAdapter(DragAdapter adapter) {
        dragAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * set the id to the resource that contains the dragging virual view
     * 
     * @param viewResourceId
     */
    public void setDragViewResourceId(int viewResourceId) {
        dragViewResourceId = viewResourceId;
    }

    public DragListener getDraggingInterface() {
        return draggingInterface;
    }

    public void setDraggingInterface(DragListener draggingInterface) {
        this.draggingInterface = draggingInterface;
    }

    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }

    public int getDragIconResourceId() {
        return dragIconResourceId;
    }

    public void setDragIconResourceId(int dragIconResourceId) {
        this.dragIconResourceId = dragIconResourceId;
    }

    public void setDraggableRowBackgroundResource(
            int draggableRowBackgroundResource) {
        this.draggableRowBackgroundResource = draggableRowBackgroundResource;
    }
    
    public void setAddDraggingBorders(boolean addDraggingBorders) {
        this.addDraggingBorders = addDraggingBorders;
    }

    protected void onDragStart(int position) {
    }

    protected void onDragEnd(int position) {
    }

    protected class DragAdapter extends HeaderViewListAdapter {

        public DragAdapter(ArrayList<FixedViewInfo> headerViewInfos,
                ArrayList<FixedViewInfo> footerViewInfos, ListAdapter adapter) {
            super(headerViewInfos, footerViewInfos, adapter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The backing data only changes after onItemMoved, so while dragging, rows between
            // origin and current show their neighbour's item. With origin 2 and current 5,
            // positions 2, 3 and 4 show items 3, 4 and 5.
            if (originPosition != emptyValue) {

                int adjustedInitialPosition = toAdapterPosition(originPosition);
                int adjustedStartingPosition = toAdapterPosition(currentPosition);

                boolean dragMovedUp = originPosition <= currentPosition 
                        && position >= adjustedInitialPosition
                        && position < adjustedStartingPosition;

                boolean dragMovedDown =
                        originPosition >= currentPosition
                                && position <= adjustedInitialPosition
                                && position > adjustedStartingPosition;

                // logically move items back to the original position
                // if they are in the middle of moving without dragging
                if (dragMovedUp) {
                    position++;
                } else if (dragMovedDown) {
                    position--;
                }

            }

            // New rows are wrapped in a FrameLayout. Recycled wrappers pass their single child
            // back as the convertView.
            if (convertView == null) {
                convertView = new FrameLayout(parent.getContext());
                View embedded =
                        super.getView(position, null, parent);

                ((FrameLayout)convertView).addView(embedded);
            } else {
                super.getView(position, ((FrameLayout)convertView).getChildAt(0), parent);
            }

            // Clears the INVISIBLE state left by startDrag or swapViews on recycled wrappers.
            convertView.setVisibility(View.VISIBLE);
            return convertView;
        }

    }
}
