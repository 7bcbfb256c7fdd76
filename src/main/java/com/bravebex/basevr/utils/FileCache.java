/*
 * Picks a directory for cached image files, preferring a folder on mounted external storage and
 * otherwise falling back to the app's internal cache directory.
 */
package com.bravebex.basevr.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

	public File cacheDir;

	public FileCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "TTImages_cache");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

}
