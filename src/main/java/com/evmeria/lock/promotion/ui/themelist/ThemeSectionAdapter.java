/*
 * Shows two sections, new (0) and hot (1). Each section is a header followed by rows of up to
 * three theme cells, built from lists of package names. getChild slices a section's list into one
 * row's names. getChildView looks up each name's theme record and binds it into one of three
 * cached SectionItemHolders; filled cells get a ThemeTouchListener and blank cells an
 * EmptyTouchListener. Headers are built in code as a colored bar, a title and a More caption. The
 * adapter holds the screen size, the cell size and the press animations shared by the listeners.
 */
package com.evmeria.lock.promotion.ui.themelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.evmeria.lock.ui.adapter.BaseSectionAdapter;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeSectionAdapter extends BaseSectionAdapter {

	/**
	 * Package names of new themes in display order, three per row; hotThemes works the same way
	 * for the hot section.
	 */
	private List newThemes;
	private List hotThemes;
	/**
	 * Display size in pixels, used only to size the header bar, title and caption.
	 */
	private int screenWidth;
	private ImageLoaderHelper imageManager;
	private DisplayImageOptions defaultOptions;
	private int screenHeight;
	private ImageSize itemSize;
	
	public ThemeSectionAdapter(Context context,List newThemes,List hotThemes,ImageLoaderHelper imageManager){
		
		super(context);
		this.newThemes = newThemes;
		this.hotThemes = hotThemes;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		this.imageManager = imageManager;
		defaultOptions = ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.defaultsceneimage);
		// Three-column cell size, with the name label's height added.
		itemSize = buildItemSize(context,3);
		useAlpha = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
	}
		
	private ImageSize buildItemSize(Context context,int column){
		ImageSize itemSize = Tools.getThemeListConfig(context,column);
		Resources res = context.getResources();
		// The label takes the text size plus its vertical margin on both sides, and padding adds
		// the vertical padding on both sides; for example, text 14, margin 4 and padding 3 px add
		// 14 + 8 + 6 = 28 px to the height.
		int textSize = res.getDimensionPixelSize(R.dimen.theme_name_textsize) + res.getDimensionPixelSize(R.dimen.theme_name_margin_vertical) * 2;
		int padding = res.getDimensionPixelSize(R.dimen.theme_name_padding_vertical) * 2;
		itemSize.height += textSize + padding;
		return itemSize;
	}
	
	private SectionItemHolder createItemHolder(View rootView){
		SectionItemHolder result = new SectionItemHolder(this);
		result.thumbView = (ImageView)rootView.findViewById(R.id.img_icon);
		result.flagView = (ImageView)rootView.findViewById(R.id.img_tag_flag);
		result.downloadStatusView = (ImageView)rootView.findViewById(R.id.img_download_status);
		result.flagContainer = rootView.findViewById(R.id.rl_flag);
		result.installedStatusView =(ImageView)rootView.findViewById(R.id.img_intalled_status);
		result.nameView = (TextView) rootView.findViewById(R.id.theme_name);
		result.contentView = (ViewGroup) rootView.findViewById(R.id.theme_list_item_content);
		result.rootView = rootView;
		rootView.setFocusable(true);
		rootView.setClickable(true);
		return result;
	}
	
	private void bindItem(final AppDetail theme,SectionItemHolder itemHolder){
		// A blank cell stays in the layout as invisible, so the row keeps three equal slots, and
		// its touch listener is replaced so a recycled cell no longer acts on the theme it showed
		// before.
		if(theme == null){
			itemHolder.rootView.setVisibility(View.INVISIBLE);
			itemHolder.rootView.setOnTouchListener(new EmptyTouchListener(this));
			return;
		}
		itemHolder.rootView.setVisibility(View.VISIBLE);
		// The content box takes the full cell size, label height included.
		itemHolder.contentView.getLayoutParams().width = itemSize.width;
		itemHolder.contentView.getLayoutParams().height = itemSize.height;
		
		Map options = new HashMap();
		options.put("packageName", theme.pkgName);
		options.put("path","default_screen_shot.png");
		imageManager.displayWithPlaceholder(theme.thumbnailUrl, itemHolder.thumbView,R.drawable.defaultsceneimage,itemSize,options);
		
		// New wins over hot when both flags are present; null flags leave the flag image
		// unchanged.
		if(theme.flags != null){
			if(theme.flags.contains("new")){
				itemHolder.flagView.setImageResource(R.drawable.flag_new);
			}else if(theme.flags.contains("hot")){
				itemHolder.flagView.setImageResource(R.drawable.flag_hot);
			}else{
				itemHolder.flagView.setImageDrawable(null);
			}
		}
		itemHolder.nameView.setText(theme.name);
		if (theme.category == 25 
				|| theme.category== 24) {
			itemHolder.installedStatusView.setVisibility(View.VISIBLE);
		}else{
			itemHolder.installedStatusView.setVisibility(View.GONE);
		}
		// The base adapter binds the theme, then the cell is registered under its package name.
		bindView(itemHolder.rootView, theme);
		cacheView(theme.pkgName, itemHolder.rootView);
		itemHolder.rootView.setOnTouchListener(new ThemeTouchListener(this, theme));
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	AlphaAnimation pressAnimation;
	
	AlphaAnimation releaseAnimation;
	
	boolean useAlpha = false;
	
	@Override
	public int computeGroupCount() {
		return 2; // new and hot
	}

	/**
	 * An exception while counting is printed and yields zero rows, and any section other than 0 or
	 * 1 has no rows.
	 */
	@Override
	public int getChildCount(int section) {
		try{
			switch (section) {
			case 0:// new
				// Both sections round up, so a short last row is still shown (7 items give 3
				// rows).
				return newThemes.size() / 3 + ((newThemes.size() % 3 == 0) ? 0:1);
			case 1:// hot
				return hotThemes.size() / 3 + ((hotThemes.size() % 3 == 0) ? 0:1);
			default:
				return 0;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public View getChildView(int section, int row, View convertView, ViewGroup parent) {
		// This list starts empty: a new row fills it with three holders, and a recycled row swaps
		// in its stored list.
		ArrayList itemHolders = new ArrayList();
        if (convertView == null) {
        	
        	convertView = inflater.inflate(R.layout.pmt_row_item_theme_list, parent,false);
        	// The row is exactly one cell tall, label included.
        	AbsListView.LayoutParams layoutParam= new AbsListView.LayoutParams(
        			AbsListView.LayoutParams.FILL_PARENT,
        			itemSize.height);
        	convertView.setLayoutParams(layoutParam);
        	
        	RowHolder holder = new RowHolder(this);
        	// The list is stored before it is filled; both references share it, so the adds below
        	// also reach the tag.
        	holder.holders = itemHolders;
        	
        	// The three cells rl_1 to rl_3 give column order, matching indices 0 to 2 of the row
        	// slice.
        	SectionItemHolder itemHolder = createItemHolder(convertView.findViewById(R.id.rl_1));// theme 1 
        	SectionItemHolder itemHolder2 = createItemHolder(convertView.findViewById(R.id.rl_2));// theme 2
        	SectionItemHolder itemHolder3 = createItemHolder(convertView.findViewById(R.id.rl_3));// theme 3
        	
        	itemHolders.add(itemHolder);
        	itemHolders.add(itemHolder2);
        	itemHolders.add(itemHolder3);
        	convertView.setTag(holder);
        } else {
        	RowHolder rowHolder = (RowHolder) convertView.getTag();
        	itemHolders = rowHolder.holders;
        }
        // Returns this row's slice of up to three package names.
        ArrayList items = (ArrayList) getChild(section, row);
        // For example, with 7 themes the last row (row 2) gets one name, so its second and third
        // cells are bound as blanks.
        int numberItem = items.size();
        for (int i = 0; i <3; i++){
        	if(numberItem > i){
        		// A package with no theme record resolves to null and is shown as a blank cell.
        		AppDetail theme = AppGlobals.findAppByPackage((String) items.get(i));
        		bindItem(theme, (SectionItemHolder) itemHolders.get(i));
        	}else{
         		bindItem(null, (SectionItemHolder) itemHolders.get(i));
        	}
        }
        convertView.setFocusable(true);
		return convertView;
	}

	@Override
	public View getGroupView(int section, View convertView, ViewGroup parent) {
		// The header is built in code only when no recycled view is offered; later calls only
		// retitle it.
		if (convertView == null) {
			
			LinearLayout ll;
			convertView = ll = new LinearLayout(parent.getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setPadding(0, 0, 0, 0);
			ll.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			View image = new View(parent.getContext());
			// These fixed ids let a recycled header find its bar, title and caption again in the
			// switch below.
			image.setId(0x2222);// image id
			// On a 1080x1920 screen, for example, the bar is 1080/60 = 18 px wide and 1920/30 = 64
			// px tall.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(screenWidth / 60, screenHeight / 30);
			layoutParam.gravity = Gravity.CENTER_VERTICAL;
			image.setLayoutParams(layoutParam); 
			ll.addView(image);
			TextView text = new TextView(parent.getContext());
			text.setId(0x1111);// text view id
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextColor(Color.BLACK);
			// Text size is a fortieth of screen height, for example 48 px on a 1920 px screen.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 40);
			text.setPadding(screenWidth / 100, screenHeight / 50, 0, screenHeight / 50);
			// Header height is height/30 + height/25 with integer division, for example 64 + 76 =
			// 140 px at 1920 px.
			text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,screenHeight / 30 + screenHeight / 25));// header height
			ll.addView(text);
			// "more" caption
			TextView more = new TextView(parent.getContext());
			more.setId(0x3333);// more view id
			more.setTextColor(Color.BLUE);
			more.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 40);
			more.setPadding(0, screenHeight / 50, screenWidth / 100, screenHeight / 50);
			// The caption fills the remaining width with right gravity, so its text sits at the
			// right edge.
			layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,screenHeight / 30 + screenHeight / 25);
			layoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			more.setLayoutParams(layoutParam);
			more.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			more.setText("More");
			ll.addView(more);
			more.setOnClickListener(new MoreClickListener(this));
		}
		// Each known section sets its bar color and title and hides the More caption.
		switch (section) {
			case 0:// new
				convertView.findViewById(0x2222).setBackgroundColor(Color.rgb(150, 240, 236));
				((TextView) convertView.findViewById(0x1111)).setText(R.string.home_title_new);
				convertView.findViewById(0x3333).setVisibility(View.GONE);// more view id
				break;
			case 1:// hot
				convertView.findViewById(0x2222).setBackgroundColor(Color.rgb(239, 151, 154));
				((TextView) convertView.findViewById(0x1111)).setText(R.string.home_title_hot);
				convertView.findViewById(0x3333).setVisibility(View.GONE);// more view id
				break;
		}
		return convertView;
	}

	@Override
	public Object getChild(int section, int row) {
		// Builds a new list of the names at indices row*3 to row*3+2, skipping any past the end;
		// for example, row 1 covers indices 3, 4 and 5, and an unknown section gives an empty
		// list.
		List items = null;
		switch(section){
		case 0:
			items = new ArrayList();
			for(int i = row * 3;i < row * 3 + 3;i++){
				if(i < newThemes.size()){
					items.add((String) newThemes.get(i));
				}
			}
			break;
		case 1:
			items = new ArrayList();
			int beginIndex = row * 3;
			int endIndex = row * 3 + 3;
			for(int i = beginIndex;i < endIndex;i++){
				if(i < hotThemes.size()){
					items.add((String) hotThemes.get(i));
				}
			}
			break;
		default:
			items = new ArrayList();
			break;
		}
		return items;
	}
	

	@Override
	public long getChildId(final int section,final int row) {
		// For example, hot row 4 gives 100004; ids stay distinct while each section has fewer than
		// 100000 rows.
		return section * 100000 + row;
	}
	
	/**
	 * A row holds several themes, so no one package stands for a list position; cells are found
	 * through the view cache instead.
	 */
	@Override
	protected String getPackageName(int position) {
		return null;
	}

	protected String getSectionName(int section) {
		return null;
	}
}
