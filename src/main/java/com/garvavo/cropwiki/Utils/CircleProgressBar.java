/*
 * Draws a ring progress indicator. init builds two stroke paints 6dp wide. onSizeChanged fits a
 * centred square inset by half the stroke, so the stroke is not clipped at the edges. onDraw
 * paints the full grey ring and then the green arc. setProgress stores the value unclamped and
 * redraws, so 100 or more draws a full circle and a negative value sweeps counter-clockwise.
 */
package com.garvavo.cropwiki.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garvavo.cropwiki.R;

/**
 * Determinate circular progress: a grey ring with a green arc from the top, clockwise, covering
 * progress percent (0 to 100) of the circle.
 */
public class CircleProgressBar extends View {
    private float progress = 0;
    private float strokeWidth;
    private final RectF rectF = new RectF();
    private Paint backgroundPaint;
    private Paint foregroundPaint;

    public CircleProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Density scales dp to pixels: at a density of 2 the stroke is 12 px.
        strokeWidth = 6 * context.getResources().getDisplayMetrics().density;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.LTGRAY);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(context.getResources().getColor(R.color.green));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        // Round caps extend each arc end by half the stroke, so even a tiny progress shows as a
        // dot.
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        // For a 200 by 100 view with a 12 px stroke, size is 100, left is 56 and top is 6. The
        // rect is 56,6 to 144,94, an 88 px circle whose stroke just touches the edges.
        float left = (w - size) / 2 + strokeWidth / 2;
        float top = (h - size) / 2 + strokeWidth / 2;
        rectF.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rectF, backgroundPaint);
        // -90 degrees starts the arc at twelve o'clock. Progress 25 gives a 90-degree sweep to
        // three o'clock.
        canvas.drawArc(rectF, -90, 360 * progress / 100, false, foregroundPaint);
    }
}
