/*
 * Shows a horizontally scrolling row of tabs for a ViewPager's pages, with a thin colored bar
 * beneath that slides to the selected tab. setViewPager binds the pager, registers this view as
 * its page-change listener and calls populateTabs, which builds one tab per adapter page. Tab
 * widths come from the count given to setCount, so that count is expected before tabs are built.
 * Swipes, tab clicks and direct calls all reach setCurrentItem, which moves the pager, animates
 * the bar, recolors titles, scrolls the tab into view and marks it read. Other page events are
 * only passed on to an optional listener.
 */
package com.evmeria.lock.ui.pager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.database.TabInfoStore;
import com.evmeria.lock.model.Tab;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.Logger;
import com.ralvavex.screen.lock.screenlock.R;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Used when the adapter returns a null page title, so each tab still gets a text value.
     */
    private static final CharSequence emptyTitle = "";

    ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Holds one FrameLayout per tab in position order, so a child index equals its tab position.
     */
    private final TabStrip tabContainer;
    /**
     * Notified by TabClickListener when the already current tab is clicked again.
     */
    TabReselectedListener tabReselectedListener;
    /**
     * Pending scroll for the latest selection; kept so it can be cancelled on a new selection or
     * on detach and reposted on attach.
     */
    Runnable scrollRunnable;
    /**
     * Title width cap read by TabTextView.onMeasure and set in onMeasure; -1 means no cap.
     */
    int maxTabWidth;
    /**
     * Last position passed to setCurrentItem; reapplied after a width change and clamped by
     * populateTabs.
     */
    private int currentPosition;
    /**
     * Tab views by position.
     */
    private SparseArray tabViews = new SparseArray();
    /**
     * Cache of indicator images which changes from tab to tab.
     */
    private SparseArray indicatorBitmaps = new SparseArray();
    /**
     * The bar under the tabs; it is moved by TranslateAnimation rather than by layout, so its
     * offsets are taken from tab left edges.
     */
    ImageView indicatorImage;
    private TabInfoProvider tabInfoProvider;
    /**
     * Records a tab as read, by name, when it is selected.
     */
    private TabInfoStore tabReporter;
    private Canvas indicatorCanvas;
    private int selectedTextColor;
    private int normalTextColor;
    /**
     * Tab currently shown as selected; -1 until the first selection, which makes the first
     * animation start from x = 0.
     */
    int selectedPosition = -1;
    /**
     * Count given by setCount; it sets tab widths in addTab and is separate from the adapter's
     * page count.
     */
    private int tabCount;
    private ImageSize screenSize;
    private final OnClickListener tabClickListener = new TabClickListener(this);

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Builds a vertical stack with the tab strip on top and, below it, a full-width row in the
     * divider color holding the bar image. Colors, screen size and the read-state store are loaded
     * once here.
     */
    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setPadding(0, 0, 0, 0);

        Resources resources = getResources();
        normalTextColor = resources.getColor(R.color.tab_title_normal);
        selectedTextColor = resources.getColor(R.color.tab_title_selected);
        tabReporter = new TabInfoStore(context);
        screenSize = ImageSizes.getScreenSize();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        indicatorImage = new ImageView(context);
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorImage.setScaleType(ImageView.ScaleType.MATRIX);
        tabContainer = new TabStrip(context, R.attr.vpiTabPageIndicatorStyle);
        tabContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout indicatorContainer = new LinearLayout(context);
        indicatorContainer.setPadding(0, 0, 0, 0);
        indicatorContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicatorContainer.setBackgroundColor(getResources().getColor(R.color.home_page_divider));
        indicatorContainer.addView(indicatorImage);
        linearLayout.addView(tabContainer);
        linearLayout.addView(indicatorContainer);

        // Places the bar just before the first draw, because tab widths and left edges are unknown
        // until layout.
        indicatorImage.getViewTreeObserver().addOnPreDrawListener(new TabPreDrawListener(this));
        addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab as a FrameLayout holding the centered title TabTextView and a hidden update
     * badge, records it in tabViews and appends it to the strip.
     */
    private void addTab(int position, CharSequence text, int drawableId) {

        int tabWidth;
        int linearLayoutWidth;
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setPadding(0, 0, 0, 0);

        //如果显示的tab大于4个，不平分屏幕
        if (tabCount > 4) {
            // Example: on a 1080 px screen each tab gets a minimum of 240 px, so about four and a
            // half tabs show and the rest are reached by scrolling.
            tabWidth = (int) (screenSize.width/4.5);
            linearLayoutWidth = 0;
        } else {
            // Splits the screen width minus the dividers between tabs; for example 3 tabs, 1080 px
            // and 2 px dividers give (1080 - 4) / 3 = 358 px. A layout width of -1 is
            // MATCH_PARENT.
            tabWidth = (screenSize.width - (tabCount -1) * tabContainer.getDividerWidth()) / tabCount;
            linearLayoutWidth = -1;
        }

        TabTextView textView = new TabTextView(this, getContext());
        textView.setId(R.id.tab_content);
        textView.setGravity(Gravity.CENTER);
        // TabClickListener reads this back to know which page a click selects.
        textView.tabPosition = position;
        textView.setFocusable(true);
        textView.setText(text);
        if (drawableId != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }

        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER;
        textViewLayoutParams.topMargin = Tools.dpToPx(1.5f);
        textView.setLayoutParams(textViewLayoutParams);

        ImageView updateTabImage = new ImageView(getContext());
        updateTabImage.setId(R.id.img_update_flag);
        updateTabImage.setVisibility(View.GONE);
        updateTabImage.setBackgroundResource(R.drawable.draw_num_bg);
        FrameLayout.LayoutParams updateTabLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateTabLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Places the badge 70% of the tab width from the left, e.g. 250 px for a 358 px tab.
        updateTabLp.leftMargin = (int) (tabWidth * 0.7);
        updateTabImage.setLayoutParams(updateTabLp);

        frameLayout.addView(textView);
        frameLayout.addView(updateTabImage);
        frameLayout.setOnClickListener(tabClickListener);
        // Replaces any view kept for this position from an earlier build, so animateIndicator
        // measures the current tab.
        tabViews.put(position, frameLayout);
        // The minimum width computed above; the weight of 1 lets tabs share any extra strip width.
        frameLayout.setMinimumWidth(tabWidth);
        tabContainer.addView(frameLayout, new LinearLayout.LayoutParams(linearLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
    }

    /**
     * Only the latest request survives: a pending scroll is cancelled before a new
     * TabScrollRunnable for this tab is posted to the view's message queue.
     */
    private void scrollToTab(int position) {
        final View tabView = tabContainer.getChildAt(position);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        scrollRunnable = new TabScrollRunnable(this, tabView);
        post(scrollRunnable);
    }

    /**
     * Slides the bar from the previously selected tab to the tab at position over 300 ms. The bar
     * bitmap is the tab's width by 3 dp, filled with the selected title color, and is made once
     * per position, only after that tab has a nonzero width; later calls reuse it unless it was
     * recycled. It must run before selectedPosition is updated, since that field gives the start
     * point.
     */
    final void animateIndicator(int position) {

        if (indicatorImage != null) {
            View previousTabView = (View) tabViews.get(selectedPosition);
            View tabView = (View) tabViews.get(position);
            Bitmap cachedImage = (Bitmap) indicatorBitmaps.get(position);
            if (tabView != null && tabView.getWidth() > 0 && cachedImage == null) {
                cachedImage = Bitmap.createBitmap(tabView.getWidth(), Tools.dpToPx(3.0f), Bitmap.Config.ARGB_8888);
                indicatorCanvas = new Canvas(cachedImage);
                indicatorCanvas.drawColor(getResources().getColor(R.color.tab_title_selected));
                indicatorBitmaps.put(position, cachedImage);
                indicatorImage.setImageBitmap(cachedImage);
            } else if (cachedImage != null && !cachedImage.isRecycled()) {
                indicatorImage.setImageBitmap(cachedImage);
            }
            // A missing view, such as position -1 before the first selection, counts as x = 0.
            int prevLeft = previousTabView == null ? 0 : previousTabView.getLeft();
            int newLeft = tabView == null ? 0 : tabView.getLeft();
            final Animation animation = new TranslateAnimation(prevLeft, newLeft, 0, 0);
            if (animation != null) {
                // Keeps the bar at the end position after the animation instead of snapping back.
                animation.setFillAfter(true);
                animation.setDuration(300);
                indicatorImage.startAnimation(animation);
            }
        }
    }

    /**
     * Rebuilds all tabs from the bound adapter, with titles from getPageTitle and icons only when
     * the adapter also implements TabIconProvider. It needs viewPager set, which setViewPager does
     * before calling it.
     */
    public void populateTabs() {

        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        TabIconProvider iconProvider = null;
        if (adapter instanceof TabIconProvider) {
            iconProvider = (TabIconProvider) adapter;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
            	title = emptyTitle;
            }
            int iconResId = 0;
            if (iconProvider != null) {
            	iconResId = iconProvider.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }

        // Keeps the old selection within the new page count; with no pages it becomes -1.
        if (currentPosition >= count) {
        	currentPosition = count - 1;
        }
        
        setCurrentItem(currentPosition);
        requestLayout();
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and programmatic page changes arrive here, so the tabs are updated before the
        // outside listener hears of it.
        setCurrentItem(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a scroll that was cancelled when the view was detached.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean needFill = false;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            needFill = true;
        }
        setFillViewport(needFill);

        int count = tabContainer.getChildCount();
        if (count > 1 && (mode == View.MeasureSpec.EXACTLY || mode == View.MeasureSpec.AT_MOST)) {
            if (count > 2) {
                maxTabWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = View.MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        // When the exact width changes, reselecting the current tab redoes the bar animation and
        // scroll for the new tab positions.
        int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        if (needFill && oldWidth != newWidth) {
            setCurrentItem(currentPosition);
        }
    }

    public void setCount(int tabCount) {
        this.tabCount = tabCount;
    }

    /**
     * Throws IllegalStateException when no pager is bound. It moves the pager and the bar, then
     * gives the selected tab the selected color, scrolls it into view, hides its update badge and
     * marks it read; all other tabs get the normal color.
     */
    public void setCurrentItem(int position) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else {
            currentPosition = position;
            viewPager.setCurrentItem(position);
            int tabCount = tabContainer.getChildCount();
            // Called while selectedPosition still holds the old tab, which is where the animation
            // starts.
            animateIndicator(position);
            for (int i = 0; i < tabCount; i++) {
                View childView = tabContainer.getChildAt(i);
                boolean selected = i == position;
                childView.setSelected(selected);
                TextView tabContent = (TextView) childView.findViewById(R.id.tab_content);
                if (selected) {
                    scrollToTab(position);
                    if (tabContent != null) {
                        tabContent.setTextColor(selectedTextColor);
                    }
                    View imageView = childView.findViewById(R.id.img_update_flag);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    // Errors while looking up or storing read state are logged and do not stop the
                    // selection.
                    try {
                        Tab tabInfo = tabInfoProvider.getTabInfo(position);
                        if (tabInfo != null) {
                            tabReporter.markAsRead(tabInfo.name);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                } else if (tabContent != null) {
                    tabContent.setTextColor(normalTextColor);
                }
            }
            selectedPosition = position;
        }
    }

    /**
     * Supplies the Tab whose name is marked read when its position is selected.
     */
    public void setCusTabPageIndicatorListener(TabInfoProvider tabInfoProvider) {
        this.tabInfoProvider = tabInfoProvider;
    }

    /**
     * Receives each page event after this indicator handles it, since setViewPager puts this view
     * in the pager's single listener slot.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOnTabReselectedListener(TabReselectedListener tabReselectedListener) {
        this.tabReselectedListener = tabReselectedListener;
    }

    /**
     * Does nothing for the pager already bound. Otherwise it clears the old pager's listener,
     * requires an adapter, installs this view as listener and rebuilds the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            } else {
                this.viewPager = viewPager;
                viewPager.setOnPageChangeListener(this);
                populateTabs();
            }
        }
    }

    /**
     * The selection needs the binding first, so the order of these two calls matters.
     */
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }
}
