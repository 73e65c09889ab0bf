/*
 * Extends a ViewPager so that, on its first page, horizontal drags report menu open and close
 * swipes instead of paging. Both touch callbacks feed manageTouch, which records the drag start on
 * down and, on move, compares the drag length with swipeDistance and checks the host-set
 * isSlideMenuOpen, which the pager itself never changes.
 */
package co.raldevex.qiblacompassarabic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MenuViewPager extends ViewPager {

    OnSwipeOutListener mListener;
    /**
     * mStartDragX is the x of the last ACTION_DOWN; swipeDistance stays 0 until set.
     */
    float mStartDragX, swipeDistance;
    boolean isSlideMenuOpen;

    public MenuViewPager(Context context) {
        super(context);
    }

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        mListener = listener;
    }

    public void setSlideMenuOpen(boolean slideMenuOpen) {
        isSlideMenuOpen = slideMenuOpen;
    }

    public void setSwipeDistance(float distance) {
        swipeDistance = distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return manageTouch(event, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return manageTouch(event, 0);
    }

    // flag 0 delegates to onInterceptTouchEvent, anything else to onTouchEvent
    private boolean manageTouch(MotionEvent event, int flag) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartDragX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at 100, swipeDistance 50, move to 160 gives 60 >= 50, so
                // onSwipedToRight fires; mListener must already be set by then.
                if (getCurrentItem() == 0 && !isSlideMenuOpen && x - mStartDragX >= swipeDistance) {
                    mListener.onSwipedToRight();
                    return false;
                }
                if (getCurrentItem() == 0 && isSlideMenuOpen && mStartDragX - x >= swipeDistance) {
                    mListener.onSwipedToLeft();
                    return false;
                }
                // Shorter drags with the menu open skip the super call, so the pager does not
                // page.
                if (getCurrentItem() == 0 && isSlideMenuOpen)
                    return false;
                break;
        }
        if (flag == 0)
            return super.onInterceptTouchEvent(event);
        else
            return super.onTouchEvent(event);
    }

    public interface OnSwipeOutListener {
        void onSwipedToLeft();

        void onSwipedToRight();
    }
}
