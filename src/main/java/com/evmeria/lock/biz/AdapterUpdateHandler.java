/*
 * Applies per-item updates to the theme list shown in an AbsListView. Each message carries a
 * package name in obj, and handleMessage resolves it to an AppDetail through AppGlobals. Depending
 * on msg.what, it then redraws that one row, sets the row's progress text, or calls
 * notifyDataSetChanged on the whole adapter. The adapter may be set directly or wrapped in a
 * HeaderViewListAdapter when the list has headers or footers, so both helpers unwrap it before
 * use.
 */
package com.evmeria.lock.biz;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.evmeria.lock.ui.adapter.BaseThemeAdapter;

import java.text.DecimalFormat;

public class AdapterUpdateHandler extends Handler {
    private AbsListView listView = null;
    private DecimalFormat percentFormat = null;

    public AdapterUpdateHandler(AbsListView listView) {
        this.listView = listView;
        this.initialize();
        // The pattern #% multiplies by 100 and prints no fraction digits, so 0.25 is shown as 25%.
        this.percentFormat = new DecimalFormat("#%");
    }

    private void initialize() {
    }

    /**
     * Asks the resolved adapter to redraw only the row for target, and does nothing when the
     * list's adapter is not a BaseThemeAdapter.
     */
    private void updateItemStatus(com.evmeria.lock.model.AppDetail target, int status) {
        BaseThemeAdapter adapter = this.findItemAdapter();
        if (adapter != null) {
            adapter.refreshItem(target);
        }
    }

    private void updateItemProgress(com.evmeria.lock.model.AppDetail target, String progress) {
        BaseThemeAdapter adapter = this.findItemAdapter();
        if (adapter != null) {
            adapter.setProgressText(target, progress);
        }
    }

    /**
     * Forces every visible row to rebind, for message codes that affect the whole list rather than
     * one item.
     */
    private void refreshAdapter() {
        if (this.listView != null && this.listView.getAdapter() != null) {
            ListAdapter adapterInstance = this.listView.getAdapter();
            if (adapterInstance instanceof BaseThemeAdapter) {
                ((BaseThemeAdapter) adapterInstance).notifyDataSetChanged();
            } else if (adapterInstance instanceof HeaderViewListAdapter) {
                BaseThemeAdapter wrapped = (BaseThemeAdapter) ((HeaderViewListAdapter) adapterInstance)
                        .getWrappedAdapter();
                wrapped.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null when no adapter is set, or when it is neither a BaseThemeAdapter nor a header
     * wrapper around one, so callers must check for null.
     */
    private BaseThemeAdapter findItemAdapter() {
        BaseThemeAdapter resolvedAdapter = null;
        ListAdapter currentAdapter = this.listView.getAdapter();
        if (currentAdapter instanceof HeaderViewListAdapter) {
            currentAdapter = ((HeaderViewListAdapter) currentAdapter).getWrappedAdapter();
        }
        if (currentAdapter instanceof BaseThemeAdapter) {
            resolvedAdapter = (BaseThemeAdapter) currentAdapter;
        }
        return resolvedAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        String packageName = null;
        try {
            // A null obj throws here; the exception is logged and the lookup below goes ahead with
            // a null package name.
            packageName = msg.obj.toString();
        } catch (Exception ex) {
            com.evmeria.lock.util.Logger.logException(ex);
        }
        com.evmeria.lock.model.AppDetail targetItem = com.evmeria.lock.data.AppGlobals.findAppByPackage(packageName);
        // Messages for packages unknown to AppGlobals are dropped before msg.what is examined.
        if (targetItem == null) {
            return;
        }
        switch (msg.what) {
            case 90113:
                this.updateItemStatus(targetItem, 22);
                break;
            case 90114:
                // arg1 is the amount done and arg2 the total, and multiplying by 1.0 forces
                // floating-point division: 30 of 120 gives 0.25, shown as 25%. With arg2 zero the
                // result is infinity or NaN rather than an exception.
                double progressPercent = msg.arg1 * 1.0 / msg.arg2;
                this.updateItemProgress(targetItem, this.percentFormat.format(progressPercent));
                break;
            case 90115:
                this.updateItemStatus(targetItem, 19);
                break;
            case 90116:
                this.updateItemStatus(targetItem, 21);
                break;
            case 90117:
                this.updateItemStatus(targetItem, 16);
                break;
            case 90118:
                this.updateItemStatus(targetItem, 23);
                break;
            case 90119:
                this.updateItemStatus(targetItem, 24);
                break;
            case 90120:
                // Uses the item's own category as the status value.
                this.updateItemStatus(targetItem, targetItem.category);
                break;
            case 90121:
            case 90122:
            case 90123:
                // These three codes refresh the whole list instead of a single row.
                this.refreshAdapter();
                break;
            default:
                break;
        }
    }
}
