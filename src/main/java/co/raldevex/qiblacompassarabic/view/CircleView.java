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
