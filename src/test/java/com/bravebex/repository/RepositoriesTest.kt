/*
 * Exercises PostRepository and CommentsRepository against the default Realm, which setUp wipes and
 * reseeds with five posts before each test. The await helpers subscribe with test(), idle the main
 * looper so work posted there runs, and then block for the result. The seed times fix the expected
 * order: b at 3 comes before a at 1 in the feed.
 */
package com.bravebex.repository

import android.os.Looper
import com.bravebex.api.model.Post
import com.bravebex.api.model.PostComment
import com.bravebex.repository.impl.CommentsRepository
import com.bravebex.repository.impl.PostRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    private val posts = PostRepository()
    private val comments = CommentsRepository()

    /**
     * values().single() fails when nothing or more than one value arrives, so the absent post
     * below is checked with the test observer directly.
     */
    private fun <T> Single<T>.await(): T = test().also { shadowOf(Looper.getMainLooper()).idle() }.await().values().single()
    private fun Completable.await() = test().also { shadowOf(Looper.getMainLooper()).idle() }.await().assertComplete()

    private fun post(id: String, source: String, time: Long, tour: Boolean = false, author: String = "u1") =
        Post(id = id, source = source, createdAt = Date(time), tour = tour, authorUserId = author)

    @Before
    fun setUp() {
        // deleteAll before seeding keeps records of an earlier test out of the queries.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        Realm.getDefaultInstance().transactionSave(
            post("a", "feed", 1), post("b", "feed", 3), post("c", "popular", 2),
            post("d", "", 4, tour = true), post("e", "", 5, tour = false)
        )
    }

    /**
     * copyToRealmOrUpdate replaces records with the same primary key instead of failing on them.
     */
    private fun Realm.transactionSave(vararg items: Post) = executeTransaction { it.copyToRealmOrUpdate(items.toList()) }

    @Test
    fun postsAreQueriedBySourceNewestFirst() {
        assertEquals(listOf("b", "a"), posts.latestFeed().await().map { it.id })
        assertEquals(listOf("c"), posts.latestPopular().await().map { it.id })
        // d is the only tour among u1's posts, so the tour flag set to true leaves just d.
        assertEquals(listOf("d"), posts.latestProfilePosts("u1", true).await().map { it.id })
        assertEquals("c", posts.post("c").await().id)
    }

    @Test
    fun likesMoveTheCountAndDeleteRemovesThePost() {
        posts.likePost("a", true).await()
        assertEquals(1, posts.post("a").await().likesCount)
        assertEquals(true, posts.post("a").await().isLiked)
        posts.likePost("a", false).await()
        assertEquals(0, posts.post("a").await().likesCount)

        posts.deletePost("a").await()
        assertEquals(listOf("b"), posts.latestFeed().await().map { it.id })
        // The deleted post yields no value, so the observer is checked for that instead of going
        // through await.
        posts.post("a").test().also { shadowOf(Looper.getMainLooper()).idle() }.await().assertNoValues()
    }

    @Test
    fun commentsCountFollowsSavedAndDeletedComments() {
        val comment = PostComment(id = "c1", postId = "a", text = "hi", createdAt = Date(1))
        comments.savePostComment(comment).await()
        assertEquals(1, posts.post("a").await().commentsCount)
        assertEquals(listOf("c1"), comments.latestPostComments("a").await().map { it.id })
        comments.deleteComment("a", "c1").await()
        assertEquals(0, posts.post("a").await().commentsCount)
        assertEquals(emptyList<String>(), comments.latestPostComments("a").await().map { it.id })
    }

    @Test
    fun aQueryOffTheMainThreadEndsItsThread() {
        var looperThread: Thread? = null
        // The query records which thread delivers its result; that thread must then end within 5
        // seconds.
        val worker = Thread { posts.latestFeed().doOnSuccess { looperThread = Thread.currentThread() }.blockingGet() }
        worker.start()
        worker.join(5000)
        looperThread!!.join(5000)
        assertFalse(looperThread!!.isAlive)
    }
}
