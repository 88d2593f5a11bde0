/*
 * Draws an item's download and install state onto its row: the tv_progress text, the
 * img_download_status icon and the img_intalled_status marker. bindView picks one status code and
 * switches on it: item.sortOrder when item.visible is true, otherwise item.category. The progress
 * cases read downloaded and total bytes from DownloadManager2, keyed by the item's download URL.
 * Subclasses override isActionEnabled to hide the start, pause, update and install icons.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.model.AppDetail;
import com.ralvavex.common.download.DownloadProgress;
import com.ralvavex.common.download.DownloadManager2;
import com.ralvavex.screen.lock.screenlock.R;

import java.text.DecimalFormat;

public abstract class DownloadStatusAdapter extends BaseThemeAdapter {
	protected LayoutInflater inflater2 = null;
	private DecimalFormat percentFormat = null;

	public DownloadStatusAdapter(Context context) {
		super(context);
		inflater2 = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The percent pattern multiplies by 100 and shows at most one decimal. For example, 0.4567
		// becomes "45.7%" and 0.25 becomes "25%".
		percentFormat = new DecimalFormat(".#%");
	}

	@Override
	protected void bindView(View v, AppDetail item) {
		// A null item leaves the view untouched.
		if (item == null) {
			return;
		}

		TextView progressText = null;
		// Any of the three views may be missing from a layout, so every use below is null-checked.
		progressText = (TextView) v.findViewById(R.id.tv_progress);

		ImageView downloadImage = (ImageView) v.findViewById(R.id.img_download_status);
		ImageView installImage = (ImageView) v
				.findViewById(R.id.img_intalled_status);
		
		int category = item.category;
		// The installed marker depends only on category, separately from the switch below.
		if (category == 24
				|| category == 25) {
			if (installImage != null) {
				installImage.setVisibility(View.VISIBLE);
			}
		} else {
			if (installImage != null) {
				installImage.setVisibility(View.GONE);
			}
		}
		
		// For example, a visible item with sortOrder 21 shows the start icon whatever its
		// category. A hidden item with category 24 hides both the progress text and the icon.
		int sortOrder = (item.visible) ?item.sortOrder: category;

		// Codes not listed here leave the progress text and icon as they already were.
		switch (sortOrder) {
		case 16:
			// 显示更新
			if (item.visible) {
				if(progressText != null) progressText.setVisibility(View.GONE);
				if (downloadImage != null) {
					if (isActionEnabled()) {
						downloadImage.setVisibility(View.VISIBLE);
						downloadImage.setImageResource(R.drawable.img_update_blue);
					} else {
						downloadImage.setVisibility(View.GONE);
					}
				}
			} else {
				if(progressText != null) progressText.setVisibility(View.GONE);
				if (downloadImage != null) {
					downloadImage.setVisibility(View.GONE);
				}
			}
			break;
		case 17:
			if(progressText != null) {
				progressText.setVisibility(View.VISIBLE);
				DownloadProgress progress = DownloadManager2
						.getInstance(context).getInfo(item.downUrl, true);
				// A known positive size is required, which avoids a divide by zero. Without it
				// this case keeps whatever text the view already had.
				if (progress != null && progress.fileSize > 0) {
					// For example, 512 of 2048 bytes gives 0.25, shown as "25%".
					float percent = progress.downloaded * 1.0f / progress.fileSize;
					progressText.setText(percentFormat.format(percent));
				}
			}
			if (downloadImage != null) {
				downloadImage.setVisibility(View.GONE);
			}
			break;
		case 19:
		case 20:
			// 显示暂停
			if(progressText != null) progressText.setVisibility(View.GONE);
			if (downloadImage != null) {
				if (isActionEnabled()) {
					downloadImage.setVisibility(View.VISIBLE);
					downloadImage
							.setImageResource(R.drawable.img_download_pause);
				} else {
					downloadImage.setVisibility(View.GONE);
				}
			}
			break;
		case 21:
			// 显示开始
			if(progressText != null) progressText.setVisibility(View.GONE);
			if (downloadImage != null) {
				if (isActionEnabled()) {
					downloadImage.setVisibility(View.VISIBLE);
					downloadImage
							.setImageResource(R.drawable.img_download_blue);
				} else {
					downloadImage.setVisibility(View.GONE);
				}
			}
			break;
		case 22:
			// 显示进度
			if(progressText != null) {
				progressText.setVisibility(View.VISIBLE);
				DownloadProgress progress = DownloadManager2
						.getInstance(context).getInfo(item.downUrl, true);
				boolean hasProgress = false;
				if (progress != null && progress.fileSize > 0) {
					float percent = progress.downloaded * 1.0f / progress.fileSize;
					progressText.setText(percentFormat.format(percent));
					hasProgress = true;
				}
				// Unlike case 17, an unknown size shows "0%" rather than leaving stale text.
				if (!hasProgress) {
					progressText.setText("0%");
				}
			}
			if (downloadImage != null) {
				downloadImage.setVisibility(View.GONE);
			}
			break;
		case 23:
			if(progressText != null) progressText.setVisibility(View.GONE);
			// Visible items offer the update icon, hidden ones the install icon.
			if (item.visible) {
				if (downloadImage != null) {
					if (isActionEnabled()) {
						downloadImage.setVisibility(View.VISIBLE);
						downloadImage
								.setImageResource(R.drawable.img_update_blue);
					} else {
						downloadImage.setVisibility(View.GONE);
					}
				}
			} else {
				if (downloadImage != null) {
					if (isActionEnabled()) {
						downloadImage.setVisibility(View.VISIBLE);
						downloadImage
								.setImageResource(R.drawable.img_install_blue);
					} else {
						downloadImage.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 24:
			if(progressText != null) progressText.setVisibility(View.GONE);
			if (downloadImage != null) {
				downloadImage.setVisibility(View.GONE);
			}
			break;
		case 25:
			if(progressText != null) progressText.setVisibility(View.GONE);
			if (downloadImage != null) {
				// The applied icon is shown even when isActionEnabled is false.
				downloadImage.setVisibility(View.VISIBLE);
				downloadImage.setImageResource(R.drawable.img_applied);
			}
			break;
		}
	}

	/**
	 * Returns true by default. A subclass returning false hides the update, pause, start and
	 * install icons, but not the applied icon.
	 */
	protected boolean isActionEnabled() {
		return true;
	}
}
