/*
 * Arranges its children as equal squares spaced evenly round a circle and lets the user spin them
 * with a finger. A drag changes menuAngle, the angle of the first child, and requestLayout makes
 * onLayout re-place every child from it. A fast release posts AutoFlingRunnable, which keeps
 * turning and slowing the ring. A slower release, or the end of a fling, asks getAngleToSnapTo for
 * the nearer slot and animates there. setMenuItemsImages fills the ring with inflated image items
 * whose clicks go to the OnMenuItemClickListener, and a drag of more than a few degrees swallows
 * the release so it does not click.
 */
package com.calteto.syrifen_kernel.ui.customviews;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.calteto.syrifen_kernel.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CircleMenuLayout extends ViewGroup {
    private static final String TAG = "CircleMenuLayout";

    private static final int MAX_SNAP_DURATION = 1000;
    /**
     * Release speed, in degrees per second, above which the ring keeps spinning on its own.
     */
    private static final int FLING_VAL = 200;
    /**
     * Degrees of drag beyond which the release is kept from the children, so no item click fires.
     */
    private static final int NO_CLICK_VAL = 3;
    /**
     * Angle of slot 0, the first child's resting place; since the screen's y axis points down, 270
     * degrees is straight above the centre.
     */
    private double startAngle = 270;
    /**
     * Current angle of the first child in degrees; drag, fling and snap change it, and onLayout
     * places the others from it and normalises it into 0-360.
     */
    private double menuAngle = 270;
    /**
     * Holds the larger measured side, which layout and drawing treat as the circle's diameter.
     */
    private int radius;
    /**
     * Degrees between neighbouring items, 360 divided by the child count; set only in onLayout, so
     * snapping uses the value from the last layout.
     */
    private float angleDelay;
    private boolean isFling;
    private boolean isSnap;
    /**
     * Signed degrees dragged since the last ACTION_DOWN; it sets the fling speed and decides
     * whether the release still counts as a click.
     */
    private float tmpAngle;
    private long downTime;
    private float lastX;
    private float lastY;
    private AutoFlingRunnable autoFlingRunnable;
    private ValueAnimator snapBackAnimation;
    /**
     * Side of each item, and the inset of the drawn circle, as a fraction of the diameter.
     */
    private static final float DEFAULT_CHILD_DIMENSION = (float) (1 / 6.f);
    private OnMenuItemClickListener menuItemClickListener;
    private int menuItemCount;

    /**
     * Maps each item's drawable resource id to the tag passed to the click listener; iteration
     * order sets the order round the ring.
     */
    private HashMap<Integer, String> menuItemsTagMap = new LinkedHashMap<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(ContextCompat.getColor(context, R.color.white_30));

        // Initialize border paint
        int borderWidth = context.getResources().getDimensionPixelSize(R.dimen.circle_menu_border_width);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.white_40));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;
        // Only when both sides are fixed is the view forced square, taking the smaller side;
        // otherwise each side is the suggested minimum or, when that is zero, getDefaultWidth.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = Math.min(widthSize, heightSize);
            height = width;
        } else {
            width = getSuggestedMinimumWidth();
            if (width == 0) {
                width = getDefaultWidth();
            }
            height = getSuggestedMinimumHeight();
            if (height == 0) {
                height = getDefaultWidth();
            }
        }
        setMeasuredDimension(width, height);

        // Takes the larger side, so a non-square result from the else branch sizes the circle by
        // its longer side.
        this.radius = Math.max(getMeasuredWidth(), getMeasuredHeight());

        int childCount = getChildCount();
        // Example: a 600 px view gives 100 px children.
        int childSize = (int) (radius * DEFAULT_CHILD_DIMENSION);

        // Children are measured as squares sized relative to the circle
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            child.measure(makeMeasureSpec, makeMeasureSpec);
        }
    }

    public int getRadius() {
        return radius;
    }

    public void setMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int layoutRadius = radius;
        final int childCount = getChildCount();
        int left;
        int top;
        int cWidth = (int) (layoutRadius * DEFAULT_CHILD_DIMENSION);

        // Counts GONE children too, so a hidden child keeps an empty slot. With no children the
        // float division gives infinity, but the loop then never runs.
        angleDelay = 360.0f / getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Distance from the centre to each child's centre, half the diameter less half a
            // child; for a 600 px view that is 300 - 50 = 250.
            float f = (layoutRadius / (float) 2) - cWidth / 2;
            // Subtracting half a child centres it on the circle point. At 270 degrees with the
            // numbers above, left = 300 + round(0 - 50) = 250 and top = 300 + round(-250 - 50) =
            // 0, so the first item sits at the top edge.
            left = (layoutRadius / 2) + (int) Math.round((f * Math.cos(Math.toRadians(this.menuAngle))) - (0.5f * cWidth)
            );
            top = (layoutRadius / 2) + (int) Math.round((f * Math.sin(Math.toRadians(this.menuAngle))) - (0.5f * cWidth)
            );

            child.layout(left, top, left + cWidth, top + cWidth);
            // Each visible child advances the angle by one slot; when all are visible the steps
            // add up to 360, so after the loop menuAngle is back at the first child's angle, now
            // within 0-360.
            this.menuAngle += angleDelay;
            this.menuAngle = normaliseAngle(this.menuAngle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int circleDiameter = radius;
        // The drawn radius equals the distance onLayout uses for child centres, so the circle runs
        // through the middle of every item.
        int radius = circleDiameter / 2 - (int) (circleDiameter * DEFAULT_CHILD_DIMENSION / 2f);
        canvas.drawCircle(circleDiameter / 2, circleDiameter / 2, radius, paint);

        // Draw border on top
        canvas.drawCircle(circleDiameter / 2, circleDiameter / 2, radius, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that reaches it, so the layout keeps receiving the rest of the
        // gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.tmpAngle = 0;
                this.lastX = currentX;
                this.lastY = currentY;
                downTime = System.currentTimeMillis();
                // A touch during a fling or a snap only stops the motion; returning true keeps the
                // press from the children, so it cannot click an item. Cancelling the snap resets
                // isSnap through the animator listener.
                if (this.isFling) {
                    removeCallbacks(autoFlingRunnable);
                    this.isFling = false;
                    return true;
                }
                if (this.isSnap) {
                    snapBackAnimation.cancel();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float start = getAngle(lastX, lastY);
                float end = getAngle(currentX, currentY);
                float slide;
                // getAngle grows as the finger moves down on either side; in the right half
                // (quadrants 1 and 4) that is clockwise, in the left half counterclockwise, so the
                // sign is flipped there to make a positive slide always clockwise on screen.
                if (getQuadrant(currentX, currentY) == 1 || getQuadrant(currentX, currentY) == 4) {
                    slide = end - start;
                } else {
                    slide = start - end;
                }

                // Left unnormalised here; onLayout normalises it on the next layout pass.
                menuAngle += slide;
                this.tmpAngle += slide;
                requestLayout();
                //move
                this.lastX = currentX;
                this.lastY = currentY;
                break;
            }

            case MotionEvent.ACTION_UP:

                // Average speed in degrees per second over the whole gesture; for example 60
                // degrees dragged in 200 ms gives 1000 * 60 / 200 = 300, above FLING_VAL, so a
                // fling starts.
                float flingAngle = 1000 * this.tmpAngle / (System.currentTimeMillis() - downTime);
                if (Math.abs(flingAngle) > FLING_VAL && !isFling) {
                    // post a auto fling
                    autoFlingRunnable = new AutoFlingRunnable(flingAngle);
                    post(autoFlingRunnable);
                    return true;
                }
                // A release too slow to fling still snaps to the nearer slot, taking as long as
                // the remaining angle would take at the release speed, capped at
                // MAX_SNAP_DURATION.
                if (flingAngle != 0 && !isSnap) {
                    Log.i(TAG, "Tmp Angle: " + tmpAngle);

                    double nextMenuItemAngle = getAngleToSnapTo(menuAngle);
                    if (Double.compare(nextMenuItemAngle, menuAngle) != 0) {
                        // move the angle to the next nearest menu item exactly in line with the selector
                        startSnapBackAnimation((float) nextMenuItemAngle, getSnapBackDuration(flingAngle, (float) Math.abs(nextMenuItemAngle - menuAngle)
                        ));
                        if (normaliseAngle(Math.abs(tmpAngle)) > NO_CLICK_VAL) {
                            return true;
                        }
                    }
                }

                // Drags within NO_CLICK_VAL degrees fall through to the children so a tap still
                // clicks; longer drags are consumed.
                if (Math.abs(this.tmpAngle) > NO_CLICK_VAL) {
                    return true;
                }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the arcsine of the vertical offset over the distance from the centre, in degrees
     * between -90 and 90; it holds no left or right information, which getQuadrant supplies.
     */
    private float getAngle(float xTouch, float yTouch) {
        double x = xTouch - (radius / 2d);
        double y = yTouch - (radius / 2d);

        return (float) (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
    }

    /**
     * Quadrants as seen on screen: 1 top right, 2 top left, 3 bottom left, 4 bottom right; points
     * on an axis count as right or bottom.
     */
    private int getQuadrant(float x, float y) {
        int tmpX = (int) (x - radius / 2);
        int tmpY = (int) (y - radius / 2);
        if (tmpX >= 0) {
            return tmpY >= 0 ? 4 : 1;
        } else {
            return tmpY >= 0 ? 3 : 2;
        }
    }

    /**
     * Finds the item angle that follows the given angle.
     *
     * @param angle a normalised angle from 0-360 default start angle being 270.
     * @return a 'normalised' snap angle from 0-360, this value will line up perfectly with another menu item
     */
    private double findNextSnapAngle(double angle) {
        // Example with four items from 270: slots are 270, 0, 90 and 180. For 300 the first pair,
        // 270 to 0, wraps and 270 < 300 < 360 gives 0; for 10 the pair 0 to 90 gives 90.
        for (int i = 0; i < getChildCount(); i++) {
            double itemAngle = (startAngle + i * angleDelay) % 360;
            double nextItemAngle = (itemAngle + angleDelay) % 360;
            if (Double.compare(itemAngle, angle) == 0) {
                // direct hit
                return itemAngle;
            } else if (Double.compare(nextItemAngle, angle) == 0) {
                // direct hit
                return nextItemAngle;
            } else if (nextItemAngle < itemAngle) {
                // how it would work with the 0/360 transition
                double tempAngle = angle;
                if (angle >= 0 && angle < nextItemAngle) {
                    // temporarily shift into a range like nextItem -> 360 -> item so that calculations work
                    tempAngle += 360;
                }

                if (itemAngle < tempAngle && tempAngle < (360 + nextItemAngle)) {
                    return nextItemAngle;
                }
                // snap between 2 items not wrapped around the 0/360 transition
            } else if (itemAngle < angle && angle < nextItemAngle) {
                return nextItemAngle;
            }
        }

        // Falls back to slot 0 when no interval matches, for example with no children or an angle
        // of 360 or more.
        return startAngle;
    }

    /**
     * Picks whichever of the two slots around menuAngle is nearer and may return an angle above
     * 360 so the animation turns the short way. With slots 270, 0, 90 and 180, for 300 the
     * neighbours become 270 and 360; 300 is 30 from 270 and 60 from 360, so 270 is returned.
     */
    private double getAngleToSnapTo(double menuAngle) {
        double nextItemAngle = findNextSnapAngle(menuAngle);

        double greaterPart = nextItemAngle;
        double lesserPart = nextItemAngle - angleDelay;
        double tempMenuAngle = menuAngle;

        if (lesserPart < 0) {
            // temporarily modify the angles a bit so that calculations still work
            if (menuAngle >= 0 && menuAngle < nextItemAngle) {
                tempMenuAngle += 360;
            }
            lesserPart += 360;
            greaterPart += 360;
        }

        // snap to whichever neighbouring item is closer
        if (Double.compare(greaterPart - tempMenuAngle, tempMenuAngle - lesserPart) > 0) {
            nextItemAngle = lesserPart;
        }

        // Already on a slot: callers compare the result with menuAngle and skip the animation.
        if (Double.compare(nextItemAngle, menuAngle) == 0) {
            return nextItemAngle;
        }

        if (Math.abs(menuAngle - nextItemAngle) > angleDelay / 2.0f) { // more than half an item away: the target is on the other side of 0/360
            if ((greaterPart - angleDelay / 2.0) < 0) {
                greaterPart += 360;
            }

            if (menuAngle >= (greaterPart - angleDelay / 2.0) && menuAngle < nextItemAngle) {
                // shift the current angle by a full turn instead of the target
                this.menuAngle += 360;
            } else {
                // Example: for 330 the nearer neighbour is 0, 330 away by raw difference, so 360
                // is returned and the snap turns 30 degrees forward; onLayout later folds 360 back
                // to 0.
                nextItemAngle += 360;
            }
        }

        return nextItemAngle;
    }

    /**
     * Stores the caller's map itself and rebuilds all children from it; a null map throws
     * IllegalStateException. Ring order follows the map's iteration order, so a LinkedHashMap
     * keeps insertion order.
     */
    public void setMenuItemsImages(HashMap<Integer, String> tagResIdPairs) {

        this.menuItemsTagMap = new LinkedHashMap<>();
        this.menuItemsTagMap = tagResIdPairs;
        if (tagResIdPairs == null) {
            throw (new IllegalStateException("Circular Menu children resIds cannot be null"));
        } else {
            menuItemCount = tagResIdPairs.keySet().size();
        }
        addMenuItems();
    }

    private void addMenuItems() {
        // Clears earlier items so repeated calls replace the ring instead of adding to it.
        removeAllViews();

        final LayoutInflater menuItemLayoutInflater = LayoutInflater.from(getContext());
        for (Integer resId : menuItemsTagMap.keySet()) {
            // Inflated without attaching so addView below adds it once; only an item whose layout
            // has an ImageView with id circle_menu_item_image gets a picture and a click handler.
            final View menuItem = menuItemLayoutInflater.inflate(R.layout.layout_circle_menu_item, this, false);
            final ImageView image = menuItem.findViewById(R.id.circle_menu_item_image);

            if (image != null) {
                image.setImageResource(resId);

                final String tag = menuItemsTagMap.get(resId);
                // The listener field is read at click time, so a listener set after the items are
                // built still receives clicks; it is given the inflated item root, not the
                // ImageView.
                image.setOnClickListener(v -> {
                    Log.i(TAG, "Item clicked: " + tag);
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onItemClick(menuItem, tag);
                    }
                });
            }
            addView(menuItem);
        }
    }

    private int getDefaultWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Example: a 1080 x 2340 display gives 810.
        return (int) (Math.min(outMetrics.widthPixels, outMetrics.heightPixels) * 0.75F);
    }

    /**
     * Spins the ring after a fast release: each run turns menuAngle by anglePerSecond / 15
     * degrees, divides the speed by 1.0444 and reposts itself 15 ms later, until the speed falls
     * below 20 and a snap takes over.
     */
    private final class AutoFlingRunnable implements Runnable {
        private float anglePerSecond;
        private float previousAnglePerSecond;

        AutoFlingRunnable(float velocity) {
            anglePerSecond = velocity;
        }

        @Override
        public void run() {
            // Example: from 300 it takes 63 moving steps, about 0.95 s, to drop below 20; the snap
            // then uses the speed of the last step that moved.
            if ((int) Math.abs(anglePerSecond) < 20) {
                CircleMenuLayout.this.requestLayout();
                CircleMenuLayout.this.isFling = false;

                if (!isSnap) {
                    double nextMenuItemAngle = getAngleToSnapTo(menuAngle);
                    if (Double.compare(nextMenuItemAngle, menuAngle) != 0) {
                        startSnapBackAnimation((float) nextMenuItemAngle,
                                getSnapBackDuration(previousAnglePerSecond, Math.abs(nextMenuItemAngle - menuAngle)));
                    }
                }
                return;
            }
            // isFling stays true while steps are pending, so ACTION_DOWN can remove the callback
            // and ACTION_UP will not start a second fling.
            CircleMenuLayout.this.isFling = true;

            CircleMenuLayout.this.menuAngle += anglePerSecond / 15;

            previousAnglePerSecond = anglePerSecond;
            anglePerSecond /= 1.0444f; // slow down

            // schedule the next fling step
            CircleMenuLayout.this.postDelayed(this, 15L);
            CircleMenuLayout.this.requestLayout();
        }
    }

    /**
     * Time, in milliseconds, to cover angle at velocity degrees per second: 30 degrees at 300
     * gives 100. A zero velocity gives infinity, which the int cast turns into Integer.MAX_VALUE
     * and startSnapBackAnimation caps.
     */
    public int getSnapBackDuration(float velocity, double angle) {
        float durationPerSecond = 1f / velocity;

        return (int) Math.abs(durationPerSecond * angle * 1000);
    }

    private void startSnapBackAnimation(float newAngle, int duration) {
        // Durations are capped at MAX_SNAP_DURATION, one second.
        duration = Math.min(MAX_SNAP_DURATION, duration);

        snapBackAnimation = ValueAnimator.ofFloat((float) menuAngle, newAngle);
        snapBackAnimation.setDuration(duration);
        snapBackAnimation.setInterpolator(new DecelerateInterpolator(1.0444f));

        // isSnap mirrors whether the animation is running; ACTION_DOWN and ACTION_UP read it to
        // cancel or skip a snap.
        snapBackAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isSnap = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isSnap = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isSnap = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Each frame writes the animated value into menuAngle and requests a layout, so the
        // children move with the animation.
        snapBackAnimation.addUpdateListener(valueAnimator -> {
            menuAngle = (float) valueAnimator.getAnimatedValue();
            requestLayout();
        });
        snapBackAnimation.start();
    }

    public float getAngleDelay() {
        return angleDelay;
    }

    /**
     * @param angle an angle in degrees
     * @return the angle normalised between 0 and 360
     */
    private double normaliseAngle(double angle) {
        // Java's remainder keeps the sign of the dividend, so -30 stays -30 and is then lifted to
        // 330.
        double mod = angle % 360.0;
        if (mod < 0) mod += 360;
        return mod;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View menuItemView, String tag);
    }
}
