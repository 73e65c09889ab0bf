package co.raldevex.qiblacompassarabic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a text justified over the view's width: every line of a paragraph but its last is
 * stretched to both edges by widening the gaps between words. The last line of a paragraph keeps
 * the self alignment (LEFT, or RIGHT for right-to-left languages, whose words are then placed from
 * the right edge). The view measures the height of the wrapped text.
 */
public class JustifiedTextView extends View {

    private TextPaint textPaint;
    private String text = "";
    private Paint.Align selfAlignment = Paint.Align.LEFT;
    private int lineSpacing;

    // Wrapped lines as words, and whether each line ends its paragraph; rebuilt in onMeasure
    private List<String[]> lineWords = new ArrayList<>();
    private List<Boolean> lineEndsParagraph = new ArrayList<>();
    private final Rect ink = new Rect(); // overhang's bounds, kept so that onDraw makes no object per line

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextSize(int unit, float size) {
        textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setSelfAlignment(Paint.Align selfAlignment) {
        this.selfAlignment = selfAlignment;
        invalidate();
    }

    /**
     * Extra pixels between two lines.
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
        invalidate();
    }

    private float getLineHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent + lineSpacing;
    }

    private void wrapText(float availableWidth) {
        lineWords.clear();
        lineEndsParagraph.clear();
        float spaceWidth = textPaint.measureText(" ");
        for (String paragraph : text.split("\n", -1)) {
            List<String> line = new ArrayList<>();
            float lineWidth = 0;
            for (String word : paragraph.trim().split(" +")) {
                if (word.isEmpty()) {
                    continue;
                }
                float wordWidth = textPaint.measureText(word);
                if (!line.isEmpty() && lineWidth + spaceWidth + wordWidth > availableWidth) {
                    lineWords.add(line.toArray(new String[0]));
                    lineEndsParagraph.add(false);
                    line.clear();
                    lineWidth = 0;
                }
                lineWidth += (line.isEmpty() ? 0 : spaceWidth) + wordWidth;
                line.add(word);
            }
            lineWords.add(line.toArray(new String[0]));
            lineEndsParagraph.add(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        wrapText(width - getPaddingLeft() - getPaddingRight());
        int height = (int) Math.ceil(lineWords.size() * getLineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float lineHeight = getLineHeight();
        float baseline = getPaddingTop() - textPaint.getFontMetrics().ascent;
        boolean fromRight = selfAlignment == Paint.Align.RIGHT;
        textPaint.setTextAlign(fromRight ? Paint.Align.RIGHT : Paint.Align.LEFT);

        for (int i = 0; i < lineWords.size(); i++) {
            String[] words = lineWords.get(i);
            float wordsWidth = 0;
            for (String word : words) {
                wordsWidth += textPaint.measureText(word);
            }
            float gap = textPaint.measureText(" ");
            if (!lineEndsParagraph.get(i) && words.length > 1) {
                // the last word's ink may reach past its advance (a serif, the hook of an f): it stays inside
                gap = (right - left - wordsWidth - overhang(words[words.length - 1], fromRight)) / (words.length - 1);
            }

            float x = fromRight ? right : left;
            for (String word : words) {
                canvas.drawText(word, x, baseline, textPaint);
                float step = textPaint.measureText(word) + gap;
                x = fromRight ? x - step : x + step;
            }
            baseline += lineHeight;
        }
    }

    /** How far the word's ink reaches past its advance on the side it ends at (right, or left from the right). */
    private float overhang(String word, boolean fromRight) {
        textPaint.getTextBounds(word, 0, word.length(), ink);
        // the bounds are those of the word drawn from 0 to its advance, whichever alignment draws it
        return Math.max(0, fromRight ? -ink.left : ink.right - textPaint.measureText(word));
    }
}
