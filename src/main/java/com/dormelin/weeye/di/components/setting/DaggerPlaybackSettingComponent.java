/*
 * Gives the playback-setting screen its presenter. A PlaybackSettingModule moves from the Builder
 * into the component once build() has confirmed it was set. Each inject() call builds a new
 * PlaybackSettingPresenter from the module's view and assigns it to the PlaybackSettingActivity.
 * No presenter is kept between calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PlaybackSettingModule;
import com.dormelin.weeye.di.modules.setting.PlaybackSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.PlaybackSettingPresenter;
import com.dormelin.weeye.view.activity.setting.PlaybackSettingActivity;
import com.dormelin.weeye.view.activity.setting.PlaybackSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPlaybackSettingComponent implements PlaybackSettingComponent {
  private PlaybackSettingModule playbackSettingModule;

  private DaggerPlaybackSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private PlaybackSettingPresenter getPlaybackSettingPresenter() {
    // Each call creates a separate presenter. Its view comes from playbackSettingModule through
    // the provide-view factory.
    return new PlaybackSettingPresenter(PlaybackSettingModule_ProvideViewFactory.proxyProvideView(playbackSettingModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.playbackSettingModule = builder.playbackSettingModule;
  }

  @Override
  public void inject(PlaybackSettingActivity playbackSettingActivity) {
    injectPlaybackSettingActivity(playbackSettingActivity);
  }

  private PlaybackSettingActivity injectPlaybackSettingActivity(PlaybackSettingActivity instance) {
    PlaybackSettingActivity_MembersInjector.injectPresenter(instance, getPlaybackSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private PlaybackSettingModule playbackSettingModule;

    private Builder() {}

    public PlaybackSettingComponent build() {
      if (playbackSettingModule == null) {
        // Thrown when no module was supplied; the message names the expected module class.
        throw new IllegalStateException(PlaybackSettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlaybackSettingComponent(this);
    }

    public Builder playbackSettingModule(PlaybackSettingModule playbackSettingModule) {
      // Rejects null here, so build() can treat a null field as meaning the module was never set.
      this.playbackSettingModule = Preconditions.checkNotNull(playbackSettingModule);
      return this;
    }
  }
}
