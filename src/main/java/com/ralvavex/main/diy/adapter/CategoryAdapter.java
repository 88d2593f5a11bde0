/*
 * List adapter for DIY categories. Each row shows the category's name, and the row equal to the
 * default category is drawn as selected. The data and the default are set from outside; setData
 * refreshes the list, but setDefaultCategory does not.
 */
package com.ralvavex.main.diy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.bean.DIYCategory;

import java.util.List;

/**
 * 分类列表适配器
 */
public class CategoryAdapter extends BaseAdapter {

    private DIYCategory defaultCategory;
    private List data;

    public CategoryAdapter() {
    }

    public List getData() {
        return data;
    }

    public void setDefaultCategory(DIYCategory cat) {
        this.defaultCategory = cat;
    }

    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public DIYCategory getDefaultCategory() {
        return this.defaultCategory;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are the categories' own ids, not their positions.
        return ((DIYCategory)data.get(arg0)).getCategory_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = LayoutInflater.from(arg2.getContext()).inflate(Layouts.diy_fast_select_category_item_layout, null, false);
        }
        DIYCategory cat = (DIYCategory) this.data.get(position);
        // The category is stored as the view's tag, so code holding the row view can get its
        // category back.
        convertView.setTag(cat);
        TextView text = (TextView) convertView.findViewById(ViewIds.diy_fast_category_text);
        text.setText(cat.getCategory_name());
        // Selection is set on every bind, because a recycled row would otherwise keep the selected
        // state of the category it showed before.
        if (cat.equals(defaultCategory)) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }
        return convertView;
    }
}
