package co.raldevex.qiblacompassarabic.tool;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports swipes over a layout to an ISwipeListener, with the measuring of
 * MaarifActivity.ActivitySwipeDetector: a finger path over MIN_DISTANCE pixels between down and
 * up counts, horizontal first. The down event is consumed so that a plain layout also gets the up.
 */
public class LayoutTouchListener implements View.OnTouchListener {

    public interface ISwipeListener {
        void onRightToLeftSwipe();
        void onLeftToRightSwipe();
        void onTopToBottomSwipe();
        void onBottomToTopSwipe();
    }

    static final int MIN_DISTANCE = 100;
    private float downX, downY;
    private ISwipeListener listener;

    public LayoutTouchListener(ISwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float deltaX = downX - event.getX();
                float deltaY = downY - event.getY();

                // swipe horizontal?
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if (deltaX < 0) {
                        listener.onLeftToRightSwipe();
                    } else {
                        listener.onRightToLeftSwipe();
                    }
                    return true;
                }

                // swipe vertical?
                if (Math.abs(deltaY) > MIN_DISTANCE) {
                    if (deltaY < 0) {
                        listener.onTopToBottomSwipe();
                    } else {
                        listener.onBottomToTopSwipe();
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
