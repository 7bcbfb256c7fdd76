/*
 * Loads sprite descriptions from JSON and keys them by filename. add() wraps the given texture in
 * an ImmutableSharedTexture, reusing it if it is already wrapped. It then reads the atlas size and
 * every entry of the frames array and stores one Sprite per entry, all sharing that one wrapper.
 * getSprite() hands out copies, so callers can change rectangles without touching stored entries.
 */
package com.bravebex.basevr.components;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpriteBucket {
    public HashMap<String, Sprite> sprites = new HashMap<>();

    public void add(SharedTexture sharedTexture, String dataContent) {
        try {
            ImmutableSharedTexture immutableSharedTexture;
            // The wrapper stops sprites from replacing or deleting the texture, since it ignores
            // those calls.
            if (sharedTexture instanceof ImmutableSharedTexture) {
                immutableSharedTexture = (ImmutableSharedTexture) sharedTexture;
            } else {
                immutableSharedTexture = new ImmutableSharedTexture(sharedTexture);
            }

            JSONObject root = new JSONObject(dataContent);
            JSONObject sizeObject = root.getJSONObject("size");
            JSONArray framesArray = root.getJSONArray("frames");

            int imageWidth = sizeObject.getInt("w");
            int imageHeight = sizeObject.getInt("h");

            for (int i = 0, size = framesArray.length(); i < size; i++) {
                JSONObject frameObj = framesArray.getJSONObject(i);
                String imageName = frameObj.getString("filename");
                JSONObject frameRectObject = frameObj.getJSONObject("frame");
                JSONObject sourceSizeObject = frameObj.getJSONObject("sourceSize");
                // optJSONObject returns null when the key is absent, which leaves spriteSourceSize
                // as an empty rectangle; the other keys use get* and throw if missing.
                JSONObject spriteSourceSizeObject = frameObj.optJSONObject("spriteSourceSize");

                Sprite sprite = new Sprite(immutableSharedTexture);
                sprite.setKey(imageName);
                sprite.setImageSize(imageWidth, imageHeight);
                sprite.setFrame(frameRectObject.getInt("x"), frameRectObject.getInt("y"),
                        frameRectObject.getInt("w"), frameRectObject.getInt("h"));
                sprite.setSpriteSize(sourceSizeObject.getInt("w"), sourceSizeObject.getInt("h"));

                if (spriteSourceSizeObject != null) {
                    sprite.setSourceSize(spriteSourceSizeObject.getInt("x"),
                            spriteSourceSizeObject.getInt("y"), spriteSourceSizeObject.getInt("w"),
                            spriteSourceSizeObject.getInt("h"));
                }

                // A repeated filename replaces the earlier sprite, including one stored by a
                // previous add() call.
                sprites.put(imageName, sprite);
            }
        } catch (JSONException ex) {
            // A malformed entry or a missing required field stops the loop and is only printed;
            // sprites stored before the failing entry remain.
            ex.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown key; otherwise a new Sprite with copied rectangles.
     */
    public Sprite getSprite(String key) {
        Sprite result = null;
        Sprite sprite = sprites.get(key);
        if (sprite != null) {
            result = new Sprite(sprite);
        }
        return result;
    }

    public void clear() {
        sprites.clear();
    }
}
