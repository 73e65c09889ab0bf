package co.raldevex.qiblacompassarabic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A filled circle, used for example inside the color buttons that show the current text color.
 */
public class CircleView extends View {

    private Paint drawPaint;
    private Canvas canvas;
    private int color = Color.RED;
    private float xCoordinate = 25.0f;
    private float yCoordinate = 25.0f;
    private float radius = 15.0f;


    public CircleView(Context context) {
        super(context);
        createPaint();
    }

    /**
     * Wraps the circle as it is placed (centre and radius in this view's own coordinates, stroke included), so a
     * wrap_content container gets the circle's size instead of all the room it offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float reach = radius + drawPaint.getStrokeWidth() / 2;
        setMeasuredDimension(resolveSize((int) Math.ceil(xCoordinate + reach), widthMeasureSpec),
                resolveSize((int) Math.ceil(yCoordinate + reach), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        canvas.drawCircle(xCoordinate, yCoordinate, radius, drawPaint);
    }

    public void setColor(int color) {
        this.color = color;
        if (drawPaint != null) {
            drawPaint.setColor(color);
        } else {
            // If the paint is missing, it is rebuilt from the new color, so the next draw
            // still uses this color.
            createPaint();
        }
        invalidate();
    }

    /**
     * Does not invalidate, so call it before the view is attached or before setColor.
     */
    public void setMeasurements(float xCoordinate, float yCoordinate, float radius) {
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
        this.radius = radius;
    }

    private void createPaint() {
        drawPaint = new Paint();
        drawPaint.setColor(color);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(5);
        drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }
}
