/*
 * Central holder for app-wide resources: image caches, shared animation interpolators, persisted
 * preferences, the list of skyboxes and named sprite buckets with their textures. Callers add
 * skyboxes and sprite buckets first; the skybox selection is then read lazily from preferences and
 * written back on change. Adding a sprite bucket reads its sprite layout from an asset at once and
 * decodes its bitmap on a background thread. Preferences go through the typed setProperty and
 * getProperty overloads, and dismiss releases the memory cache and every sprite bucket.
 */
package com.bravebex.basevr.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bravebex.basevr.components.SharedTexture;
import com.bravebex.basevr.components.SkyboxItem;
import com.bravebex.basevr.components.Sprite;
import com.bravebex.basevr.components.SpriteBucket;
import com.bravebex.basevr.utils.FdLog;
import com.bravebex.basevr.utils.FileCache;
import com.bravebex.basevr.utils.MemoryCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResourcesManager {
    public static final String logTag = "ResourcesManager";
    /**
     * Static, so each new ResourcesManager replaces the caches that every instance and
     * getMemoryCache caller sees.
     */
    public static MemoryCache memoryCache;
    public static FileCache fileCache;
    public Context context = null;
    /**
     * Tri-state: -1 means not yet read from preferences, 0 is off and 1 is on; getAutoclick fills
     * it on first use.
     */
    public int autoclick = -1;
    public boolean recenterButton = false;
    /**
     * Stays -1 until getCurrentSkybox loads the saved choice or setSkyboxIndex sets one.
     */
    public int skyboxIndex = -1;
    /**
     * Fallback used by getCurrentSkybox when no valid saved index exists; it is not range-checked
     * here.
     */
    public int defaultSkyboxIndex = 0;

    public ArrayList<SkyboxItem> skyboxList = new ArrayList<SkyboxItem>();
    public LinearInterpolator linearInterpolator;
    public AccelerateInterpolator accelerateInterpolator;
    public AccelerateDecelerateInterpolator accelerateDecelerateInterpolator;
    public DecelerateInterpolator decelerateInterpolator;
    /**
     * Keyed by bucket name, which is also the asset file read for the bucket's sprite layout.
     */
    public Map<String, SpriteBucketItem> spriteBuckets = new HashMap<>();


    public ResourcesManager(Context context) {
        super();
        // One instance of each interpolator is built here and handed out by the getters, so
        // callers share them.
        linearInterpolator = new LinearInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        this.context = context;
        memoryCache = new MemoryCache();
        fileCache = new FileCache(context);
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public FileCache getFileCache() {
        return fileCache;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return (context != null)
                ? context.getResources()
                : null;
    }

    /**
     * Only the memory cache and sprite buckets are released; fileCache, skyboxes and preferences
     * are left as they are.
     */
    public void dismiss() {
        memoryCache.clear();
        for(final SpriteBucketItem item : spriteBuckets.values()) {
            item.release();
        }
        spriteBuckets.clear();
    }

    public String getString(final int res) {
        return context.getString(res);
    }

    public boolean getAutoclick() {
        if (autoclick == -1) {
            // Read once from preferences, defaulting to on when nothing is stored; later calls use
            // the cached 0 or 1.
            autoclick = getProperty("PREFERENCE_AUTOCLICK", true) ? 1 : 0;
        }
        return (autoclick == 1);
    }

    public void setAutoclick(boolean value) {
        autoclick = (value ? 1 : 0);
        // Updates the cached flag and persists it, so the next getAutoclick does not read
        // preferences again.
        setProperty("PREFERENCE_AUTOCLICK", (autoclick == 1) ? true : false);
    }

    public void setRecenterButton(boolean value) {
        recenterButton = value;
    }

    public boolean hasRecenterButton() {
        return recenterButton;
    }

    /**
     * All setProperty and getProperty overloads share one private preferences file named after the
     * package plus "_preference"; apply writes asynchronously, and any exception is printed and
     * swallowed.
     */
    public void setProperty(String name, boolean value)
    {
        try {
            context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).
                    edit().putBoolean(name, value).apply();
            FdLog.d(logTag, "setProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setProperty(String name, int value) {
        try {
            context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).edit().putInt(name, value).apply();
            FdLog.d(logTag, "setProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setProperty(String name, long value) {
        try {
            context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).edit().putLong(name, value).apply();
            FdLog.d(logTag, "setProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setProperty(String name, float value) {
        try {
            context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).edit().putFloat(name, value).apply();
            FdLog.d(logTag, "setProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On any exception the default is returned, so callers cannot tell a failed read from a
     * missing key.
     */
    public boolean getProperty(String name, boolean defValue)
    {
        boolean value = defValue;
        try {
            value = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).
                    getBoolean(name, defValue);
            FdLog.d(logTag, "getProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public int getProperty(String name, int defValue)
    {
        int value = defValue;
        try {
            value = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).
                    getInt(name, defValue);
            FdLog.d(logTag, "getProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public long getProperty(String name, long defValue)
    {
        long value = defValue;
        try {
            value = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).
                    getLong(name, defValue);
            FdLog.d(logTag, "getProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public float getProperty(String name, float defValue)
    {
        float value = defValue;
        try {
            value = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE).
                    getFloat(name, defValue);
            FdLog.d(logTag, "getProperty: " + value + "  " + name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }


    public LinearInterpolator getLinearInterpolator() {
        return linearInterpolator;
    }

    public AccelerateInterpolator getAccelerateInterpolator() {
        return accelerateInterpolator;
    }

    public AccelerateDecelerateInterpolator getAccelerateDecelerateInterpolator() {
        return accelerateDecelerateInterpolator;
    }

    public DecelerateInterpolator getDecelerateInterpolator() {
        return decelerateInterpolator;
    }

    public SkyboxItem getCurrentSkybox() {
        // Loads the saved index only once, and only when skyboxes exist; with an empty list the
        // index stays -1 and null is returned.
        if (skyboxIndex == -1 && !skyboxList.isEmpty()) {
            skyboxIndex = getProperty("currentSkybox", -1);
            // Example: with three skyboxes a stored 5 or the missing-key -1 falls back to
            // defaultSkyboxIndex.
            if (skyboxIndex < 0 || skyboxIndex >= skyboxList.size()) {
                skyboxIndex = defaultSkyboxIndex;
            }
        }
        // Still range-checked because defaultSkyboxIndex may itself be outside the list, giving
        // null.
        return ((skyboxIndex >= 0) && (skyboxIndex < skyboxList.size()))
                ? skyboxList.get(skyboxIndex)
                : null;
    }

    public void addSkyboxRes(final int res) {
        skyboxList.add(new SkyboxItem(res, null));
    }

    public void addSkyboxRes(final int res, final String name) {
        skyboxList.add(new SkyboxItem(res, name));
    }

    public void addSkyboxRes(final int rightRes, final int leftRes, final String name) {
        skyboxList.add(new SkyboxItem(rightRes, leftRes, name));
    }

    public void addSkyboxRes(final int rightRes, final int leftRes, final int previewRes, final String name) {
        skyboxList.add(new SkyboxItem(rightRes, leftRes, previewRes, name));
    }

    public void addSkyboxRes(final String rightUrl, final String leftUrl, final int previewRes, final String name) {
        skyboxList.add(new SkyboxItem(rightUrl, leftUrl, previewRes, name));
    }

    public void setSkyboxIndex(final int value) {
        // Out-of-range values and the current index are ignored, so preferences are written only
        // on a real change; with three skyboxes, 3 does nothing.
        if (value >= 0 && value < skyboxList.size() && skyboxIndex != value) {
            skyboxIndex = value;
            setProperty("currentSkybox", skyboxIndex);
        }
    }

    public int getSkyboxIndex() {
        return skyboxIndex;
    }

    public void setDefaultSkyboxIndex(int value) {
        defaultSkyboxIndex = value;
    }

    public ArrayList<SkyboxItem> getSkyboxList() {
        return skyboxList;
    }

    /**
     * A name already present is ignored, so the first resource id registered under a name is kept.
     */
    public void addSpriteBucket(final String name, final int resourceId) {
        if (!spriteBuckets.containsKey(name)) {
            final SpriteBucketItem spriteBucketItem = new SpriteBucketItem(name, resourceId);
            spriteBuckets.put(name, spriteBucketItem);
            loadBucketTexture(spriteBucketItem);
        }
    }

    /**
     * The sprite layout is parsed on the calling thread from the asset named by the bucket, while
     * the bitmap is decoded on a new thread and later given to the shared texture, so sprites
     * exist before their texture has pixels.
     */
    private void loadBucketTexture(final SpriteBucketItem bucketItem) {
        final SharedTexture texture = bucketItem.getTexture();
        bucketItem.getSpriteBucket().add(texture, Utilities.readAssetFile(getResources().getAssets(), bucketItem.getName()));

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final android.graphics.Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bucketItem.getResourceId());
                    // A null bitmap is only logged and still passed to setBitmap below.
                    if (bitmap == null) {
                        FdLog.w(logTag, "can't decode bitmap for sprite bucket " + bucketItem.getName());
                    }
                    texture.setBitmap(bitmap);
                }
                catch (Exception ex) {
                    // the texture simply stays without a bitmap
                    FdLog.w(logTag, "can't load bitmap for sprite bucket " + bucketItem.getName() + ": " + ex);
                }
                catch (OutOfMemoryError oome) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch;
                    // it is logged and a garbage collection is requested.
                    FdLog.w(logTag, "out of memory loading sprite bucket " + bucketItem.getName());
                    System.gc();
                }
            }
        }).start();
    }

    /**
     * Releases the bucket's sprites and texture but leaves its entry in spriteBuckets.
     */
    public void dismissSpriteBucket(final String name) {
        final SpriteBucketItem spriteBucketItem = spriteBuckets.get(name);
        if (spriteBucketItem != null) {
            spriteBucketItem.release();
        }
    }

    /**
     * Returns null for an unknown name.
     */
    public SpriteBucket getSpriteBucket(final String name) {
        final SpriteBucketItem spriteBucketItem = spriteBuckets.get(name);
        return (spriteBucketItem != null)
                ? spriteBucketItem.getSpriteBucket()
                : null;
    }

    public Sprite getSprite(String spriteBucketName, String spriteName) {
        // Calls getSprite directly on the bucket lookup, so the bucket name must already be
        // registered.
        final Sprite sprite = getSpriteBucket(spriteBucketName).getSprite(spriteName);
        if (sprite == null) {
            FdLog.w(logTag, "can't find: " + spriteName + " in sprite bucket " + spriteBucketName);
        }
        return sprite;
    }

    public Sprite getSprite(String spriteName) {
        // Searches buckets in HashMap order, so if several buckets hold the same sprite name,
        // which one wins is not defined.
        for(final SpriteBucketItem item: spriteBuckets.values()) {
            final Sprite sprite = item.getSpriteBucket().getSprite(spriteName);
            if (sprite != null) {
                return sprite;
            }
        }
        FdLog.w(logTag, "can't find: " + spriteName);
        return null;
    }

    /**
     * Pairs a sprite bucket with the texture its sprites draw from, plus the asset name and
     * drawable resource id needed to load them.
     */
    private static class SpriteBucketItem {
        public final SpriteBucket spriteBucket;
        public final SharedTexture texture;
        public final String name;
        public final int resourceId;

        public SpriteBucketItem(final String name, final int resourceId) {
            spriteBucket = new SpriteBucket();
            texture = new SharedTexture();
            this.name = name;
            this.resourceId = resourceId;
        }

        /**
         * Clears the sprite definitions before deleting the GPU texture they refer to.
         */
        public void release() {
            spriteBucket.clear();
            texture.deleteTexture();
        }

        public SpriteBucket getSpriteBucket() {
            return spriteBucket;
        }

        public SharedTexture getTexture() {
            return texture;
        }

        public String getName() {
            return name;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

}
