package com.evmeria.lock.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.h;
import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;

import java.io.File;
import java.util.Map;

/**
 * Process-wide singleton that wraps one shared loader and a default set of display options.
 */
public class ImageLoaderHelper {

	private static ImageLoaderHelper instance = null;
	protected f_2 imageLoader = f_2.a();
	private d_2 displayOptions;

	/**
	 * Private so that instances come only from getInstance; the loader is configured once, here,
	 * when the singleton is first created.
	 */
	private ImageLoaderHelper(Context context) {
		h config = new h(context);
		config.a(10);
		imageLoader.a(config.a());
		// Default options decode as RGB_565, two bytes per pixel, so a 100x100 image costs 20,000
		// bytes rather than 40,000 with ARGB_8888.
		displayOptions = new e_2().a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
	}


	private d_2 createOptionsWithMap(int defaultImageRes, Map bitmapDisplayFeature) {
		return new e_2().a(true).b(true).c(true).a(Bitmap.Config.RGB_565)
				.a(defaultImageRes).b(defaultImageRes).c(defaultImageRes)
				.a(bitmapDisplayFeature).a();
	}

	/**
	 * Same as createOptionsWithMap, except that the second builder flag comes from cache instead
	 * of always being true.
	 */
	private d_2 createOptionsWithMapAndCache(int defaultImageRes, Map bitmapDisplayFeature, boolean cache) {
		return new e_2().a(true).b(cache).c(true).a(Bitmap.Config.RGB_565)
				.a(defaultImageRes).b(defaultImageRes).c(defaultImageRes)
				.a(bitmapDisplayFeature).a();
	}

	/**
	 * Lazy and unsynchronized: two threads calling this at the same moment can each build an
	 * instance, and the later one wins.
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	/**
	 * Returns null for a null or empty URI; otherwise the result comes straight from the loader,
	 * using the default options.
	 */
	public Bitmap loadBitmap(String imageUri, ImageSize size) {
		Bitmap bm = null;
		if (imageUri == null || "".equals(imageUri)) {
			return null;
		}
		String fileName = FileNameUtil.getFileName(imageUri);
		File file = new File(StoragePaths.iconsDir, fileName);
		if (size != null) {
			int width = size.width;
			int height = size.height;
		}
		bm = imageLoader.a(imageUri, displayOptions);
		return bm;
	}

	public d_2 createOptions(int defaultImageRes) {
		return new e_2().a(true).b(true).c(true).a(Bitmap.Config.RGB_565)
				.a(defaultImageRes).b(defaultImageRes).c(defaultImageRes).a();
	}

	public void display(ImageView imageView, String imageUri){
		if (imageView == null || TextUtils.isEmpty(imageUri)) {
			return;
		}
		imageLoader.a(imageUri, imageView, displayOptions);
	}

	/**
	 * A null view does nothing; an empty URI shows the placeholder at once, with no load started.
	 */
	public void displayWithPlaceholder(String imageUri, ImageView imageView, int defaultImageRes, ImageSize size, Map bitmapFeature) {
		if (imageView == null) {
			return;
		}
		if (Tools.isEmpty(imageUri)) {
			imageView.setImageResource(defaultImageRes);
			return;
		}
		d_2 options = createOptionsWithMap(defaultImageRes, bitmapFeature);
		imageLoader.a(imageUri, imageView,options);
	}

	public void displayWithOptions(String imageUri, ImageView imageView, d_2 options,  int defaultImageRes, ImageSize size) {
		if (imageView == null) {
			return;
		}
		if (Tools.isEmpty(imageUri)) {
			imageView.setImageResource(defaultImageRes);
			return;
		}
		imageLoader.a(imageUri, imageView,options);
	}

	/**
	 * Returns null when no bitmap is available or the bitmap has already been recycled, because a
	 * drawable wrapping a recycled bitmap cannot be drawn.
	 */
	public Drawable loadDrawable(String imageUri, ImageSize size) {
		Bitmap bmp = loadBitmap(imageUri, size);
		if (bmp == null || bmp.isRecycled()) {
			return null;
		}else {
			return new BitmapDrawable(bmp);
		}
	}

	/**
	 * Passes cache=false for the second builder flag; every other option matches
	 * displayWithPlaceholder.
	 */
	public void displayWithoutMemoryCache(String imageUri, ImageView imageView, int defaultImageRes, ImageSize size, Map bitmapFeature) {
		if (imageView == null) {
			return;
		}
		if (Tools.isEmpty(imageUri)) {
			imageView.setImageResource(defaultImageRes);
			return;
		}
		d_2 options = createOptionsWithMapAndCache(defaultImageRes, bitmapFeature, false);
		imageLoader.a(imageUri, imageView,options);
	}

}
