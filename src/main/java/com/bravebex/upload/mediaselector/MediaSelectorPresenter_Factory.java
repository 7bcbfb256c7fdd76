/*
 * Supplies MediaSelectorPresenter objects through Dagger's Factory interface; the presenter takes
 * no dependencies, so this factory holds no state.
 */
package com.bravebex.upload.mediaselector;

import dagger.internal.Factory;

public final class MediaSelectorPresenter_Factory implements Factory<MediaSelectorPresenter> {
  /**
   * One shared factory is enough because get() reads no fields, so create() returns this same
   * object each time.
   */
  public static final MediaSelectorPresenter_Factory INSTANCE = new MediaSelectorPresenter_Factory();

  @Override
  public MediaSelectorPresenter get() {
    // Each call builds a fresh presenter rather than reusing one.
    return new MediaSelectorPresenter();
  }

  public static MediaSelectorPresenter_Factory create() {
    return INSTANCE;
  }
}
