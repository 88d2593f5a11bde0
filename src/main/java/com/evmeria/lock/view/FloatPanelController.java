/*
 * A single controller serves two roles. As a list scroll listener it records the visible range
 * and, when scrolling stops near the adapter's end, sends a load-more Message carrying payload to
 * the handler. It also slides a panel view by rewriting its LinearLayout top margin, clamped
 * between -panelHeight and 0; PanelTouchListener, UpScroller and DownScroller all move it through
 * scrollPanel. panelHeight is read from the view's measured height on the first scroll, and
 * panelParams is cached on the first margin read.
 */
package com.evmeria.lock.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evmeria.lock.util.Logger;

public class FloatPanelController implements AbsListView.OnScrollListener {

    private int firstVisibleItem = 0;
    private int lastVisibleItem;
    private int totalItemCount = 0;
    private String payload = null;
    private boolean loadMoreEnabled = true;
    private BaseAdapter adapter;
    private int preloadThreshold = 0;
    private int prefetchOffset = 0;
    /**
     * Set to 300001 by the constructor; setMessageWhat changes it.
     */
    private int messageWhat = -1;
    /**
     * Time of the last load request, so that requests are spaced more than one second apart.
     */
    private long lastLoadTime = -1;
    Handler handler;
    private View panelView;
    private long lastScrollTime = -1;
    private boolean touchEnabled = false;

    private Runnable upRunnable = new UpScroller(this);

    private Runnable downRunnable = new DownScroller(this);
    int panelHeight;
    private LinearLayout.LayoutParams panelParams;


    public FloatPanelController(Handler handler,BaseAdapter adapter,
            String payload, boolean loadMoreEnabled) {
        this.handler=handler;
        this.adapter = adapter;
        this.payload = payload;
        this.loadMoreEnabled = loadMoreEnabled;
        // Loads are requested only while the list holds at most 200 items and the last visible row
        // is within one of the adapter's end.
        preloadThreshold = 200;
        prefetchOffset = 1;
        messageWhat = 300001;
    }


    public int getFirstVisibleItem(){
        return firstVisibleItem;
    }

    public void setMessageWhat(int what) {
        messageWhat = what;
    }

    public void setPanel(View container, View panel) {
        // The touch listener is attached only when touchEnabled is true and a container is given;
        // otherwise panelView stays null and scrollPanel returns each move unchanged.
        if (touchEnabled && container != null) {
            panelView = panel;
            container.setOnTouchListener(new PanelTouchListener(this, container));
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Example: first item 10 with 8 visible gives a last item of 17.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 adapter items and last visible 19, which is at least 20 − 1, an idle
        // list, more than 1000 ms since the previous send and at most 200 items, a message is
        // sent.
        if (loadMoreEnabled && scrollState == SCROLL_STATE_IDLE && lastVisibleItem >= adapter.getCount()-prefetchOffset
                && (System.currentTimeMillis()-lastLoadTime)>1000
                && totalItemCount <= preloadThreshold && handler!=null) {
            Message msg = new Message();
            msg.what =   messageWhat;
            msg.obj = payload;
            handler.sendMessage(msg);
            lastLoadTime = System.currentTimeMillis();
        }
    }


    final boolean canMovePanel(int move) {

        int top1 = (int) (getTopMargin() + move);
        if (top1 > 0)
            top1 = 0;
        else if (top1 < -panelHeight)
            top1 = -panelHeight;
        boolean result = top1 <= 0 && top1 >= -panelHeight;
        Logger.logInfo("" + move + " canMoveFloatPanel : "+result);
        return result;
    }

    final float getTopMargin() {
        int topMargin = 0;
        // The cast requires the view's layout params to be LinearLayout params.
        if (panelParams == null && panelView != null) {
            panelParams = (LinearLayout.LayoutParams) panelView
                    .getLayoutParams();
        }
        if (panelParams != null) {
            topMargin = panelParams.topMargin;
            Logger.logInfo(" top_margin : "+topMargin);
        } else {
            Logger.logInfo(" top_margin : null");
        }
        return topMargin;
    }

    public synchronized float scrollPanel(float move) {
        if (move == 0) {
            return 0;
        }
        if (panelView == null) {
            return move;
        }
        if (panelHeight <= 0) {
            panelHeight = panelView.getMeasuredHeight();
        }
        // Example: panelHeight 200, margin -50 and move -180 give -230, which is clamped to -200,
        // so the margin stops at -panelHeight.
        float top = getTopMargin() + move;
        if (top > 0)
            top = 0;
        else if (top < -panelHeight)
            top = -panelHeight;
        boolean can = top <= 0 && top >= -panelHeight;
        Logger.logInfo("delay:" + move + " || top : "+top + " || "+can);
        if (can) {
            panelParams.topMargin = (int) top;
            move -= (top - getTopMargin());
            panelView.requestLayout();
        }
        return move;
    }

}
