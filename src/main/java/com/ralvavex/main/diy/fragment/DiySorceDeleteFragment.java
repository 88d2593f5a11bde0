/*
 * Shows the sources in use, grouped by type, each with a delete button, and removes a source when
 * its button is tapped. bindDataSource must run before the view is created, because building the
 * view reads the controller; it also registers the fragment as the controller's listener.
 * refreshBgLayout builds a multi-slot section for type 1, and refreshCategory builds a one-item
 * section for each of types 3, 2, 4 and 5. After a change the controller reports the changed types
 * through onTypesChanged, which posts a RefreshRunnable to the main thread to rebuild only those
 * sections.
 */
package com.ralvavex.main.diy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvavex.ids.DrawableIds;
import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Strings;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.control.bridge.SorceListController;
import com.ralvavex.main.diy.control.bridge.TypeChangeListener;
import com.ralvavex.main.diy.download.DiyPackUtil;
import com.ralvavex.main.diy.view.DiyDeleteBgSorceLayout;
import com.ralvavex.main.diy.view.DiyDeleteSorceLayout;
import com.ralvavex.main.diy.view.DiyTitleBarWhite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我定义的都删除页面
 */
public class DiySorceDeleteFragment extends Fragment implements TypeChangeListener {

	/**
	 * Supplies the sources and the name for each type. bindDataSource sets it, and onDestroyView
	 * releases and clears it.
	 */
	SorceListController dataSource;

	private DiyTitleBarWhite titleBar;
	private LinearLayout container;
	private DiyDeleteBgSorceLayout bgLayout;
	/**
	 * One-item section layouts keyed by boxed type id. An entry is added and removed together with
	 * its layout in the container.
	 */
	private Map layoutsByCategory = new HashMap();

	private DisplayImageOptions imageOptions;
	
