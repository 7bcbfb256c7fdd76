/*
 * Assembles ten feature navigators from a single ScreenNavigatorApi. The Builder takes the api and
 * build() checks it was supplied; the private constructor then runs initialize. initialize wraps
 * each api accessor in a small Provider adapter and passes those adapters to the feature
 * factories, each factory wrapped in DoubleCheck. Screen navigators are fetched from the api
 * afresh on every adapter get(), while each feature navigator is built on its first request and
 * then returned from the cache for the component's life. No api accessor is called until some
 * feature accessor is first used.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.auth.di.AuthFeatureExternalNavigator;
import com.bravebex.explore.di.ExploreFeatureExternalNavigator;
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator;
import com.bravebex.feed.di.FeedFeatureExternalNavigator;
import com.bravebex.home.di.HomeFeatureExternalNavigator;
import com.bravebex.notifications.di.NotificationsFeatureExternalNavigator;
import com.bravebex.portby.navigator.CardboardScreenNavigator;
import com.bravebex.portby.navigator.CommentsScreenNavigator;
import com.bravebex.portby.navigator.DeveloperScreenNavigator;
import com.bravebex.portby.navigator.FeedScreenNavigator;
import com.bravebex.portby.navigator.HomeScreenNavigator;
import com.bravebex.portby.navigator.PostScreenNavigator;
import com.bravebex.portby.navigator.ProfileScreenNavigator;
import com.bravebex.portby.navigator.RootScreenNavigator;
import com.bravebex.portby.navigator.ScreenNavigatorApi;
import com.bravebex.portby.navigator.SearchScreenNavigator;
import com.bravebex.portby.navigator.TutorialScreenNavigator;
import com.bravebex.portby.navigator.UploadScreenNavigator;
import com.bravebex.portby.navigator.UserListScreenNavigator;
import com.bravebex.post.di.PostFeatureExternalNavigator;
import com.bravebex.profile.di.ProfileFeatureExternalNavigator;
import com.bravebex.search.di.SearchHashtagsFeatureExternalNavigator;
import com.bravebex.users.di.UserListFeatureExternalNavigator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeatureNavigatorComponent implements FeatureNavigatorComponent {
  /**
   * Adapters over the api's screen accessors hold only the api, not a navigator, so each get()
   * asks the api again.
   */
  public Provider<TutorialScreenNavigator> tutorialScreenNavigatorProvider;

  public Provider<RootScreenNavigator> rootScreenNavigatorProvider;

  public Provider<DeveloperScreenNavigator> developerScreenNavigatorProvider;

  /**
   * Feature-level providers such as this one are DoubleCheck wrappers, so each holds at most one
   * instance once it has first been asked.
   */
  public Provider<AuthFeatureNavigatorImpl> authFeatureNavigatorImplProvider;

  public Provider<FeedScreenNavigator> feedScreenNavigatorProvider;

  public Provider<ProfileScreenNavigator> profileScreenNavigatorProvider;

  public Provider<CommentsFeatureNavigatorImpl> commentsFeatureNavigatorImplProvider;

  public Provider<PostScreenNavigator> postScreenNavigatorProvider;

  public Provider<SearchScreenNavigator> searchScreenNavigatorProvider;

  public Provider<ExploreFeatureNavigatorImpl> exploreFeatureNavigatorImplProvider;

  public Provider<CommentsScreenNavigator> commentsScreenNavigatorProvider;

  public Provider<HomeScreenNavigator> homeScreenNavigatorProvider;

  public Provider<UserListScreenNavigator> userListScreenNavigatorProvider;

  public Provider<FeedFeatureNavigatorImpl> feedFeatureNavigatorImplProvider;

  public Provider<UploadScreenNavigator> uploadScreenNavigatorProvider;

  public Provider<HomeFeatureNavigatorImpl> homeFeatureNavigatorImplProvider;

  public Provider<NotificationsFeatureNavigatorImpl> notificationsFeatureNavigatorImplProvider;

  public Provider<CardboardScreenNavigator> cardboardScreenNavigatorProvider;

  public Provider<PostFeatureNavigatorImpl> postFeatureNavigatorImplProvider;

  public Provider<ProfileFeatureNavigatorImpl> profileFeatureNavigatorImplProvider;

  public Provider<UserListFeatureNavigatorImpl> userListFeatureNavigatorImplProvider;

  public Provider<SearchHashtagsFeatureNavigatorImpl> searchHashtagsFeatureNavigatorImplProvider;

  /**
   * Reached only through Builder.build(), which has already rejected a missing api, so initialize
   * always receives a non-null one.
   */
  private DaggerFeatureNavigatorComponent(ScreenNavigatorApi screenNavigatorApi) {
    initialize(screenNavigatorApi);
  }

  /**
   * Starting point: set screenNavigatorApi on the returned Builder before calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each screen provider field must be assigned before the create call that receives it, because
   * create stores whatever reference the field holds at that moment. A field that is still null
   * there leaves the factory with a null provider, and it fails on the first get().
   */
  public final void initialize(final ScreenNavigatorApi screenNavigatorApi) {
    // Constructing an adapter only stores the api reference; no navigator is requested here.
    this.tutorialScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_tutorialScreenNavigator(screenNavigatorApi);
    this.rootScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_rootScreenNavigator(screenNavigatorApi);
    this.developerScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_developerScreenNavigator(screenNavigatorApi);
    // Auth gets the tutorial, root and developer screen navigators. After the first
    // authFeatureNavigator() call, the same instance, holding the navigators fetched at that call,
    // is returned every time.
    this.authFeatureNavigatorImplProvider = DoubleCheck.provider(AuthFeatureNavigatorImpl_Factory.create(tutorialScreenNavigatorProvider, rootScreenNavigatorProvider, developerScreenNavigatorProvider));
    // One feed adapter serves six factories: comments, explore, feed, notifications, post and
    // searchHashtags. Sharing the adapter does not share results, because each factory calls its
    // get() separately.
    this.feedScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_feedScreenNavigator(screenNavigatorApi);
    // The profile adapter likewise feeds comments, feed, notifications, post and userList.
    this.profileScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_profileScreenNavigator(screenNavigatorApi);
    this.commentsFeatureNavigatorImplProvider = DoubleCheck.provider(CommentsFeatureNavigatorImpl_Factory.create(feedScreenNavigatorProvider, profileScreenNavigatorProvider));
    // The post adapter is used by explore, feed, notifications and profile; the search adapter is
    // used only by explore.
    this.postScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_postScreenNavigator(screenNavigatorApi);
    this.searchScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_searchScreenNavigator(screenNavigatorApi);
    this.exploreFeatureNavigatorImplProvider = DoubleCheck.provider(ExploreFeatureNavigatorImpl_Factory.create(feedScreenNavigatorProvider, postScreenNavigatorProvider, searchScreenNavigatorProvider));
    // The comments, home and userList screen adapters all have to exist before the feed factory,
    // which takes six providers.
    this.commentsScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_commentsScreenNavigator(screenNavigatorApi);
    this.homeScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_homeScreenNavigator(screenNavigatorApi);
    this.userListScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_userListScreenNavigator(screenNavigatorApi);
    // Six screen adapters go in, the most of any feature here.
    this.feedFeatureNavigatorImplProvider = DoubleCheck.provider(FeedFeatureNavigatorImpl_Factory.create(commentsScreenNavigatorProvider, feedScreenNavigatorProvider, homeScreenNavigatorProvider, postScreenNavigatorProvider, profileScreenNavigatorProvider, userListScreenNavigatorProvider));
    this.uploadScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_uploadScreenNavigator(screenNavigatorApi);
    // Home reuses the developer adapter built for auth, together with the upload adapter created
    // just above.
    this.homeFeatureNavigatorImplProvider = DoubleCheck.provider(HomeFeatureNavigatorImpl_Factory.create(uploadScreenNavigatorProvider, developerScreenNavigatorProvider));
    // Notifications needs no adapter of its own; feed, post and profile were all created earlier.
    this.notificationsFeatureNavigatorImplProvider = DoubleCheck.provider(NotificationsFeatureNavigatorImpl_Factory.create(feedScreenNavigatorProvider, postScreenNavigatorProvider, profileScreenNavigatorProvider));
    this.cardboardScreenNavigatorProvider = new com_bravebex_portby_navigator_ScreenNavigatorApi_cardboardScreenNavigator(screenNavigatorApi);
    // Post takes the cardboard adapter, of which it is the only consumer, plus comments, feed and
    // profile.
    this.postFeatureNavigatorImplProvider = DoubleCheck.provider(PostFeatureNavigatorImpl_Factory.create(cardboardScreenNavigatorProvider, commentsScreenNavigatorProvider, feedScreenNavigatorProvider, profileScreenNavigatorProvider));
    // Profile reuses root from the auth group and userList from the feed group.
    this.profileFeatureNavigatorImplProvider = DoubleCheck.provider(ProfileFeatureNavigatorImpl_Factory.create(postScreenNavigatorProvider, rootScreenNavigatorProvider, userListScreenNavigatorProvider));
    // The last two features each depend on a single screen navigator: userList on profile,
    // searchHashtags on feed.
    this.userListFeatureNavigatorImplProvider = DoubleCheck.provider(UserListFeatureNavigatorImpl_Factory.create(profileScreenNavigatorProvider));
    this.searchHashtagsFeatureNavigatorImplProvider = DoubleCheck.provider(SearchHashtagsFeatureNavigatorImpl_Factory.create(feedScreenNavigatorProvider));
  }

  @Override
  public AuthFeatureExternalNavigator authFeatureNavigator() {
    return authFeatureNavigatorImplProvider.get();
  }

  @Override
  public CommentsFeatureExternalNavigator commentsFeatureNavigator() {
    return commentsFeatureNavigatorImplProvider.get();
  }

  @Override
  public ExploreFeatureExternalNavigator exploreFeatureNavigator() {
    return exploreFeatureNavigatorImplProvider.get();
  }

  @Override
  public FeedFeatureExternalNavigator feedFeatureNavigator() {
    // The first call here triggers six api accessor calls, one per screen navigator the feed
    // feature takes.
    return feedFeatureNavigatorImplProvider.get();
  }

  @Override
  public HomeFeatureExternalNavigator homeFeatureNavigator() {
    return homeFeatureNavigatorImplProvider.get();
  }

  @Override
  public NotificationsFeatureExternalNavigator notificationsFeatureNavigator() {
    return notificationsFeatureNavigatorImplProvider.get();
  }

  @Override
  public PostFeatureExternalNavigator postFeatureNavigator() {
    // The first call makes four api lookups: cardboard, comments, feed and profile.
    return postFeatureNavigatorImplProvider.get();
  }

  @Override
  public ProfileFeatureExternalNavigator profileFeatureNavigator() {
    return profileFeatureNavigatorImplProvider.get();
  }

  @Override
  public UserListFeatureExternalNavigator userListFeatureNavigator() {
    return userListFeatureNavigatorImplProvider.get();
  }

  @Override
  public SearchHashtagsFeatureExternalNavigator searchHashtagsFeatureNavigator() {
    // The first call makes one api lookup, feed.
    return searchHashtagsFeatureNavigatorImplProvider.get();
  }

  /**
   * Holds the one required dependency until build(). A single Builder can build several
   * components, each with its own caches, since build() creates a new component each time and
   * leaves the field set.
   */
  public static final class Builder {
    public ScreenNavigatorApi screenNavigatorApi;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if screenNavigatorApi was never set, rather than letting a null
     * reach initialize.
     */
    public FeatureNavigatorComponent build() {
      Preconditions.checkBuilderRequirement(screenNavigatorApi, ScreenNavigatorApi.class);
      return new DaggerFeatureNavigatorComponent(screenNavigatorApi);
    }

    /**
     * Rejects null at once with NullPointerException, so build() can only fail when this setter
     * was never called.
     */
    public Builder screenNavigatorApi(ScreenNavigatorApi screenNavigatorApi) {
      Preconditions.checkNotNull(screenNavigatorApi);
      this.screenNavigatorApi = screenNavigatorApi;
      return this;
    }
  }

  /**
   * Turns the api's tutorialScreenNavigator() into a Provider. get() calls the accessor every time
   * and throws NullPointerException with the given message if it returns null. Feature factories
   * call get() only when the cached feature is first built, so a null from the api shows up then,
   * not at build().
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_tutorialScreenNavigator implements Provider<TutorialScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_tutorialScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public TutorialScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.tutorialScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Root adapter, same pattern; consumed by the auth and profile factories.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_rootScreenNavigator implements Provider<RootScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_rootScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public RootScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.rootScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Developer adapter; consumed by auth and home.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_developerScreenNavigator implements Provider<DeveloperScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_developerScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public DeveloperScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.developerScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feed adapter, the most shared, with six consuming factories. A null feed navigator breaks any
   * of those six features on first use.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_feedScreenNavigator implements Provider<FeedScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_feedScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public FeedScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.feedScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Profile adapter; five factories consume it.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_profileScreenNavigator implements Provider<ProfileScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_profileScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public ProfileScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.profileScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Post adapter; consumed by explore, feed, notifications and profile.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_postScreenNavigator implements Provider<PostScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_postScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public PostScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.postScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Search adapter; only explore uses it.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_searchScreenNavigator implements Provider<SearchScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_searchScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public SearchScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.searchScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Comments-screen adapter, consumed by the feed and post features. The comments feature itself
   * does not use it; it takes feed and profile.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_commentsScreenNavigator implements Provider<CommentsScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_commentsScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public CommentsScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.commentsScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Home-screen adapter; only the feed feature uses it, while the home feature takes upload and
   * developer.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_homeScreenNavigator implements Provider<HomeScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_homeScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public HomeScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.homeScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * User-list adapter; consumed by feed and profile, while the userList feature takes profile
   * instead.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_userListScreenNavigator implements Provider<UserListScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_userListScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public UserListScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.userListScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Upload adapter; only home uses it.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_uploadScreenNavigator implements Provider<UploadScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_uploadScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public UploadScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.uploadScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Cardboard adapter; only post uses it.
   */
  private static class com_bravebex_portby_navigator_ScreenNavigatorApi_cardboardScreenNavigator implements Provider<CardboardScreenNavigator> {
    public final ScreenNavigatorApi screenNavigatorApi;

    public com_bravebex_portby_navigator_ScreenNavigatorApi_cardboardScreenNavigator(ScreenNavigatorApi screenNavigatorApi) {
      this.screenNavigatorApi = screenNavigatorApi;
    }

    @Override
    public CardboardScreenNavigator get() {
      return Preconditions.checkNotNull(screenNavigatorApi.cardboardScreenNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
