/*
 * Draws a filled triangle whose three vertices come from setMeasurements, with an optional outline
 * drawn over it. Constructors build the fill paint and build the outline paint only when
 * drawStroke is already true; enableBorder and setBorderColor create the outline paint later if it
 * is missing. The colour and border setters update the paints and invalidate, but setMeasurements
 * does not, so new vertices appear only on the next redraw.
 */
package co.raldevex.qiblacompassarabic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TriangleView extends View {
    private Paint drawPaint, strokePaint;

    private int color, strokeColor;
    private float x1, y1, x2, y2, x3, y3;
    private boolean drawStroke;

    /**
     * drawStroke is still false here, so no outline paint is made until enableBorder or
     * setBorderColor is called.
     */
    public TriangleView(Context context) {
        super(context);
        color = Color.RED;
        strokeColor = Color.WHITE;

        createPaint();
        if (drawStroke)
            createStrokePaint();
    }

    public TriangleView(Context context, boolean drawStroke, int color, int strokeColor) {
        super(context);
        this.drawStroke = drawStroke;
        this.color = color;
        this.strokeColor = strokeColor;

        createPaint();
        if (this.drawStroke)
            createStrokePaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // start point of the triangle
        float x0 = x1;
        float y0 = y1;

        // Starting and ending at (x1, y1) closes the outline; the first lineTo has zero length
        // because x0, y0 equal x1, y1.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x0, y0);

        canvas.drawPath(path, drawPaint);
        if (drawStroke && strokePaint != null)
            canvas.drawPath(path, strokePaint);
    }

    public void enableBorder() {
        drawStroke = true;
        if (strokePaint == null)
            createStrokePaint();
        invalidate();
    }

    /**
     * strokePaint is kept, so a later enableBorder reuses it with its last colour.
     */
    public void disableBorder() {
        drawStroke = false;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        if (drawPaint != null)
            drawPaint.setColor(color);
        else
            createPaint();
        invalidate();
    }

    public void setBorderColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (strokePaint != null)
            strokePaint.setColor(strokeColor);
        else
            createStrokePaint();
        invalidate();
    }

    public void setMeasurements(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    private void createPaint() {
        drawPaint = new Paint();
        drawPaint.setColor(color);
        drawPaint.setAntiAlias(true);
        // With FILL_AND_STROKE at width 5 the fill reaches 2.5 units beyond each edge, past the
        // 1.5 units the 3-unit outline covers outside it.
        drawPaint.setStrokeWidth(5);
        drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void createStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
    }
}
