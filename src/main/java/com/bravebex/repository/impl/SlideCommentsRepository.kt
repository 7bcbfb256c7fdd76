/*
 * Keeps slide comments in Realm: one query lists a point's comments oldest first, while the save
 * and delete methods change a comment and adjust the per-point total on its slide within one
 * transaction.
 */
package com.bravebex.repository.impl

import com.bravebex.api.model.Slide
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.utils.kotlin.latestSnapshot
import com.bravebex.utils.kotlin.transaction

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort

class SlideCommentsRepository {

    fun latestSlideComments(pointId: String): Single<List<SlideComment>> {
        // Sorting ascending by createdAt puts the oldest comment at index 0; on an empty list
        // takeIf gives null and the elvis returns that same empty list.
        return SlideComment::class.java.latestSnapshot(
                query = { it.equalTo("pointId", pointId) },
                orderBy = SlideComment::createdAt.name,
                sortOrder = Sort.ASCENDING
        ).map { list ->
            // the first comment in the list is marked as permanent
            list.takeIf { it.isNotEmpty() }?.apply {
                get(0).permanent = true
            } ?: list
        }
    }

    fun saveSlideComment(comment: SlideComment): Completable {
        return Realm.getDefaultInstance().transaction {
            it.copyToRealmOrUpdate(comment)
            // If no slide has this slideId, findFirst is null and only the comment is written;
            // otherwise the slide's comments entry whose id equals pointId must exist, because
            // first throws when nothing matches.
            it.where(Slide::class.java).apply { equalTo("id", comment.slideId) }
                    .findFirst()?.apply {
                        comments.first { it.id == comment.pointId }.apply {
                            total += 1
                        }
                    }
        }
    }

    fun deleteComment(slideId: String, pointId: String, id: String): Completable {
        return Realm.getDefaultInstance().transaction {
            // findAll deletes every comment carrying this id, or nothing when none exists.
            it.where(SlideComment::class.java).apply {
                equalTo("id", id)
            }.findAll().deleteAllFromRealm()
            it.where(Slide::class.java).apply { equalTo("id", slideId) }
                    .findFirst()?.apply {
                        comments.first { it.id == pointId }.apply {
                            total -= 1
                        }
                    }
        }
    }
}
