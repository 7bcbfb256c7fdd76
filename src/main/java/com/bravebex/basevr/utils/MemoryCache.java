/*
 * Holds bitmaps by key in a synchronized, access-ordered map, with a size limit set to a quarter
 * of the maximum heap, e.g. 256 MB gives 64.0MB.
 */
package com.bravebex.basevr.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {

	/**
	 * Access order (true) makes iteration run from the least to the most recently used entry.
	 */
	public Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
	public long currentSize = 0;
	public long limit = 1000000;


	public MemoryCache() {
		setLimit(Runtime.getRuntime().maxMemory() / 4);
	}

	public void setLimit(long new_limit) {
		limit = new_limit;
        FdLog.i("MemoryCache", "MemoryCache will use up to "
                + limit / 1024. / 1024. + "MB");
	}

	public void clear() {
		try {
            bitmaps.clear();
            currentSize = 0;
		} catch (NullPointerException ex){
			ex.printStackTrace();
		}
	}

}
