/*
 * Builds a PostScreenRouter from a provider of the post feature component and a provider of the
 * app router, creating a new router on each get(). In DaggerPostFeatureComponent the component
 * provider wraps that component itself, so the router is handed the component that built it.
 */
package com.bravebex.post;

import com.bravebex.navigation.AppRouter;
import com.bravebex.post.di.PostFeatureComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostScreenRouter_Factory implements Factory<PostScreenRouter> {
  public final Provider<PostFeatureComponent> postComponentProvider;

  public final Provider<AppRouter> appRouterProvider;

  public PostScreenRouter_Factory(Provider<PostFeatureComponent> postComponentProvider,
      Provider<AppRouter> appRouterProvider) {
    this.postComponentProvider = postComponentProvider;
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public PostScreenRouter get() {
    return new PostScreenRouter(postComponentProvider.get(), appRouterProvider.get());
  }

  public static PostScreenRouter_Factory create(
      Provider<PostFeatureComponent> postComponentProvider, Provider<AppRouter> appRouterProvider) {
    return new PostScreenRouter_Factory(postComponentProvider, appRouterProvider);
  }
}
