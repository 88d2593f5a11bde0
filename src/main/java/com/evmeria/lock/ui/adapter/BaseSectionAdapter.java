/*
 * Flattens grouped data into one list where each group takes one header position followed by its
 * children, so a ListView-style widget can show sectioned rows. Subclasses supply group and child
 * counts, items, ids and views. The final getCount, getItem, getItemId, getItemViewType and
 * getView turn a flat position into a group index and a child index by walking cumulative group
 * sizes. Group count, per-group sizes, total count and position lookups are memoised. Both notify
 * methods clear every cache before notifying observers, so a subclass must call one of them
 * whenever its data changes.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evmeria.lock.ui.view.PagedAdapter;

/**
 * 有分隔行的列表适配器 Base class for an Adapter
 */
public abstract class BaseSectionAdapter extends DownloadStatusAdapter implements PagedAdapter {
    /**
     * These two stay 0 because nothing in this class assigns them, so every header and every child
     * reports the same type unless a subclass overrides the getters.
     */
    private int groupViewType = 0;
    private int childViewType = 0;
    /**
     * Maps a flat position to its group index. It is filled lazily by getGroupForPosition and
     * stores boxed Integers.
     */
    private SparseArray groupPositionCache = new SparseArray();
    private SparseArray childPositionCache = new SparseArray();
    /**
     * Maps a group index to its child count, so getChildCount runs at most once per group between
     * notifications.
     */
    private SparseArray groupSizeCache = new SparseArray();
    /**
     * -1 means not computed yet, since 0 is a valid cached count for an empty adapter.
     */
    private int cachedCount = -1;
    private int cachedGroupCount = -1;

    public BaseSectionAdapter(Context context) {
        super(context);
    }

    /**
     * 获取组的数目
     */
    public abstract int computeGroupCount();

    private int getGroupCount() {
        if (cachedGroupCount >= 0) {
            return cachedGroupCount;
        }
        cachedGroupCount = computeGroupCount();
        return cachedGroupCount;
    }

    /**
     * 获取指定组中 项的数目
     *
     * @param index 组的索引
     * @return 项的数目
     */
    public abstract int getChildCount(int index);

    /**
     * @return 每个组的 View 的种类
     */
    public int getGroupViewTypeCount() {
        return 1;
    }

    /**
     * 获取组的 View ，类比于 ListView 里的 {@link android.widget.ListAdapter#getView(int, View, ViewGroup)}
     */
    @Override
    public abstract View getGroupView(int index, View convertView, ViewGroup parent);

    private int getGroupSize(int index) {
        Integer i = (Integer) groupSizeCache.get(index);
        if (i != null)
            return i;
        i = getChildCount(index);
        groupSizeCache.put(index, i);
        return i;
    }

    /**
     * Walks the groups with a running offset, where group g covers the positions from offset up to
     * offset plus its size plus 1, exclusive. With child counts 2 and 3, group 0 spans positions 0
     * to 2 and group 1 spans 3 to 6, so position 4 maps to group 1. A position past the end
     * returns 0 and is not cached.
     */
    @Override
    public final int getGroupForPosition(int pos) {
        Integer i = (Integer) groupPositionCache.get(pos);
        if (i == null) {
            int offset = 0;
            for (int group = 0; group < getGroupCount(); group++) {
                // first view in the group is the group itself
                int end = offset + getGroupSize(group) + 1;
                if (pos >= offset && pos < end) {
                    groupPositionCache.put(pos, group);
                    return group;
                }
                offset = end;
            }
            return 0;
        } else
            return i.intValue();
    }

    public int getChildViewType(int groupPos, int childPos) {
        return childViewType;
    }

    public int getChildViewTypeCount() {
        return 1;
    }

    public abstract Object getChild(int groupPos, int childPos);

    public abstract long getChildId(int groupPos, int childPos);

    public abstract View getChildView(int groupPos, int childPos,
                                      View convertView, ViewGroup parent);

    /**
     * Does the same walk as getGroupForPosition but returns pos - offset - 1. With child counts 2
     * and 3, position 4 gives 4 - 3 - 1 = 0, the first child of group 1. A header position gives
     * -1, and a position past the end returns 0 without caching.
     */
    public int getChildForPosition(int pos) {
        Integer i = (Integer) childPositionCache.get(pos);
        if (i == null) {
            int offset = 0;
            for (int group = 0; group < getGroupCount(); group++) {
                // first view in the group is the group itself
                int end = offset + getGroupSize(group) + 1;
                if (pos >= offset && pos < end) {
                    int child = pos - offset - 1; // -1 because of the header
                    childPositionCache.put(pos, child);
                    return child;
                }
                offset = end;
            }
            return 0;
        } else
            return i.intValue();
    }

    /**
     * This result is not cached. The walk returns false as soon as the running offset passes pos,
     * because header offsets only grow.
     */
    @Override
    public final boolean isGroupHeader(int pos) {
        int offset = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            if (pos == offset) {
                return true;
            }
            if (pos < offset) {
                return false;
            }
            offset += getGroupSize(group) + 1;
        }
        return false;
    }

    @Override
    public int getGroupViewType(int groupIndex) {
        return groupViewType;
    }

    /**
     * Each group adds its children plus one header, so child counts 2 and 3 give (2+1)+(3+1) = 7.
     */
    @Override
    public final int getCount() {
        if (cachedCount < 0) {
            int count = 0;
            for (int group = 0; group < getGroupCount(); group++) {
                count += getGroupSize(group) + 1;
            }
            cachedCount = count;
            return cachedCount;
        } else
            return cachedCount;
    }

    /**
     * At a header position the child index is -1, so getChild receives -1 there.
     */
    @Override
    public final Object getItem(int pos) {
        return getChild(getGroupForPosition(pos), getChildForPosition(pos));
    }

    @Override
    public final long getItemId(int i) {
        return getChildId(getGroupForPosition(i), getChildForPosition(i));
    }

    /**
     * Header types are numbered after the group type count. With the defaults a header gets 1 + 0
     * = 1 and a child gets 0, within the 2 types reported by getViewTypeCount.
     */
    @Override
    public final int getItemViewType(int i) {
        return isGroupHeader(i) ? getGroupViewTypeCount()
                + getGroupViewType(getGroupForPosition(i)) : getChildViewType(
                getGroupForPosition(i), getChildForPosition(i));
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        return isGroupHeader(i) ? getGroupView(getGroupForPosition(i), view,
                viewgroup) : getChildView(getGroupForPosition(i),
                getChildForPosition(i), view, viewgroup);
    }

    @Override
    public int getViewTypeCount() {
        return getGroupViewTypeCount() + getChildViewTypeCount();
    }

    /**
     * The caches are reset before super, so observers that re-query counts and positions get
     * values recomputed from the new data.
     */
    @Override
    public void notifyDataSetChanged() {
        groupPositionCache.clear();
        childPositionCache.clear();
        groupSizeCache.clear();
        cachedCount = -1;
        cachedGroupCount = -1;
        super.notifyDataSetChanged();
    }

    /**
     * This does the same reset as notifyDataSetChanged, for the same reason.
     */
    @Override
    public void notifyDataSetInvalidated() {
        groupPositionCache.clear();
        childPositionCache.clear();
        groupSizeCache.clear();
        cachedCount = -1;
        cachedGroupCount = -1;
        super.notifyDataSetInvalidated();
    }

}
