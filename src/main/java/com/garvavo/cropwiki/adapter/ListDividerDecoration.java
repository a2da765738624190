/*
 * Draws divider lines between RecyclerView items in a vertical or horizontal list, with both ends
 * of each line painted white over a margin-sized inset and the middle painted gray. getItemOffsets
 * reserves dividerSize pixels after every item except the last adapter item, and onDraw paints
 * into that gap, choosing the horizontal or vertical drawing routine from the orientation. The
 * inset length comes from margin, which syncInsets copies into insetStart and insetEnd.
 */
package com.garvavo.cropwiki.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garvavo.cropwiki.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration{
    protected Context context;
    /**
     * White paints the inset ends of a divider, gray paints its middle.
     */
    protected Paint whitePaint, grayPaint;
    protected int orientation;
    protected int insetEnd;
    protected int insetStart;
    protected int dividerSize;
    protected int margin;



    /**
     * Uses a vertical list with the default margin and a 1-pixel divider; -1 means keep the
     * default.
     */
    public ListDividerDecoration(Context context) {
        this(context, LinearLayout.VERTICAL, -1, -1);
    }

    /**
     * Order matters: initPaints needs context to be set and fills the defaults for margin and
     * dividerSize, and the arguments then override them unless they are -1. syncInsets has to run
     * again after margin changes, or the insets keep the value from the dimension resource.
     */
    public ListDividerDecoration(Context context, int orientation, int margin, int dividerSize){
        setOrientation(orientation);
        this.context = context;
        initPaints();

        if(margin != -1){
            this.margin = margin;
        }



        syncInsets();

        if(dividerSize != -1){
            this.dividerSize = dividerSize;
        }


    }

    private void initPaints(){
        // The default margin is the activity_horizontal_margin dimension converted to pixels.
        margin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        syncInsets();
        dividerSize = 1;

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.white));
        whitePaint.setStyle(Paint.Style.FILL);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.darker_gray));
        grayPaint.setStyle(Paint.Style.FILL);
    }

    private void syncInsets(){
        insetEnd = insetStart = margin;
    }

    public void setOrientation(int orientation){
        if(orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL){
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    // draws the dividers between the visible children
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if(orientation == LinearLayout.VERTICAL){
            drawHorizontalDividers(c, parent);
        }else {
            drawVerticalDividers(c, parent);
        }
    }

    // reserves room for a divider after every item except the last one
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(orientation == LinearLayout.VERTICAL){
            // The offset goes on the bottom edge in a vertical list and on the right edge in a
            // horizontal one, which matches where the divider is drawn.
            if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, dividerSize);
            }else{
                outRect.set(0, 0, 0, 0);
            }
        }else{
            if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, dividerSize, 0);
            }else{
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent){
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops before the last attached child, so no line follows the last visible view; each
        // line starts just past the child's right margin and follows its X translation, so it
        // moves with animated items.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            
            final android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left = child.getRight() + params.rightMargin
                    + Math.round(ViewCompat.getTranslationX(child));
            final int right = left + dividerSize;

            // With top 0, bottom 400 and both insets 16, the line is white from 0 to 16 and from
            // 384 to 400, and gray from 16 to 384.
            canvas.drawRect(left, top, right, top + insetStart, whitePaint);
            canvas.drawRect(left, bottom - insetEnd, right, bottom, whitePaint);
            canvas.drawRect(left, top + insetStart, right, bottom - insetEnd, grayPaint);
        }
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent){
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            
            final android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Works like the vertical case turned sideways: the line sits below the child's bottom
            // margin and follows its Y translation.
            final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerSize;

            canvas.drawRect(left, top, left + insetStart, bottom, whitePaint);
            canvas.drawRect(right - insetEnd, top, right, bottom, whitePaint);
            canvas.drawRect(left + insetStart, top, right - insetEnd, bottom, grayPaint);
        }
    }
}
