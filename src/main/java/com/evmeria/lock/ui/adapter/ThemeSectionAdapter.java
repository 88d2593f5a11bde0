/*
 * Lays out themes as date sections in an expandable-style list. sectionDates gives the section
 * order, and each of its Date keys maps in sectionRows to that section's list of package names.
 * Row 0 of a section is a taller featured row. It shows the first theme alone when the section has
 * three or more, otherwise its one or two themes. Later rows show three themes each, starting at
 * index 1. getChildCount and getChild share this split, and getChildView calls both. bindRow fills
 * each cell, registers it through the inherited bindView and cacheView, and attaches a
 * SectionTouchListener that uses this adapter's shared alpha flag and animations.
 */
package com.evmeria.lock.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThemeSectionAdapter extends BaseSectionAdapter {

	/**
	 * Maps each Date from sectionDates to a list of package-name strings.
	 */
	private Map sectionRows;

	/**
	 * Section order; each element must be a java.util.Date for bindSectionHeader.
	 */
	private List sectionDates;

	private DisplayImageOptions defaultImage; // 默认显示的图片

	private ImageLoaderHelper imageLoader = null;
	
	boolean supportsAlpha = false;
	
	private ImageSize imageSize;
	
	/**
	 * Screen width in pixels; paddings and the header date width are fractions of it.
	 */
	private int screenWidth;
	
	private int rowHeight;

	/**
	 * Created lazily by SectionTouchListener and shared by every cell.
	 */
	AlphaAnimation restoreAnimation;
	AlphaAnimation pressAnimation;

	public ThemeSectionAdapter(Context context, Map sectionRows, List sectionDates, ImageLoaderHelper imageLoader) {
		super(context);
		this.sectionRows = sectionRows;
		this.sectionDates = sectionDates;
		defaultImage = ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.defaultsceneimage);
		// Column configuration 3 sets the thumbnail size. Its height also drives rowHeight.
		imageSize = Tools.getThemeListConfig(context, 3); 
		supportsAlpha = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
		this.imageLoader = imageLoader;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		Display display = wm.getDefaultDisplay(); 
		screenWidth = display.getWidth(); 
		// Truncated to an int; for example, an image height of 300 gives rows of 270, and row 0
		// gets 405.
		rowHeight = (int) (imageSize.height * 0.9);
	}
	

	@Override
	public int computeGroupCount() {
		int count = 0;
		try {
			// A null list throws here, and the catch turns that into 0 sections.
			count = sectionDates.size();
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return count;
	}

	@Override
	public int getChildCount(int section) {
		int rows = 0;
		try {
			// A section whose date has no entry yields a null list. The catch then reports 0 rows.
			List sectionItems = (List) sectionRows.get(sectionDates.get(section));
			int itemCount = sectionItems.size();
			// Traced counts: 0 items gives 0 rows and 1 or 2 items give 1 row. 4 items give
			// (3/3)+1 = 2 rows (item 0, then items 1 to 3). 5 items give (4/3)+2 = 3 rows, the
			// last holding only item 4.
			if (itemCount < 1)
				rows = 0;
			else if (itemCount / 3 < 1)
				rows = 1;
			else {
				if ((itemCount - 1) % 3 == 0)
					rows = (itemCount - 1) / 3 + 1;
				else
					rows = (itemCount - 1) / 3 + 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	@Override
	public Object getChild(int section, int row) {
		ArrayList<String> items = null;
		try {
			List sectionList = (List) sectionRows.get(sectionDates.get(section));
			items = new ArrayList<String>();
			// Row 0 takes two items only when the section has exactly two. From three up it takes
			// just the first, which matches the count in getChildCount.
			if (row == 0){
				int column = 2;
				if (sectionList.size() > 2){
					column = 1;
				}
				for (int i = 0; i < column; i++) {
					if (i < sectionList.size())
						items.add((String)sectionList.get(i));
				}
			}
			else{
				// Later rows start after the featured item: row 1 covers indexes 1 to 3, row 2
				// covers 4 to 6. Indexes past the end are skipped, so the last row may be short.
				int start = (row - 1) * 3 + 1;
				int end = start + 3;
				for (int i = start; i < end; i++) {
					if(i < sectionList.size())
						items.add((String)sectionList.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null on failure, so getChildView's use of the result ends in its own
			// catch.
			items = null;
		}
		return items;
	}

	@Override
	public long getChildId(int section, int row) {
		// Ids stay distinct as long as every section has fewer than 100000 rows.
		return section * 100000 + row;
	}
	
	private RowViewHolder createRowHolder(View row) {
		RowViewHolder holder = new RowViewHolder(this);
		holder.iconView = (ImageView) row.findViewById(R.id.img_icon);
		holder.tagView = (ImageView) row.findViewById(R.id.img_tag_flag);
		holder.downloadView = (ImageView) row.findViewById(R.id.img_download_status);
		holder.flagLayout = row.findViewById(R.id.rl_flag);
		holder.installedView = (ImageView) row.findViewById(R.id.img_intalled_status);
		holder.rootView = row;
		// Making the cell focusable and clickable lets it take part in press handling alongside
		// the touch listener.
		row.setFocusable(true);
		row.setClickable(true);
		return holder;
	}

	@Override
	public View getChildView(int section, int row, View convertView, ViewGroup parent) {
		View item = convertView;
		ArrayList children;
		SectionRowHolder rowHolder;
		try {
			// A row is built once with three cell holders for rl_1 to rl_3. Recycled rows reuse
			// the SectionRowHolder from the tag, so every row view must come from
			// theme_list_item3.
			if (item == null) {
				children = new ArrayList();
				item = inflater.inflate(R.layout.theme_list_item3, null);
				// The left indent is a tenth of the screen width.
				item.setPadding(screenWidth/10, 0, 0, 0);
				rowHolder = new SectionRowHolder(this);
				rowHolder.rowViews = children;
				RowViewHolder vh1 = createRowHolder(item.findViewById(R.id.rl_1));
				RowViewHolder vh2 = createRowHolder(item.findViewById(R.id.rl_2));
				RowViewHolder vh3 = createRowHolder(item.findViewById(R.id.rl_3));
				children.add(vh1);
				children.add(vh2);
				children.add(vh3);
				item.setTag(rowHolder);
			} else {
				rowHolder = (SectionRowHolder) item.getTag();
				children = rowHolder.rowViews;
			}
			
			AbsListView.LayoutParams layoutParams;
			
			try {
				// Recycled params of another type cause a ClassCastException here. The catch then
				// builds fresh list params.
				layoutParams = (AbsListView.LayoutParams) item.getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			}
			
			View subView1 = ((RowViewHolder)children.get(0)).rootView;
			View subView2 = ((RowViewHolder)children.get(1)).rootView;
			View subView3 = ((RowViewHolder)children.get(2)).rootView;

			// Row 0 uses a weight sum of 2 and hides the third cell with GONE. Its height is 1.5
			// times rowHeight.
			if(row == 0){
				layoutParams.height =  rowHeight * 3/2;
				item.setLayoutParams(layoutParams);
				((LinearLayout) item).setWeightSum(2);
				((RowViewHolder)rowHolder.rowViews.get(2)).rootView.setVisibility(View.GONE);
				List items = (List) getChild(section, 0);
				// More than one row means three or more themes: the featured theme takes weight 1
				// of 2, half the width, and the invisible second cell keeps a quarter blank beside
				// it.
				if(getChildCount(section) > 1){
					((LinearLayout.LayoutParams)subView1.getLayoutParams()).weight = 1;
					((LinearLayout.LayoutParams)subView2.getLayoutParams()).weight = 0.5f;
					((LinearLayout.LayoutParams)subView3.getLayoutParams()).weight = 0.5f;
					
					bindRow(AppGlobals.findAppByPackage((String)items.get(0)), (RowViewHolder)children.get(0));
					bindRow(null, (RowViewHolder)children.get(1));
					bindRow(null, (RowViewHolder)children.get(2));
				}
				else{
					switch(items.size()){
					// A single theme goes in the middle cell. The invisible first cell takes a
					// quarter of the width, so the theme sits in the centre half.
					case 1:
						((LinearLayout.LayoutParams)subView1.getLayoutParams()).weight = 0.5f;
						((LinearLayout.LayoutParams)subView2.getLayoutParams()).weight = 1;
						((LinearLayout.LayoutParams)subView3.getLayoutParams()).weight = 0.5f;
						bindRow(null, (RowViewHolder)children.get(0));
						bindRow(AppGlobals.findAppByPackage((String)items.get(0)), (RowViewHolder)children.get(1));
						bindRow(null, (RowViewHolder)children.get(2));
						break;
					// Two themes each take weight 1 of 2, splitting the row in half.
					case 2:
						((LinearLayout.LayoutParams)subView1.getLayoutParams()).weight = 1;
						((LinearLayout.LayoutParams)subView2.getLayoutParams()).weight = 1;
						((LinearLayout.LayoutParams)subView3.getLayoutParams()).weight = 1;
						subView3.setVisibility(View.GONE);
						bindRow(AppGlobals.findAppByPackage((String)items.get(0)), (RowViewHolder)children.get(0));
						bindRow(AppGlobals.findAppByPackage((String)items.get(1)), (RowViewHolder)children.get(1));

						break;
					}
				}
			}
			else{
				// Ordinary rows give each of the three cells weight 1 of 3.
				layoutParams.height = rowHeight;
				((LinearLayout.LayoutParams)subView1.getLayoutParams()).weight = 1;
				((LinearLayout.LayoutParams)subView2.getLayoutParams()).weight = 1;
				((LinearLayout.LayoutParams)subView3.getLayoutParams()).weight = 1;
				//resize
				
				item.setLayoutParams(layoutParams);
				
				((LinearLayout) item).setWeightSum(3);
				((RowViewHolder)rowHolder.rowViews.get(2)).rootView.setVisibility(View.VISIBLE);
				// The third cell is made visible again, since a recycled row may come from row 0
				// where it was GONE. Missing slots are bound as invisible cells so a short last
				// row stays left-aligned.
				List items = (List) getChild(section, row);
				for (int i = 0; i < 3 ; i++) {
					if(i < items.size())
						bindRow(AppGlobals.findAppByPackage((String)items.get(i)), (RowViewHolder)rowHolder.rowViews.get(i));
					else
						bindRow(null, (RowViewHolder)rowHolder.rowViews.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}

	@Override
	public View getGroupView(int section, View convertView, ViewGroup parent) {
		View item = convertView;
		try {
			// Only a missing convertView gets a new header; the date text is rebound every time.
			if (item == null) {
				item = createSectionHeader(parent.getContext(), section);
			}
			bindSectionHeader(item, section);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}

	private View createSectionHeader(Context context, int section) {
		View header = LayoutInflater.from(context).inflate(R.layout.update_date, null);
		// The top and bottom padding are each a fortieth of the screen width.
		header.setPadding(0, screenWidth/40, 0, screenWidth/40);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(layoutParams);
		TextView dateView = (TextView) header.findViewById(R.id.update_date);
		ViewGroup.LayoutParams lp = dateView.getLayoutParams();
		// For example, a 1080-pixel screen gives a date box 432 wide and 61 high, with 54 pixels
		// of left text padding.
		lp.width = (int) (screenWidth * 0.4);
		lp.height = lp.width / 7;
		dateView.setPadding(screenWidth/20, 0, 0, 0);
		dateView.setGravity(Gravity.CENTER_VERTICAL);
		dateView.setLayoutParams(lp);
		return header;
	}
	
	@SuppressLint("NewApi")
	private void bindSectionHeader(View convertView, int section) {
		// Logs every section date at error level each time a header is bound.
		Logger.logError("sectionList.get(section) ==> " + sectionDates.get(section));
		Calendar cal = Calendar.getInstance();
		cal.setTime((Date) sectionDates.get(section));
		// The format is day of month, short English month name and year, separated by spaces. The
		// US locale keeps the month name the same whatever the device language.
		String dateStr = cal.get(Calendar.DAY_OF_MONTH) + " "
				+ cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " "
				+ cal.get(Calendar.YEAR);
		TextView dateView = (TextView) convertView.findViewById(R.id.update_date);
		dateView.setText(dateStr);
	}
	
	private void bindRow(AppDetail theme, RowViewHolder holder) {
		// An empty slot stays in layout but is hidden. Its listener is swapped so a recycled cell
		// cannot react with the previous theme.
		if (theme == null) {
			holder.rootView.setVisibility(View.INVISIBLE);
			holder.rootView.setOnTouchListener(new SectionEmptyTouchListener(this));
			return;
		} else {
			holder.rootView.setVisibility(View.VISIBLE);
		}
		Map map = new HashMap();
		map.put("packageName", theme.pkgName);
		map.put("path", "default_screen_shot.png");
		// 显示图标
		imageLoader.displayWithPlaceholder(theme.thumbnailUrl, holder.iconView, R.drawable.defaultsceneimage, imageSize, map);
		// 显示标
		if (theme.flags != null) {
			// "new" wins over "hot", and with neither the tag is cleared. A null flags value
			// leaves the tag image as it was.
			if (theme.flags.contains("new")) {
				holder.tagView.setImageResource(R.drawable.flag_new);
			} else if (theme.flags.contains("hot")) {
				holder.tagView.setImageResource(R.drawable.flag_hot);
			} else {
				holder.tagView.setImageDrawable(null);
			}
		}
		// Categories 24 and 25 show the installed marker; other categories remove it with GONE.
		if (theme.category == 25 || theme.category == 24) {
			holder.installedView.setVisibility(View.VISIBLE);
		} else {
			holder.installedView.setVisibility(View.GONE);
		}
		bindView(holder.rootView, theme);
		cacheView(theme.pkgName, holder.rootView);
		// The listener is replaced on every bind because cells are recycled across rows and
		// sections.
		holder.rootView.setOnTouchListener(new SectionTouchListener(this, theme));
	}
	
	/**
	 * A row holds several themes, so no one package stands for a list position; cells are found
	 * through the view cache instead.
	 */
	@Override
	protected String getPackageName(int position) {
		return null;
	}

	protected String getSectionTitle(int section) {
		// Always null; header text comes from bindSectionHeader instead.
		return null;
	}
}
