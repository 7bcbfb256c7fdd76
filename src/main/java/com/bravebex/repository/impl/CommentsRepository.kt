/*
 * Reads and changes post comments stored in the default Realm. Reads go through latestSnapshot and
 * return one Single holding a post's comments, oldest first by createdAt. Writes run inside a
 * Realm transaction, which keeps each matching Post's commentsCount, and its comments list on
 * save, in step with the comment saved or deleted.
 */
package com.bravebex.repository.impl

import com.bravebex.api.model.Post
import com.bravebex.api.model.PostComment
import com.bravebex.utils.kotlin.latestSnapshot
import com.bravebex.utils.kotlin.transaction
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where

class CommentsRepository {

  fun latestPostComments(postId: String): Single<List<PostComment>> = PostComment::class.java
      .latestSnapshot(
          query = {
            it.equalTo("postId", postId)
          },
          orderBy = "createdAt",
          sortOrder = Sort.ASCENDING
      )

  fun savePostComment(comment: PostComment): Completable = Realm.getDefaultInstance()
      .transaction {
        it.copyToRealmOrUpdate(comment)

        it.where<Post>()
            .equalTo("id", comment.postId)
            .findAll()
            .forEach {
              // Each save adds one and appends the comment, whether or not that comment was
              // already stored.
              it.commentsCount += 1
              it.comments.add(comment)
            }
      }

  fun deleteComment(postId: String, id: String): Completable = Realm.getDefaultInstance()
      .transaction {
        it.where<PostComment>()
            .equalTo("id", id)
            .findAll()
            .deleteAllFromRealm()

        it.where<Post>()
            .equalTo("id", postId)
            .findAll()
            .forEach {
              // Subtracts one per call, whether or not a comment with that id was found and
              // deleted.
              it.commentsCount -= 1
            }
      }
}
