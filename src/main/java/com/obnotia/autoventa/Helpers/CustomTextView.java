/*
 * A TextView that reports taps on its compound drawables to a DrawableClickListener.
 * setCompoundDrawables keeps its own reference to each non-null drawable. On ACTION_DOWN only,
 * onTouchEvent tests the touch point against those drawables' bounds in the order bottom, top,
 * left, right, and calls the listener with the matching position. Top and bottom hits still pass
 * on to the normal TextView handling, while left and right hits turn the event into a cancel and
 * return false.
 */
package com.obnotia.autoventa.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomTextView extends TextView {
    /**
     * Coordinates of the most recent ACTION_DOWN, truncated to whole pixels and written only in
     * onTouchEvent.
     */
    int actionX, actionY;
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only non-null arguments replace the stored drawables, so passing null for a side keeps
        // the previously stored drawable for hit testing while super still receives the null.
        if (left != null) {
            drawableLeft = left;
        }
        if (right != null) {
            drawableRight = right;
        }
        if (top != null) {
            drawableTop = top;
        }
        if (bottom != null) {
            drawableBottom = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

            // Only the down event is inspected; moves and ups go straight to super at the end.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                actionX = (int)event.getX();
                actionY = (int)event.getY();

                // Bottom and top are matched against their bounds as they are, with no extra tap
                // area.
                if (drawableBottom != null && drawableBottom.getBounds().contains(actionX, actionY)) {
                    if (clickListener != null) {
                        clickListener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
                    }
                    return super.onTouchEvent(event);
                }

                if (drawableTop != null && drawableTop.getBounds().contains(actionX, actionY)) {
                    if (clickListener != null) {
                        clickListener.onClick(DrawableClickListener.DrawablePosition.TOP);
                    }
                    return super.onTouchEvent(event);
                }

                if (drawableLeft != null) {
                    Rect bounds;
                    int x, y;
                    // Extra tap area of 13 dp converted to pixels and rounded; at density 2.0 this
                    // is (int) 26.5, which is 26.
                    int extraTapArea = (int) (13 * getResources().getDisplayMetrics().density + 0.5);

                    bounds = drawableLeft.getBounds();
                    x = actionX;
                    y = actionY;

                    // Outside the drawable: retry with the touch point shifted back by the extra tap area
                    if (!bounds.contains(x, y)) {
                        // Example with extraTapArea 26 and bounds (0,0,48,48): a touch at (60,30)
                        // misses, shiftedX is 34 so x becomes 34, y is 4 and stays, x is not below
                        // y, and (34,4) is inside, so LEFT fires. If shiftedX is 0 or less, x
                        // keeps actionX, and if y drops to 0 or less it goes back to actionY.
                        int shiftedX = actionX - extraTapArea;
                        y = actionY - extraTapArea;
                        if (shiftedX > 0) {
                            x = shiftedX;
                        }
                        if (y <= 0) {
                            y = actionY;
                        }
                        if (x < y) {
                            y = x;
                        }
                    }

                    if (bounds.contains(x, y) && clickListener != null) {
                        clickListener
                                .onClick(DrawableClickListener.DrawablePosition.LEFT);
                        // Turning the event into a cancel and returning false keeps the TextView's
                        // own handling from running for this tap.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                }

                if(drawableRight != null)
                {
                    Rect bounds;
                    int x, y;
                    // Unlike the left side, this tap area is 13 raw pixels and is not scaled by
                    // density.
                    int extraTapArea = 13;

                    // Distance of the shifted touch point from the right edge of the view
                    x = getWidth() - (actionX + extraTapArea);
                    // Example: width 300 and a touch at (290,20) give x = 300 - 303 = -3, which is
                    // raised by 13 to 10, and y = 7. With bounds (0,0,48,48) the point (10,7) is
                    // inside, so RIGHT fires.
                    y = actionY - extraTapArea;

                    if(x <= 0){
                        x = x + extraTapArea;
                    }
                    if(y <= 0){
                        y = actionY;
                    }

                    bounds = drawableRight.getBounds();

                    if (bounds.contains(x, y) && clickListener != null) {
                        clickListener
                                .onClick(DrawableClickListener.DrawablePosition.RIGHT);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                // When a right drawable exists but was not hit, the event goes to super here.
                return super.onTouchEvent(event);
                }
            }

            return super.onTouchEvent(event);
    }

    private DrawableClickListener clickListener;

    @Override
    protected void finalize() throws Throwable {
        drawableRight = null;
        drawableBottom = null;
        drawableLeft = null;
        drawableTop = null;
        super.finalize();
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    private Drawable drawableRight;
    private Drawable drawableBottom;
    private Drawable drawableLeft;
    private Drawable drawableTop;
}
