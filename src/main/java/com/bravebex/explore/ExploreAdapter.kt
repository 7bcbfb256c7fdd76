/*
 * Renders the explore screen as one RecyclerView list built from two sections that load
 * independently: popular tags and popular posts. updateData(model) stores whichever section state
 * arrived and rebuilds every row: search, then each visible section's title followed by its
 * loading, error or content rows. It hands that list to updateData(list), which diffs it against
 * the current rows and dispatches only the changes. Every row view gets the same PublishRelay, so
 * clicks from any row surface through observeViewActions. Stable ids and span sizes are both
 * derived from the row models in items.
 */
package com.bravebex.explore

import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bravebex.explore.ExploreViewModel.HashtagModel
import com.bravebex.explore.ExploreViewModel.PopularPostsModel
import com.bravebex.explore.item.ExploreErrorView
import com.bravebex.explore.item.ExploreHashtagsView
import com.bravebex.explore.item.ExploreItemModel
import com.bravebex.explore.item.ExplorePostView
import com.bravebex.explore.item.ExploreSearchView
import com.bravebex.explore.item.ExploreTitleView
import com.bravebex.feature.explore.R
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

class ExploreAdapter(
	private val resources: Resources
) : ListDelegationAdapter<List<Any>>() {

	private companion object {

		/**
		 * Each delegate claims one row model type and gives the shared relay to the view it
		 * creates, so that row's actions reach observeViewActions.
		 */
		class SearchDelegate(
			private val screenActions: PublishRelay<ExploreViewAction>
		) : BaseAdapterDelegate<ExploreItemModel.SearchModel, ExploreSearchView>() {
			override fun isForViewType(item: Any): Boolean = item is ExploreItemModel.SearchModel

			override fun createView(parent: ViewGroup): ExploreSearchView =
				ExploreSearchView.create(parent, screenActions)
		}

		class TitleDelegate(
			private val screenActions: PublishRelay<ExploreViewAction>
		) : BaseAdapterDelegate<ExploreItemModel.TitleModel, ExploreTitleView>() {
			override fun isForViewType(item: Any): Boolean = item is ExploreItemModel.TitleModel

			override fun createView(parent: ViewGroup): ExploreTitleView =
				ExploreTitleView.create(parent, screenActions)
		}

		class ErrorDelegate(
			private val screenActions: PublishRelay<ExploreViewAction>
		) : BaseAdapterDelegate<ExploreItemModel.ErrorModel, ExploreErrorView>() {
			override fun isForViewType(item: Any): Boolean = item is ExploreItemModel.ErrorModel

			override fun createView(parent: ViewGroup): ExploreErrorView =
				ExploreErrorView.create(parent, screenActions)
		}

		class HashtagsContentDelegate(
			private val screenActions: PublishRelay<ExploreViewAction>
		) : BaseAdapterDelegate<ExploreItemModel.HashtagsModel, ExploreHashtagsView>() {
			override fun isForViewType(item: Any): Boolean = item is ExploreItemModel.HashtagsModel

			override fun createView(parent: ViewGroup): ExploreHashtagsView =
				ExploreHashtagsView.create(parent, screenActions)
		}

		class PostDelegate(
			private val screenActions: PublishRelay<ExploreViewAction>
		) : BaseAdapterDelegate<ExploreItemModel.PostModel, ExplorePostView>() {
			override fun isForViewType(item: Any): Boolean = item is ExploreItemModel.PostModel

			override fun createView(parent: ViewGroup): ExplorePostView =
				ExplorePostView.create(parent, screenActions)
		}
	}

	private val screenActions = PublishRelay.create<ExploreViewAction>()

	/**
	 * Last state received for each section; updateData(model) replaces only the one matching the
	 * incoming model and reuses the other.
	 */
	private var hashtagsModel: HashtagModel
	private var postsModel: PopularPostsModel

	/**
	 * items starts empty, so nothing shows until the first updateData call. That call shows a
	 * loading row for whichever section still has no data.
	 */
	init {
		// Stable ids rely on getItemId below giving each row an id that doesn't depend on its
		// position.
		setHasStableIds(true)
		delegatesManager.addDelegate(SearchDelegate(screenActions))
		delegatesManager.addDelegate(TitleDelegate(screenActions))
		delegatesManager.addDelegate(BaseAdapterDelegates.LoadMoreDelegate())
		delegatesManager.addDelegate(ErrorDelegate(screenActions))
		delegatesManager.addDelegate(HashtagsContentDelegate(screenActions))
		delegatesManager.addDelegate(PostDelegate(screenActions))

		items = listOf()
		hashtagsModel = HashtagModel.Loading
		postsModel = PopularPostsModel.Loading
	}

	/**
	 * A model that is neither PopularPostsModel nor HashtagModel changes no state, but it still
	 * triggers a rebuild and a diff.
	 */
	fun updateData(model: ExploreViewModel) {
		if (model is PopularPostsModel) {
			postsModel = model
		} else if (model is HashtagModel) {
			hashtagsModel = model
		}

		val list = mutableListOf<Any>()
		list += ExploreItemModel.SearchModel

		// Tags stay visible while loading or failed; only a Content state with an empty tag list
		// hides both the title and the row. The elvis default true covers every non-Content state.
		val isPopularTagsVisible =
			hashtagsModel is HashtagModel.Loading ||
					hashtagsModel is HashtagModel.Error ||
					(hashtagsModel as? HashtagModel.Content)?.tags?.isNotEmpty() ?: true

		// Posts are hidden only for a Content state with no posts. Loading and Error both show the
		// title plus a loading or error row.
		val isPopularPostsVisible =
			(postsModel as? PopularPostsModel.Content)?.posts?.isNotEmpty() ?: true

		// Copied to locals so the when branches can smart-cast them, which Kotlin does not allow
		// on mutable properties.
		val currentHashtagModel = hashtagsModel
		val currentPostsModel = postsModel
		if (isPopularTagsVisible) {
			list += ExploreItemModel.TitleModel(
				name = resources.getString(R.string.popular_tags),
			)
			// Tags take exactly one row in every state, whereas posts below expand to one row per
			// post.
			list += when (currentHashtagModel) {
				is HashtagModel.Loading -> LoadMoreModel
				is HashtagModel.Error -> ExploreItemModel.ErrorModel(
					value = resources.getString(R.string.error_explore_tags),
					action = ExploreViewAction.RetryTagsClicked
				)
				is HashtagModel.Content -> ExploreItemModel.HashtagsModel(currentHashtagModel.tags)
			}
		}

		if (isPopularPostsVisible) {
			list += ExploreItemModel.TitleModel(
				name = resources.getString(R.string.popular_posts),
				moreAction = ExploreViewAction.MorePostsClicked
			)

			// Example: tags as Content with some tags and posts as Content with three posts give
			// seven rows: search, tags title, tags row, posts title and three PostModel rows.
			when (currentPostsModel) {
				is PopularPostsModel.Loading -> list += LoadMoreModel
				is PopularPostsModel.Error -> list += ExploreItemModel.ErrorModel(
					value = resources.getString(R.string.error_explore_posts),
					action = ExploreViewAction.RetryPostsClicked
				)
				is PopularPostsModel.Content ->
					list.addAll(currentPostsModel.posts.map(ExploreItemModel::PostModel))
			}
		}
		updateData(list)
	}

	/**
	 * Post rows take one span and every other row takes three. i indexes the current items, so it
	 * must be a valid position.
	 */
	fun getSpanSize(i: Int): Int =
		when (items[i]) {
			is ExploreItemModel.PostModel -> 1
			else -> 3
		}

	/**
	 * Returning true tells RecyclerView to recycle the holder even when it is in a transient
	 * state, such as mid-animation.
	 */
	override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) = true

	/**
	 * Exposes the shared relay only as an Observable, so subscribers can't push actions into it.
	 */
	fun observeViewActions(): Observable<ExploreViewAction> = screenActions

	/**
	 * The callback reads oldList, captured before items is replaced, so the diff compares the
	 * previous rows with the new list.
	 */
	fun updateData(list: List<Any>) {
		val oldList = items
		val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
			override fun getOldListSize(): Int = oldList.size

			override fun getNewListSize(): Int = list.size

			// Search, loading and hashtag rows match any row of their own type. Titles match by
			// name, errors by message text and posts by post id. Any other type throws, so every
			// model placed in the list needs a branch here.
			override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
				val oldItem = oldList[oldItemPosition]
				val newItem = list[newItemPosition]

				return when {
					oldItem is ExploreItemModel.SearchModel -> newItem is ExploreItemModel.SearchModel
					oldItem is LoadMoreModel -> newItem is LoadMoreModel
					oldItem is ExploreItemModel.TitleModel ->
						(newItem is ExploreItemModel.TitleModel && oldItem.name == newItem.name)
					oldItem is ExploreItemModel.ErrorModel ->
						(newItem is ExploreItemModel.ErrorModel && oldItem.value == newItem.value)
					oldItem is ExploreItemModel.HashtagsModel -> newItem is ExploreItemModel.HashtagsModel
					oldItem is ExploreItemModel.PostModel ->
						(newItem is ExploreItemModel.PostModel && oldItem.post.id == newItem.post.id)
					else -> throw IllegalArgumentException("Unsupported model type: ${oldItem.javaClass.simpleName}")
				}
			}

			// Contents are compared with equals, so a changed tag list or post field on a matched
			// row produces a change notification.
			override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
				oldList[oldItemPosition] == list[newItemPosition]
		})

		// items is assigned before dispatch because the resulting notify calls make RecyclerView
		// read the new list when binding.
		items = list
		result.dispatchUpdatesTo(this@ExploreAdapter)
	}

	/**
	 * Search and hashtag rows get the fixed ids 0 and 1, while titles, errors and posts hash their
	 * name, message or post id. A loading row hashes the title just before it, so the two
	 * sections' loading rows differ. For example, a title "ab" hashes to 3105, giving 2 + 31 *
	 * 3105 = 96257. With no title before it, the nullable hashCode is 0, giving 2.
	 */
	override fun getItemId(position: Int): Long =
		when (val item = items[position]) {
			is ExploreItemModel.SearchModel -> 0
			is ExploreItemModel.HashtagsModel -> 1
			is LoadMoreModel -> 2 + 31 * (items.getOrNull(position - 1) as? ExploreItemModel.TitleModel)?.name.hashCode()
			is ExploreItemModel.TitleModel -> item.name.hashCode()
			is ExploreItemModel.ErrorModel -> item.value.hashCode()
			is ExploreItemModel.PostModel -> item.post.id.hashCode()
			else -> throw IllegalArgumentException("Unsupported model type: ${item.javaClass.simpleName}")
		}.toLong()
}
