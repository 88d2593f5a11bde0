/*
 * Wraps the shared Universal Image Loader, configured once with ten worker threads, to show images
 * in ImageViews asynchronously or load them synchronously as bitmaps. Every option set decodes to
 * RGB_565, caches on disk and clears the view before loading. Some variants add a placeholder
 * resource for loading, empty URIs and failures, pass a map to the downloader, or turn off the
 * memory cache. Callers get the single instance through getInstance, which initialises the loader
 * on first use.
 */
package com.evmeria.lock.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;

import java.io.File;
import java.util.Map;

public class ImageLoaderHelper {

	/**
	 * Created on the first getInstance call and then kept; only the context passed on that first
	 * call configures the loader.
	 */
	private static ImageLoaderHelper instance = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	private ImageLoaderHelper(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(10);
		// init configures the process-wide ImageLoader, which must happen before any display or
		// load call; getInstance guarantees this by running this constructor first.
		imageLoader.init(config.build());
		// Default options with no placeholder, used by display and loadBitmap.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}


	/**
	 * Shows the placeholder while loading, for an empty URI and on failure, and hands the map to
	 * the downloader as its extra object.
	 */
	private DisplayImageOptions createOptionsWithMap(int defaultImageRes, Map bitmapDisplayFeature) {
		return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(defaultImageRes).showImageForEmptyUri(defaultImageRes).showImageOnFail(defaultImageRes)
				.extraForDownloader(bitmapDisplayFeature).build();
	}

	/**
	 * Same as createOptionsWithMap except that the caller chooses the memory cache flag; disk
	 * caching stays on.
	 */
	private DisplayImageOptions createOptionsWithMapAndCache(int defaultImageRes, Map bitmapDisplayFeature, boolean cache) {
		return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(cache).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(defaultImageRes).showImageForEmptyUri(defaultImageRes).showImageOnFail(defaultImageRes)
				.extraForDownloader(bitmapDisplayFeature).build();
	}

	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	public Bitmap loadBitmap(String imageUri, ImageSize size) {
		Bitmap bm = null;
		// A null or empty URI returns null at once without touching the loader.
		if (imageUri == null || "".equals(imageUri)) {
			return null;
		}
		String fileName = FileNameUtil.getFileName(imageUri);
		File file = new File(StoragePaths.iconsDir, fileName);
		if (size != null) {
			int width = size.width;
			int height = size.height;
		}
		// loadImageSync blocks the calling thread until the image is decoded and returns null if
		// loading fails, so this should not run on the main thread.
		bm = imageLoader.loadImageSync(imageUri, displayOptions);
		return bm;
	}

	public DisplayImageOptions createOptions(int defaultImageRes) {
		return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(defaultImageRes).showImageForEmptyUri(defaultImageRes).showImageOnFail(defaultImageRes).build();
	}

	public void display(ImageView imageView, String imageUri){
		// With a null view or empty URI nothing happens, and the view keeps whatever it already
		// showed.
		if (imageView == null || TextUtils.isEmpty(imageUri)) {
			return;
		}
		imageLoader.displayImage(imageUri, imageView, displayOptions);
	}

	public void displayWithPlaceholder(String imageUri, ImageView imageView, int defaultImageRes, ImageSize size, Map bitmapFeature) {
		if (imageView == null) {
			return;
		}
		// An empty URI shows the placeholder directly instead of going through the loader.
		if (Tools.isEmpty(imageUri)) {
			imageView.setImageResource(defaultImageRes);
			return;
		}
		// A new options object is built on each call so every call can carry its own placeholder
		// and downloader map.
		DisplayImageOptions options = createOptionsWithMap(defaultImageRes, bitmapFeature);
		imageLoader.displayImage(imageUri, imageView,options);
	}

	public void displayWithOptions(String imageUri, ImageView imageView, DisplayImageOptions options,  int defaultImageRes, ImageSize size) {
		if (imageView == null) {
			return;
		}
		// defaultImageRes is used here only for an empty URI; to appear while loading or on
		// failure, it must also be set in the options passed in.
		if (Tools.isEmpty(imageUri)) {
			imageView.setImageResource(defaultImageRes);
			return;
		}
		imageLoader.displayImage(imageUri, imageView,options);
	}

	public Drawable loadDrawable(String imageUri, ImageSize size) {
		Bitmap bmp = loadBitmap(imageUri, size);
		// A recycled bitmap cannot be drawn, so it is treated like a failed load.
		if (bmp == null || bmp.isRecycled()) {
			return null;
		}else {
			return new BitmapDrawable(bmp);
		}
	}

	public void displayWithoutMemoryCache(String imageUri, ImageView imageView, int defaultImageRes, ImageSize size, Map bitmapFeature) {
		if (imageView == null) {
			return;
		}
		if (Tools.isEmpty(imageUri)) {
			imageView.setImageResource(defaultImageRes);
			return;
		}
		// With the memory cache off, the image is fetched again from the disk cache or the network
		// each time it is shown.
		DisplayImageOptions options = createOptionsWithMapAndCache(defaultImageRes, bitmapFeature, false);
		imageLoader.displayImage(imageUri, imageView,options);
	}

}
