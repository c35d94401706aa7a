/*
 * Dagger factory that yields the PlaybackSettingContract.View held by a PlaybackSettingModule. get
 * calls provideInstance, which calls proxyProvideView, and that method reads the module's
 * provideView and rejects null. The static methods let a caller build the value without a factory
 * object, and create makes one.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PlaybackSettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaybackSettingModule_ProvideViewFactory implements Factory<PlaybackSettingContract.View> {
  private final PlaybackSettingModule module;

  public PlaybackSettingModule_ProvideViewFactory(PlaybackSettingModule module) {
    this.module = module;
  }

  @Override
  public PlaybackSettingContract.View get() {
    return provideInstance(module);
  }

  public static PlaybackSettingContract.View provideInstance(PlaybackSettingModule module) {
    return proxyProvideView(module);
  }

  public static PlaybackSettingModule_ProvideViewFactory create(PlaybackSettingModule module) {
    return new PlaybackSettingModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with this text if provideView returns null.
   */
  public static PlaybackSettingContract.View proxyProvideView(PlaybackSettingModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
