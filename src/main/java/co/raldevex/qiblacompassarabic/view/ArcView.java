package co.raldevex.qiblacompassarabic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The quiz timer's border: an arc drawn clockwise from the top inside a square, growing with the
 * angle that ArcAngleAnimation sets (0 to 360 degrees).
 */
public class ArcView extends View {

    private Paint drawPaint;
    private int color = Color.WHITE;
    private float arcAngle = 0;
    private RectF arcRect = new RectF();

    public ArcView(Context context) {
        super(context);
        createPaint();
    }

    /**
     * Wraps the arc's square as it is placed (stroke included), so a wrap_content container gets the arc's size
     * instead of all the room it offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float halfStroke = drawPaint.getStrokeWidth() / 2;
        setMeasuredDimension(resolveSize((int) Math.ceil(arcRect.right + halfStroke), widthMeasureSpec),
                resolveSize((int) Math.ceil(arcRect.bottom + halfStroke), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, -90, arcAngle, false, drawPaint);
    }

    public void setColor(int color) {
        this.color = color;
        drawPaint.setColor(color);
        invalidate();
    }

    /**
     * The square the arc runs in: its top left corner and its width, in pixels. The stroke is a
     * twentieth of the width and stays inside the square.
     */
    public void setMeasurements(float left, float top, float squareWidth) {
        float strokeWidth = squareWidth / 20;
        drawPaint.setStrokeWidth(strokeWidth);
        arcRect.set(left + strokeWidth / 2, top + strokeWidth / 2,
                left + squareWidth - strokeWidth / 2, top + squareWidth - strokeWidth / 2);
        // A view measured before this call takes its new size and draws the new square.
        requestLayout();
        invalidate();
    }

    public float getArcAngle() {
        return arcAngle;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
        invalidate();
    }

    private void createPaint() {
        drawPaint = new Paint();
        drawPaint.setColor(color);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }
}
