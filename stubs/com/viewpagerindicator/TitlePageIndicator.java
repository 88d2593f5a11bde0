// Stand-in for ViewPagerIndicator's TitlePageIndicator (com.viewpagerindicator, served only as an apklib): draws the
// current page's title with its neighbours at the edges and a footer line, and passes the pager's callbacks on.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current;
	private float offset;
	private int textColor = 0xAAFFFFFF;
	private int selectedColor = 0xFFFFFFFF;
	private int footerColor = 0xFF33B5E5;
	private boolean selectedBold;

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		invalidate();
	}

	public void setFooterColor(int color) {
		footerColor = color;
		invalidate();
	}

	public void setSelectedBold(boolean bold) {
		selectedBold = bold;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(ViewPager view) {
		pager = view;
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		current = position;
		offset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (offset == 0) {
			current = position;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		int height = (int) (fm.descent - fm.ascent + 20 * density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		float width = getWidth();
		float line = 2 * density;
		float baseline = getPaddingTop() + 8 * density - paint.ascent();
		int selected = offset < 0.5f ? current : current + 1;
		for (int i = current - 1; i <= current + 2; i++) {
			if (i < 0 || i >= adapter.getCount()) {
				continue;
			}
			CharSequence title = adapter.getPageTitle(i);
			String text = title == null ? "" : title.toString();
			paint.setFakeBoldText(selectedBold && i == selected);
			float textWidth = paint.measureText(text);
			float center = width / 2 + (i - current - offset) * width / 2;
			if (center + textWidth / 2 < 0 || center - textWidth / 2 > width) {
				continue;
			}
			float left = Math.max(getPaddingLeft(), Math.min(center - textWidth / 2, width - getPaddingRight() - textWidth));
			paint.setColor(i == selected ? selectedColor : textColor);
			canvas.drawText(text, left, baseline, paint);
			if (i == selected) {
				paint.setColor(footerColor);
				canvas.drawRect(left, getHeight() - 3 * line, left + textWidth, getHeight(), paint);
			}
		}
		paint.setColor(footerColor);
		canvas.drawRect(0, getHeight() - line, width, getHeight(), paint);
	}
}
