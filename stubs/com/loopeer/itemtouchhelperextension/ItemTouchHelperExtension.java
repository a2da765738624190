package com.loopeer.itemtouchhelperextension;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for loopeer's ItemTouchHelperExtension: rows are dragged by the support library's
 * ItemTouchHelper, and a sideways swipe opens a row by its action width and keeps it open until
 * closeOpened() or another row is swiped.
 */
public class ItemTouchHelperExtension {
    private final Callback callback;
    private final ItemTouchHelper dragHelper;
    /**
     * A Canvas with no bitmap, so whatever a callback paints on it is never shown, unlike the real
     * helper, which hands over the list's own canvas; the default onChildDraw still works, as it
     * moves the row by setting its translation.
     */
    private final Canvas canvas = new Canvas();
    private RecyclerView recyclerView;
    private int touchSlop;

    private RecyclerView.ViewHolder dragCandidate;
    private RecyclerView.ViewHolder swiping;
    private RecyclerView.ViewHolder opened;
    private float openedDx;
    private float initialX;
    private float initialY;
    private float startDx;
    private float swipeDx;
    private boolean swipedSinceDown;
    private boolean dragging;
    private boolean canSwipeLeft;
    private boolean canSwipeRight;

    public ItemTouchHelperExtension(Callback callback) {
        this.callback = callback;
        this.dragHelper = new ItemTouchHelper(new DragCallback());
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(new SwipeTouchListener());
        dragHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Drags the row once the pressed pointer moves along the list; a sideways move swipes it instead.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Only remembered here; the drag starts later in onInterceptTouchEvent, unlike
        // ItemTouchHelper.startDrag, which picks the row up at once.
        dragCandidate = viewHolder;
    }

    public void closeOpened() {
        if (opened != null) {
            draw(opened, 0, false);
            opened = null;
            openedDx = 0;
        }
    }

    private void draw(RecyclerView.ViewHolder viewHolder, float dX, boolean isCurrentlyActive) {
        callback.onChildDraw(canvas, recyclerView, viewHolder, dX, 0, ItemTouchHelper.ACTION_STATE_SWIPE, isCurrentlyActive);
    }

    private float openWidth(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof Extension) {
            return ((Extension) viewHolder).getActionWidth();
        }
        return viewHolder.itemView.getWidth();
    }

    private boolean startSwipe(float dx) {
        View child = recyclerView.findChildViewUnder(initialX, initialY);
        if (child == null) {
            return false;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
        int swipeFlags = Callback.swipeFlags(callback.getMovementFlags(recyclerView, viewHolder));
        boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        canSwipeLeft = (swipeFlags & ItemTouchHelper.LEFT) != 0
                || (swipeFlags & (rtl ? ItemTouchHelper.END : ItemTouchHelper.START)) != 0;
        canSwipeRight = (swipeFlags & ItemTouchHelper.RIGHT) != 0
                || (swipeFlags & (rtl ? ItemTouchHelper.START : ItemTouchHelper.END)) != 0;
        if (viewHolder != opened && !(dx < 0 ? canSwipeLeft : canSwipeRight)) {
            return false;
        }
        if (viewHolder != opened) {
            closeOpened();
        }
        swiping = viewHolder;
        swipedSinceDown = true;
        startDx = viewHolder == opened ? openedDx : 0;
        swipeDx = startDx;
        dragCandidate = null;
        return true;
    }

    private void moveSwipe(float x) {
        swipeDx = startDx + x - initialX;
        if (!canSwipeLeft) {
            swipeDx = Math.max(swipeDx, 0);
        }
        if (!canSwipeRight) {
            swipeDx = Math.min(swipeDx, 0);
        }
        draw(swiping, swipeDx, true);
    }

    private void endSwipe() {
        RecyclerView.ViewHolder viewHolder = swiping;
        swiping = null;
        float width = openWidth(viewHolder);
        // Only the distance decides, more than half the open width; a quick fling that covers less
        // leaves the row closed, where ItemTouchHelper also counts the fling's speed.
        if (Math.abs(swipeDx) > width / 2) {
            boolean wasOpen = viewHolder == opened;
            openedDx = swipeDx < 0 ? -width : width;
            opened = viewHolder;
            // No settle animation: the row jumps straight to its resting offset, where
            // ItemTouchHelper animates it there.
            draw(viewHolder, openedDx, false);
            if (!wasOpen) {
                boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                callback.onSwiped(viewHolder, (openedDx < 0) != rtl ? ItemTouchHelper.START : ItemTouchHelper.END);
            }
        } else {
            draw(viewHolder, 0, false);
            if (viewHolder == opened) {
                opened = null;
                openedDx = 0;
            }
        }
    }

    private void cancelSwipe() {
        RecyclerView.ViewHolder viewHolder = swiping;
        swiping = null;
        draw(viewHolder, viewHolder == opened ? openedDx : 0, false);
    }

    private class SwipeTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = e.getX();
                    initialY = e.getY();
                    dragCandidate = null;
                    swiping = null;
                    swipedSinceDown = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (swiping != null) {
                        return true;
                    }
                    if (dragging) {
                        return false;
                    }
                    float dx = e.getX() - initialX;
                    float dy = e.getY() - initialY;
                    if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                        return false;
                    }
                    if (Math.abs(dy) > Math.abs(dx)) {
                        if (dragCandidate != null) {
                            dragHelper.startDrag(dragCandidate);
                            dragCandidate = null;
                        }
                        return false;
                    }
                    return startSwipe(dx);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragCandidate = null;
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveSwipe(e.getX());
                    break;
                case MotionEvent.ACTION_UP:
                    endSwipe();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelSwipe();
                    break;
                default:
                    break;
            }
        }

        /**
         * Ignored here, so a swipe keeps going after a child asks not to be intercepted;
         * ItemTouchHelper instead drops its selected row when this is called with true.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(Callback.dragFlags(callback.getMovementFlags(recyclerView, viewHolder)), 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return callback.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            callback.onSwiped(viewHolder, direction);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // a row being swiped, or swiped since the press, is not picked up by a long press
            return !swipedSinceDown && callback.isLongPressDragEnabled();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            dragging = actionState == ItemTouchHelper.ACTION_STATE_DRAG;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            callback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    public abstract static class Callback {

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (dragFlags << 16) | (swipeFlags << 8) | dragFlags | swipeFlags;
        }

        static int dragFlags(int movementFlags) {
            return (movementFlags >> 16) & 0xff;
        }

        static int swipeFlags(int movementFlags) {
            return (movementFlags >> 8) & 0xff;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
