/*
 * Default scene Z values: 28 for the active scene and 32 for an inactive one.
 */
package com.bravebex.basevr.utils;

public final class VrConstants {

	public static float DEFAULT_INACTIVE_SCENE_Z = 32.f;

	public static float DEFAULT_SCENE_Z = 28.f;
}
