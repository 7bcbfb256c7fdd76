/*
 * Reads and updates Post and Hashtag rows kept in Realm. Post lists are chosen by the source
 * field, or by author and tour flag, and come back as Singles ordered by createdAt. A tag's list
 * uses the source key tag_ plus the tag. Single-post lookups use queryFirst on id, while likes and
 * deletes change the stored rows directly.
 */
package com.bravebex.repository.impl

import com.bravebex.api.model.Hashtag
import com.bravebex.api.model.Post
import com.bravebex.utils.kotlin.delete
import com.bravebex.utils.kotlin.latestSnapshot
import com.bravebex.utils.kotlin.queryFirst
import com.bravebex.utils.kotlin.transaction
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.kotlin.where

class PostRepository {

    fun latestFeed(): Single<List<Post>> = Post::class.java
            .latestSnapshot(
                    query = {
                        it.equalTo("source", "feed")
                    },
                    orderBy = "createdAt"
            )

    fun latestTours(): Single<List<Post>> = Post::class.java
            .latestSnapshot(
                    query = {
                        it.equalTo("source", "tours")
                    },
                    orderBy = "createdAt"
            )

    fun latestPopular(): Single<List<Post>> = Post::class.java
            .latestSnapshot(
                    query = {
                        it.equalTo("source", "popular")
                    },
                    orderBy = "createdAt"
            )

    /**
     * For tag "travel" the query matches source "tag_travel"; Realm's equalTo is case-sensitive by
     * default, so the tag must match exactly.
     */
    fun latestTagged(tag: String): Single<List<Post>> = Post::class.java
            .latestSnapshot(
                    query = {
                        it.equalTo("source", "tag_$tag")
                    },
                    orderBy = "createdAt"
            )

    fun post(id: String): Single<Post> = Post::class.java.queryFirst {
        it.equalTo("id", id)
    }

    /**
     * The count moves only when the liked value changes. For example, liking twice adds 1 to
     * likesCount.
     */
    fun likePost(postId: String, isLiked: Boolean): Completable = Realm.getDefaultInstance()
            .transaction {
                // Updates every stored post with that id; if none is stored, nothing changes.
                it.where<Post>()
                        .equalTo("id", postId)
                        .findAll()
                        .forEach {
                            // Unliking goes the other way: with isLiked true and likesCount 5,
                            // likePost(id, false) sets 4, and a repeat leaves 4.
                            if (it.isLiked != isLiked) it.likesCount += if (isLiked) 1 else -1
                            it.isLiked = isLiked
                        }
            }

    // The hashtags whose name starts with the query, in any case, as the search matches them,
    // ordered by post count.
    fun latestSearchTags(query: String): Single<List<Hashtag>> = Hashtag::class.java
            .latestSnapshot(orderBy = "postCount")
            .map { tags -> tags.filter { it.name.startsWith(query, ignoreCase = true) } }

    /**
     * Consecutive equalTo calls on a Realm query are joined with AND, so tours true lists this
     * user's tour posts and false lists their other posts.
     */
    fun latestProfilePosts(userId: String, tours: Boolean): Single<List<Post>> = Post::class.java
            .latestSnapshot(
                    query = {
                        it.equalTo("authorUserId", userId)
                        it.equalTo("tour", tours)
                    },
                    orderBy = "createdAt"
            )

    /**
     * Runs the same id lookup as post(id).
     */
    fun queryPost(postId: String): Single<Post> = Post::class.java.queryFirst {
        it.equalTo("id", postId)
    }

    fun deletePost(postId: String): Completable = Post::class.java.delete {
        it.equalTo("id", postId)
    }
}
