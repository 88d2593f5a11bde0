/*
 * Builds one settings row from the item_doubleline_arrow layout with a title, an optional
 * subtitle, an icon and an arrow, and exposes its root view through getView. The constructor
 * stores the values, then buildView finds the child views and bindData fills them; the setters
 * afterwards update those same views directly. The context must be an Activity, and if it also
 * implements View.OnClickListener it becomes the row's click handler until setClickListener
 * supplies another. setArrowEnabled switches the row between a clickable state with a visible
 * arrow and a greyed, non-clickable one.
 */
package com.evmeria.lock.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

public class DoubleLineItem {
	private Context mContext = null;
	private View mItemView = null;
	private TextView mTitle = null;
	private TextView mSubtitle = null;
	private MyImageView mArrow = null;
	private int mItemId = -1;
	private boolean mEnableArrow = true;
	private boolean mCheckable = true;
	private View.OnClickListener mListener = null;
	private String mStrTitle = null;
	private String mStrSubtitle = null;
	private boolean mIsNull = false;
	private int mPadding;
	private ImageView mIcon;
	private int mIconRes = 0;

	public DoubleLineItem(Context context, int itemID, int iconRes,
			String title, String subtitle, boolean enableArrow) {
		mContext = context;
		mCheckable = enableArrow;
		this.mItemId = itemID;
		// 8 dp of vertical padding converted to pixels; buildView applies it to top and bottom
		// while keeping the layout's side padding.
		mPadding = Tools.dpToPx(8.0F);
		// Rows always start with the arrow shown and clickable; callers disable it with
		// setArrowEnabled.
		mEnableArrow = true;
		// An empty or null subtitle leaves mSubtitle null until setSubtitle looks it up.
		mIsNull = subtitle == null || "".equals(subtitle);
		mStrTitle = title;
		mStrSubtitle = subtitle;
		mIconRes = iconRes;
		// buildView must run first, because bindData writes into the views it looks up.
		buildView();
		bindData();
	}

	public DoubleLineItem(Context context, int itemID, String title,
			String subtitle, boolean enableArrow) {
		this(context, itemID, 0, title, subtitle, enableArrow);
	}

	private void buildView() {
		// The cast throws ClassCastException for any context that is not an Activity.
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		mItemView = inflater.inflate(R.layout.item_doubleline_arrow,
				null, false);
		// Gives the row the caller's item id, so a shared listener such as the Activity can tell
		// rows apart by getId().
		mItemView.setId(mItemId);
		mTitle = (TextView) mItemView.findViewById(R.id.item_text);
		mArrow = (MyImageView) mItemView.findViewById(R.id.item_arrow);
		mIcon = (ImageView) mItemView.findViewById(R.id.pref_item_icon);
		if (!mIsNull) {
			mSubtitle = (TextView) mItemView.findViewById(R.id.item_subtext);
			mSubtitle.setVisibility(View.VISIBLE);
		}

		mItemView.setPadding(mItemView.getPaddingLeft(), mPadding,
				mItemView.getPaddingRight(), mPadding);
		// Needs mTitle, mArrow and mItemView, so it can only run after the lookups above.
		setArrowEnabled(mEnableArrow);

		if (mContext instanceof View.OnClickListener) {
			mItemView.setOnClickListener((View.OnClickListener) mContext);
		}
	}

	private void bindData() {
		mTitle.setText(mStrTitle);
		if (mSubtitle != null && mStrSubtitle != null) {
			mSubtitle.setText(mStrSubtitle);
		}
		mIcon.setImageResource(mIconRes);
	}

	public View getView() {
		return mItemView;
	}

	/**
	 * With the arrow disabled the listener is only stored; a later setArrowEnabled(true) attaches
	 * it.
	 */
	public void setClickListener(View.OnClickListener listener) {
		mListener = listener;
		if (mEnableArrow) {
			mItemView.setOnClickListener(mListener);
		}
	}

	/**
	 * Finds and shows the subtitle view on first use when the constructor got no subtitle.
	 */
	public void setSubtitle(String text) {
		mStrSubtitle = text;
		if (mSubtitle == null) {
			mSubtitle = (TextView) mItemView.findViewById(R.id.item_subtext);
			mSubtitle.setVisibility(View.VISIBLE);
		}
		mSubtitle.setText(text);
	}

	public void setArrowEnabled(boolean enabled) {
		mEnableArrow = enabled;
		if (mEnableArrow) {
			mTitle.setTextColor(mContext.getResources().getColor(
					R.color.setting_itemtitle));
			mArrow.setVisibility(View.VISIBLE);
			mItemView.setClickable(true);
			// Enabling reattaches mListener once setClickListener has been called; until then the
			// Activity listener set in buildView stays attached.
			if (mListener != null) {
				mItemView.setOnClickListener(mListener);
			}
		} else {
			mTitle.setTextColor(mContext.getResources().getColor(
					R.color.setting_itemsubtitle));
			// INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
			mArrow.setVisibility(View.INVISIBLE);
			mItemView.setClickable(false);
		}

	}

	public void setTitle(String title) {
		mStrTitle = title;
		mTitle.setText(title);
	}

}
