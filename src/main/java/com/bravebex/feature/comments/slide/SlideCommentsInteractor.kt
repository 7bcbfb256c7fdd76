/*
 * Implements the comment operations for a single slide point. It uses PortbyApi for fetching,
 * adding and deleting comments. The SlideCommentsRepository and Realm serve as the cache, and both
 * read methods return their results from that cache.
 */
package com.bravebex.feature.comments.slide

import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.network.PortbyApi
import com.bravebex.feature.comments.CommentsInteractor
import com.bravebex.repository.impl.SlideCommentsRepository
import com.bravebex.utils.kotlin.transaction

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm

class SlideCommentsInteractor(
    private val initialData: SlideCommentsInitialData,
    private val portbyApi: PortbyApi,
    private val commentRepository: SlideCommentsRepository
) : CommentsInteractor<SlideComment> {

    override fun latestFromCache(): Single<List<SlideComment>> = commentRepository
        .latestSlideComments(initialData.slidePoint.id)

    /**
     * An offset of 0 deletes every cached comment whose pointId matches before saving the page.
     * Comments that are gone on the server therefore disappear locally. Later pages, for example
     * offset 20 with limit 20, only upsert.
     */
    override fun updateComments(offset: Int, limit: Int): Single<List<SlideComment>> = portbyApi
        .commentsInSlidePoint(initialData.slidePoint.id, offset, limit)
        .flatMapCompletable { items ->
            // Loading the first page replaces the cached comments of this point.
            val refresh = offset == 0
            val defaultInstance = Realm.getDefaultInstance()
            defaultInstance.transaction {
                if (refresh) {
                    defaultInstance.where(SlideComment::class.java).apply {
                        equalTo(SlideComment::pointId.name, initialData.slidePoint.id)
                    }.findAll().deleteAllFromRealm()
                }
                // copyToRealmOrUpdate inserts new comments and overwrites existing ones that share
                // a primary key, so refetching a page never duplicates rows.
                defaultInstance.copyToRealmOrUpdate(items)
            }
        }
        .andThen(commentRepository.latestSlideComments(initialData.slidePoint.id))

    /**
     * The server's response to the add is what gets saved into the cache.
     */
    override fun addComment(text: String): Completable = portbyApi
        .addCommentToSlidePoint(initialData.postId, initialData.slideId, initialData.slidePoint.id, text)
        .flatMapCompletable {
            commentRepository.saveSlideComment(it)
        }

    /**
     * toSingle turns the delete's completion into a value, so the cached comment is removed only
     * after the server delete succeeds.
     */
    override fun deleteComment(id: String): Completable = portbyApi
        .deleteComment(id)
        .toSingle { Unit }
        .flatMapCompletable { commentRepository.deleteComment(initialData.slideId, initialData.slidePoint.id, id) }
}
