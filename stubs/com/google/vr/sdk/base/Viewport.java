// Stand-in for the Google VR SDK (sdk-base) Viewport: passed to onFinishFrame; the project reads
// nothing from it.
package com.google.vr.sdk.base;

public class Viewport {
}
