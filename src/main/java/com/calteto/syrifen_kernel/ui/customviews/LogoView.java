/*
 * Draws a round logo badge: two rings outside a white disk, a border round the disk and a progress
 * arc over the border. Colours and widths come from the LogoView styleable attributes, with
 * dimension resources and fixed colours as fallbacks, and are copied into four Paint objects once
 * in init. The disk's diameter is a fixed fraction of the view width, and setProgressAngle or
 * setProgressColor change the arc and ask for a redraw.
 */
package com.calteto.syrifen_kernel.ui.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calteto.syrifen_kernel.R;

public class LogoView extends View {

    /**
     * Shared by every instance: the disk's diameter as a fraction of the view width.
     */
    public static float LOGO_SIZE_PERCENTAGE = 0.65f;

    private static int DEFAULT_BORDER_COLOR = Color.GRAY;
    private static int DEFAULT_CONCENTRIC_COLOR = Color.WHITE;
    private static int DEFAULT_PROGRESS_COLOR = Color.BLUE;
    private float borderWidth;
    private float concentricWidth;

    private int concentricGap;

    private int marginTop;
    private int borderColor;
    private int concentricColor;
    private int canvasWidth;
    private int canvasHeight;
    private Paint backgroundPaint;
    private Paint borderPaint;
    private Paint progressPaint;
    private Paint concentricPaint;
    private RectF rectF;
    private int progressAngle;

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    /**
     * Reads the attributes before creating the paints, because the setUp methods copy the border
     * and concentric fields into them; the TypedArray is recycled once every value is read.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.LogoView,
                defStyle, 0
        );

        Resources res = context.getResources();

        this.borderWidth = a.getDimensionPixelSize(R.styleable.LogoView_borderWidth, res.getDimensionPixelSize(R.dimen.default_border_width));
        this.borderColor = a.getColor(R.styleable.LogoView_borderColor, DEFAULT_BORDER_COLOR);

        this.concentricWidth = a.getDimensionPixelSize(R.styleable.LogoView_concentricWidth, res.getDimensionPixelSize(R.dimen.default_concentric_width));
        this.concentricGap = a.getDimensionPixelSize(R.styleable.LogoView_concentricGap, res.getDimensionPixelSize(R.dimen.default_concentric_gap));
        this.concentricColor = a.getColor(R.styleable.LogoView_concentricColor, DEFAULT_CONCENTRIC_COLOR);

        this.marginTop = a.getDimensionPixelSize(R.styleable.LogoView_marginTop, res.getDimensionPixelSize(R.dimen.default_margin_top));

        a.recycle();

        setUpBackgroundPaint();
        setUpBorderPaint();
        setUpProgressPaint();
        setUpConcentricPaint();

        rectF = new RectF();
    }

    private void setUpBackgroundPaint() {
        this.backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
    }

    private void setUpBorderPaint() {
        this.borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Uses the border's stroke width and is drawn at the same radius, so the arc lies exactly over
     * the part of the border it spans.
     */
    private void setUpProgressPaint() {
        this.progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(DEFAULT_PROGRESS_COLOR);
        progressPaint.setStrokeWidth(borderWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressColor(int color) {
        if (this.progressPaint != null)
            this.progressPaint.setColor(color);
        invalidate();
    }

    public int getProgressAngle() {
        return progressAngle;
    }

    /**
     * Degrees of arc to draw; the view is redrawn with the new value.
     */
    public void setProgressAngle(int progressAngle) {
        this.progressAngle = progressAngle;
        invalidate();
    }

    private void setUpConcentricPaint() {
        this.concentricPaint = new Paint();
        concentricPaint.setAntiAlias(true);
        concentricPaint.setColor(concentricColor);
        concentricPaint.setStrokeWidth(concentricWidth);
        concentricPaint.setStyle(Paint.Style.STROKE);
        concentricPaint.setStrokeJoin(Paint.Join.ROUND);
        concentricPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
        );
    }

    /**
     * With EXACTLY or AT_MOST the whole offered size is taken; only UNSPECIFIED falls back to the
     * last known width, which is 0 before the first size change.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = canvasWidth;
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = canvasHeight;
        }

        return result;
    }

    /**
     * Keeps the last size for measuring under an UNSPECIFIED spec.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        canvasWidth = w;
        canvasHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();

        // Example: a 400 px wide view gives a radius of 130; the height does not affect the size.
        float radius = canvasWidth * LOGO_SIZE_PERCENTAGE * 0.5F;

        float centerX = canvasWidth * 0.5F;
        float centerY = canvasHeight * 0.5F;

        // Rings sit one gap and one and a half gaps outside the disk; with a 20 px gap and radius
        // 130 their radii are 150 and 160. They are drawn first, so the disk covers any part of
        // their stroke that reaches inward.
        canvas.drawCircle(centerX, centerY, radius + concentricGap, concentricPaint);

        canvas.drawCircle(centerX, centerY, radius + (concentricGap * 1.5f), concentricPaint);


        // Draw the background circle
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        // Draw the border
        canvas.drawCircle(centerX, centerY, radius, borderPaint);

        rectF.set(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );

        // Starts at the top (270 degrees) and the negative sweep runs counterclockwise, so 90
        // draws the quarter from the top round to the left side.
        canvas.drawArc(rectF, 270, -progressAngle, false, progressPaint);
    }
}
