/*
 * Sets up process-wide services when the app starts. It builds default display options, configures
 * the shared Universal Image Loader singleton with them, and then initialises ImgLySdk. On
 * termination it clears the loader's memory and disk caches and shuts the loader down.
 */
package com.alnorio.CollageFlowerEditor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import ly.img.android.ImgLySdk;

public class PhotoLayoutApp extends Application
{
	/**
	 * Held only so onTerminate can reach the loader; it is the same singleton that
	 * initImageLoader(Context) configures.
	 */
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader();
		ImgLySdk.init(this);
	}

	private void initImageLoader(){

		imageLoader = ImageLoader.getInstance();
		// The options must be built before initImageLoader(Context) runs, because that method
		// installs this field as the loader's default. Gray placeholders cover loading, empty URIs
		// and failures, and RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.darker_gray)
				.showImageForEmptyUri(android.R.color.darker_gray).showImageOnFail(android.R.color.darker_gray)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		initImageLoader(this);
	}

	public void initImageLoader(Context context)
	{
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);

		// The thread priority is NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal. LIFO order
		// starts the most recently requested image first.
		builder.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options);

		ImageLoaderConfiguration config = builder.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		// imageLoader is null only if onCreate never reached initImageLoader.
		if(imageLoader!= null){
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			imageLoader.destroy();
		}
	}

	public DisplayImageOptions options;
}
