/*
 * Supplies rows for a list of ProductInfo records handed to the constructor. getCount and getItem
 * read that list, and getView fills one consumer_record_item row per position with name,
 * description, amount, formatted dueTime and an icon. Rows are reused through convertView, and a
 * RecordViewHolder kept in each row's tag means the child views are looked up only when a row is
 * first inflated.
 */
package com.evmeria.lock.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.ui.adapter.ContextAdapter;
import com.evmeria.lock.user.model.ProductInfo;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

/**
 * 兑换记录列表适配器
 */
public class RecordAdapter extends ContextAdapter {

	/**
	 * Raw list whose elements are cast to ProductInfo on each read, so any other element type
	 * fails with ClassCastException. The constructor replaces it with its argument, which may be
	 * null.
	 */
	private ArrayList records=new ArrayList();
	private LayoutInflater inflater=null;
	private ImageLoaderHelper imageLoader=null;
	private DisplayImageOptions defaultIcon;
	private ImageSize imageOptions;
	
	public RecordAdapter(Context context,ArrayList records) {
		super(context);
		this.records=records;
		imageLoader=ImageLoaderHelper.getInstance(context);
		defaultIcon=ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.default_icon_small);
		imageOptions=new ImageSize();
		// The icon dimension in pixels is used for both width and height, so the
		// loaded images are requested as squares.
		int iconSize=this.context.getResources().getDimensionPixelSize(R.dimen.user_info_icon);
		imageOptions.width=iconSize;
		imageOptions.height=iconSize;
		inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ProductInfo getRecord(int position)
	{
		return (ProductInfo) records.get(position);
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is then never asked for a position.
		return records==null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductInfo info=(ProductInfo) records.get(position);
		RecordViewHolder recordHolder=null;
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.consumer_record_item, null);
			recordHolder=new RecordViewHolder(this);
			recordHolder.icon=(ImageView) convertView.findViewById(R.id.img_icon);
			recordHolder.name=(TextView) convertView.findViewById(R.id.tv_name);
			recordHolder.desc=(TextView) convertView.findViewById(R.id.tv_desc);
			recordHolder.coin=(TextView) convertView.findViewById(R.id.tv_coin);
			recordHolder.time=(TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(recordHolder);
		}
		else
		{
			recordHolder=(RecordViewHolder) convertView.getTag();
		}
		recordHolder.name.setText(info.name);
		recordHolder.desc.setText(info.desc);
		// String.valueOf keeps the amount from reaching the setText overload that takes an int
		// resource ID.
		recordHolder.coin.setText(String.valueOf(info.amount));
		recordHolder.time.setText(Tools.formatDay(info.dueTime));
		// Records with an empty image URL show their own drawable. The rest are loaded from the
		// URL with the default_icon_small options and the square size set in the constructor.
		if(Tools.isEmpty(info.imageUrl))
		{
			recordHolder.icon.setImageDrawable(info.getIcon());
		}else
		{
			imageLoader.displayWithOptions(info.imageUrl, recordHolder.icon, defaultIcon, R.drawable.default_icon_small,imageOptions);
		}
		return convertView;
	}
}
