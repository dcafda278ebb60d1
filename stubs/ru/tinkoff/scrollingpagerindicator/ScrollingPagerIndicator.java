// Stands in for ScrollingPagerIndicator (ru.tinkoff.scroll, not served): one dot per page, the current one darker.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws all dots in fixed colours and ignores attrs, unlike the library, which shows a scrolling
 * window of dots styled from XML.
 */
public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        float radius = getHeight() / 4f;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            paint.setColor(i == pager.getCurrentItem() ? 0xFF212121 : 0xFFBDBDBD);
            canvas.drawCircle(radius * 2 + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