	/**
	 * Shared by every delete button. The button's tag holds the source to remove, and errors from
	 * the controller are printed, not thrown.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				DIYSorceNew sorce = (DIYSorceNew) v.getTag();
				dataSource.removeSorce(sorce);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	};

	/**
	 * Options for sources that have their own image URL: reset the view before loading, cache in
	 * memory, and show the default background drawable while loading or on failure.
	 */
	public DiySorceDeleteFragment() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.resetViewBeforeLoading(true);
		builder.cacheInMemory(true);
		builder.showImageOnLoading(DrawableIds.diy_bg_sorce_default);
		builder.showImageOnFail(DrawableIds.diy_bg_sorce_default);
		imageOptions = builder.build();
	}

	final void refreshBgLayout() {
		List sorces = dataSource.getCoreSorces(1);
		// With no type-1 sources the whole section is removed and the reference dropped, so a
		// later call builds a fresh layout.
		if (sorces.size() < 1) {
			if (bgLayout != null) {
				container.removeView(bgLayout);
				bgLayout = null;
			}
			return;

		}
		if (bgLayout == null) {
			bgLayout = new DiyDeleteBgSorceLayout(container.getContext());
			bgLayout.getTitleText().setText(dataSource.getTypeName(1));
		}

		// The count text reads, for example, (7/10) for seven sources. The second row is visible
		// only when there are more than five.
		bgLayout.getNumText().setText("(" + sorces.size() + "/10)");
		if (sorces.size() > 5) {
			bgLayout.getRowTwo().setVisibility(View.VISIBLE);
		} else {
			bgLayout.getRowTwo().setVisibility(View.GONE);
		}
		// Walks every slot: slot i shows source i when it exists and is cleared otherwise. With 7
		// sources, slots 0 to 6 are filled and the rest are emptied.
		for (int i = 0; i < bgLayout.getDeleteImages().length; i++) {
			if (i < sorces.size()) {
				DIYSorceNew sorce = (DIYSorceNew) sorces.get(i);
				bgLayout.getDeleteImages()[i].setVisibility(View.VISIBLE);
				bgLayout.getDeleteImages()[i].setTag(sorce);
				bgLayout.getDeleteImages()[i].setOnClickListener(itemClickListener);
				String url = null;
				DisplayImageOptions options = null;
				// A source with its own URL loads with the fragment's options. Otherwise a
				// thumbnail path is built and loaded as an http URL, with options from
				// DiyPackUtil.
				if (!TextUtils.isEmpty(sorce.getSrc_img_url())) {
					url = sorce.getSrc_img_url();
					options = imageOptions;
				} else {
					String realSource = DiyPackUtil.buildThumbnailPath("", sorce);
					url = "http://" + realSource;
					options = DiyPackUtil.buildBgSorceOptions(sorce.getSrc_package_name(), realSource);
				}
				ImageLoader.getInstance().displayImage(url, bgLayout.getSorceImages()[i], options);

			} else {
				// The pending load is cancelled before the bitmap is cleared, so an earlier
				// request cannot fill a slot that has just been emptied.
				ImageLoader.getInstance().cancelDisplayTask(bgLayout.getSorceImages()[i]);
				bgLayout.getDeleteImages()[i].setTag(null);
				bgLayout.getDeleteImages()[i].setOnClickListener(null);
				bgLayout.getDeleteImages()[i].setVisibility(View.GONE);
				bgLayout.getSorceImages()[i].setImageBitmap(null);
			}
		}
		// The layout is added only when it is not yet attached, so repeated refreshes update it in
		// place. A section recreated later is appended after the existing ones.
		if (bgLayout.getParent() == null) {
			container.addView(bgLayout);
		}
	}

	void refreshCategory(int categoryid) {
		List sorces = dataSource.getCoreSorces(categoryid);
		// With no sources of this type, its layout is removed from both the container and the map.
		if (sorces.size() < 1) {
			if (layoutsByCategory.containsKey(categoryid)) {
				container.removeView((View) layoutsByCategory.get(categoryid));
				layoutsByCategory.remove(categoryid);
			}
			return;
		}
		if (!layoutsByCategory.containsKey(categoryid)) {
			DiyDeleteSorceLayout layout = new DiyDeleteSorceLayout(container.getContext());
			layout.getTitleText().setText(dataSource.getTypeName(categoryid));
			layoutsByCategory.put(categoryid, layout);
			// Only the first source of the type is shown, so the count text is fixed at (1/1).
			layout.getNumText().setText("(1/1)");
		}

		DIYSorceNew sorce = (DIYSorceNew) sorces.get(0);
		DiyDeleteSorceLayout layout = (DiyDeleteSorceLayout) layoutsByCategory.get(categoryid);
		String url = null;
		DisplayImageOptions options = null;
		if (!TextUtils.isEmpty(sorce.getSrc_img_url())) {
			url = sorce.getSrc_img_url();
			options = imageOptions;
		} else {
			String realSource = DiyPackUtil.buildThumbnailPath("", sorce);
			url = "http://" + realSource;
			options = DiyPackUtil.buildSorceOptions(sorce.getSrc_package_name(), realSource);
		}

		ImageLoader.getInstance().displayImage(url, layout.getSorceImage(), options);
		// The delete button carries the displayed source, and the shared click listener passes it
		// to removeSorce.
		layout.getDeleteImage().setTag(sorce);
		layout.getDeleteImage().setOnClickListener(itemClickListener);

		if (layout.getParent() == null) {
			container.addView(layout);
		}
	}

	private void initViews(View rootView) {
		titleBar = (DiyTitleBarWhite) rootView.findViewById(ViewIds.diy_top_bar);
		titleBar.getSaveButton().setVisibility(View.GONE);
		titleBar.getTitleText().setText(Strings.diy_local_used);
		titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					DiySorceDeleteFragment.this.getActivity().onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		container = (LinearLayout) rootView.findViewById(ViewIds.diy_delete_sorce_container);
		// Sections are built in the order type 1, 3, 2, 4, 5. Sections that later refreshes create
		// go to the end of the container.
		refreshBgLayout();
		refreshCategory(3);
		refreshCategory(2);
		refreshCategory(4);
		refreshCategory(5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(Layouts.diy_delete_layout, null, false);
		initViews(rootView);
		return rootView;
	}

	public void bindDataSource(SorceListController dataSource) {
		this.dataSource = dataSource;
		// Registering as the listener is what routes changes back into onTypesChanged.
		dataSource.setListener(this);
	}

	/**
	 * A static handler on the main looper, shared by all instances, so refreshes run on the UI
	 * thread whichever thread reports the change.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onTypesChanged(Set types) {
		// The set is passed to RefreshRunnable as is, and that runnable removes type 1 from it
		// while running.
		RefreshRunnable runnable = new RefreshRunnable(this, types);
		mainHandler.post(runnable);
	}

	@Override
	public void onDestroyView() {
		try {
			super.onDestroyView();
			// Because the controller is released here, a recreated view needs bindDataSource again
			// before onCreateView.
			if (dataSource != null) {
				dataSource.release();
				dataSource = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
