/*
 * A ViewPager whose swiping can be switched off. While swipeAble is false it neither intercepts
 * nor handles touch events, so dragging no longer changes pages, while child views still get their
 * touches. Swiping is on by default.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean swipeAble=true;

    public CustomViewPager(Context context, AttributeSet attrs) {
      super(context,attrs);
    }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if(swipeAble){
      return super.onTouchEvent(event);
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if(swipeAble){
      return super.onInterceptTouchEvent(event);
    }
    return false;
  }

  public void setSwipeAble(boolean swipeAble) {
    this.swipeAble = swipeAble;
  }
}
