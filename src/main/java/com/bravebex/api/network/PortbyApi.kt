/*
 * Wraps a Retrofit-generated service so the rest of the app gets app model objects instead of raw
 * responses. Each method calls one endpoint, converts the response with a mapper object and sets
 * extra fields that tell callers where an item came from or how to show it. Every chain is
 * subscribed on the RxJava IO scheduler, so the network call runs off the subscribing thread. The
 * only shared state is the stored user id from AppPreferences, which is read while responses are
 * mapped to mark comments as the current user's own. Post upload expects every slide of the draft
 * to already carry both server ids.
 */
package com.bravebex.api.network

import com.bravebex.api.model.Hashtag
import com.bravebex.api.model.Notification
import com.bravebex.api.model.PointVector
import com.bravebex.api.model.Post
import com.bravebex.api.model.PostComment
import com.bravebex.api.model.Slide
import com.bravebex.api.model.User
import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.model.mapper.CommentMapper
import com.bravebex.api.model.mapper.HashtagMapper
import com.bravebex.api.model.mapper.NotificationMapper
import com.bravebex.api.model.mapper.PostMapper
import com.bravebex.api.model.mapper.UserMapper
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.network.data.Auth
import com.bravebex.api.network.data.Comment
import com.bravebex.api.network.data.Upload
import com.bravebex.preferences.preferences.AppPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class PortbyApi(retrofit: Retrofit, private val appPreferences: AppPreferences) {

    /**
     * Created once per PortbyApi instance, and every method below sends its request through this
     * one instance.
     */
    private val service: PortbyApiService = retrofit.create(PortbyApiService::class.java)

    fun auth(provider: String, token: String): Single<Auth.AuthData> = service
        .authUser(provider, token)
        .map { Auth.dataFromResponse(it) }
        .subscribeOn(Schedulers.io())

    /**
     * The source string marks which list a post was loaded from, so equal posts from different
     * lists can be told apart; tours and popular follow the same pattern with their own labels.
     */
    fun userFeed(offset: Int, limit: Int, sort: Int): Single<List<Post>> = service
        .feed(offset, limit, sort)
        .map { it.map { post -> PostMapper.map(post).apply { source = "feed" } } }
        .subscribeOn(Schedulers.io())

    fun tours(offset: Int, limit: Int, sort: Int): Single<List<Post>> = service
        .tours(offset, limit, sort)
        .map { it.map { post -> PostMapper.map(post).apply { source = "tours" } } }
        .subscribeOn(Schedulers.io())

    fun popular(offset: Int, limit: Int, sort: Int): Single<List<Post>> = service
        .popularPosts(offset, limit, sort)
        .map { it.map { post -> PostMapper.map(post).apply { source = "popular" } } }
        .subscribeOn(Schedulers.io())

    fun taggedFeed(tag: String, offset: Int, limit: Int, sort: Int)
        = service.filteredFeed(offset, limit, sort, "tags:\$in:$tag")
        .map { it.map { post -> PostMapper.map(post).apply { source = "tag_$tag" } } }
        .subscribeOn(Schedulers.io())

    fun profilePosts(userId: String, tours: Boolean, offset: Int, limit: Int)
        = service.filteredFeed(offset, limit, 0, "author:$userId,isTour:$tours")
        .map { it.map { post -> PostMapper.map(post) } }
        .subscribeOn(Schedulers.io())

    fun popularTags(): Single<List<String>> = service
        .popularTags()
        .map { it.sortedByDescending { tag -> tag.count }.map { tag -> tag.name } }
        .subscribeOn(Schedulers.io())

    fun post(postId: String): Single<Post> = service
        .post(postId)
        .map { PostMapper.map(it) }
        .subscribeOn(Schedulers.io())

    fun postLikes(postId: String, offset: Int, limit: Int): Single<List<User>> = service
        .postLikes(postId, offset, limit)
        .map { it.map { user -> UserMapper.map(user).apply { source = "$postId.likes" } } }
        .subscribeOn(Schedulers.io())

    /**
     * isLiked is the current state, so true sends removeLike and false sends addLike, making this
     * a toggle; the updated post comes back from the server.
     */
    fun likePost(id: String, isLiked: Boolean): Single<Post> = (if (isLiked) {
            service.removeLike(id)
        } else {
            service.addLike(id)
        })
        .map {
            if (it.success) {
                PostMapper.map(it.port)
            } else {
                // error() throws IllegalStateException inside map, which RxJava delivers to the
                // subscriber as onError.
                error("unable to like port")
            }
        }
        .subscribeOn(Schedulers.io())

    fun reportPost(postId: String, reason: String): Completable = service
        .reportPost(postId, reason)
        .subscribeOn(Schedulers.io())

    fun deletePost(postId: String): Completable = service
        .deletePost(postId)
        .subscribeOn(Schedulers.io())

    fun profileFollowers(userId: String, offset: Int, limit: Int): Single<List<User>> = service
        .profileFollowers(userId, offset, limit)
        .map { it.map { user -> UserMapper.map(user).apply { source = "$userId.followers" } } }
        .subscribeOn(Schedulers.io())

    fun profileFollowings(userId: String, offset: Int, limit: Int): Single<List<User>> = service
        .profileFollowings(userId, offset, limit)
        .map { it.map { user -> UserMapper.map(user).apply { source = "$userId.followings" } } }
        .subscribeOn(Schedulers.io())

    /**
     * Same toggle rule as likePost: followed true unfollows, false follows.
     */
    fun followUser(userId: String, followed: Boolean): Completable = if (followed) {
            service.unfollowUser(userId)
        } else {
            service.followUser(userId)
        }
        .subscribeOn(Schedulers.io())

    fun reportUser(userId: String, reason: String): Completable = service
        .reportUser(userId, reason)
        .subscribeOn(Schedulers.io())

    /**
     * The return type is inferred from the service call and the mapper.
     */
    fun userInfo(userId: String) = service.profile(userId)
        .map { UserMapper.map(it) }
        .subscribeOn(Schedulers.io())

    fun postComments(id: String, offset: Int, limit: Int): Single<List<PostComment>>
        = service.postComments(id, offset, limit)
        .map { val userId = appPreferences.userId;
            it.map { comment -> CommentMapper.map(comment).apply { self = (userId == authorUserId) } } }
        .subscribeOn(Schedulers.io())

    fun addPostComment(id: String, text: String)
        = service.addPostComment(Comment.AddToPostBody(id, text))
        .map { if (it.success) {
                val userId = appPreferences.userId
                CommentMapper.map(it.comment).apply { self = (userId == authorUserId) }
            } else {
                error("unable to create comment")
            }
        }
        .subscribeOn(Schedulers.io())

    fun deleteComment(id: String): Completable = service
        .deleteComment(id)
        .subscribeOn(Schedulers.io())

    fun addNewSlidePoint(postId: String, slideId: String, point: PointVector, text: String): Single<SlideComment>
        = service.addNewSlidePoint(Comment.AddNewSlidePointBody(
        postId, slideId,
        Comment.PointPosition(listOf(point.x, point.y, point.z)),
        text))
        .map { if (it.success) {
                CommentMapper.map(it.comment).apply {
                    // The comment that creates a point is marked permanent, unlike replies added
                    // later to the same point.
                    permanent = true
                    self = (authorUserId == appPreferences.userId) }
            } else {
                error("unable to add new slide point")
            }
        }
        .subscribeOn(Schedulers.io())

    fun commentsInSlidePoint(pointId: String, offset: Int, limit: Int): Single<List<SlideComment>>
        = service.commentsInSlidePoint(pointId, offset, limit)
        .map { val userId = appPreferences.userId;
            it.map { comment -> CommentMapper.map(comment).apply {
                // Comments loaded inside an existing point are never marked permanent here.
                permanent = false
                self = (authorUserId == userId) } } }
        .subscribeOn(Schedulers.io())

    fun addCommentToSlidePoint(postId: String, slideId: String, pointId: String, text: String): Single<SlideComment>
        = service.addCommentToSlidePoint(Comment.AddToSlidePointBody(postId, slideId, pointId, text))
        .map { if (it.success) {
                CommentMapper.map(it.comment).apply {
                    permanent = false
                    self = (authorUserId == appPreferences.userId)
                }
            } else {
                error("unable to create slide comment")
            }
        }
        .subscribeOn(Schedulers.io())

    // The first comment of each point is the one that created the point, so it is marked permanent.
    fun firstCommentsForSlidePoints(slideId: String, offset: Int): Single<List<SlideComment>>
        = service.slidePointsWithInitialComments(slideId, offset)
        .map { val userId = appPreferences.userId;
            // Points are flattened into one list; two points with two and one initial comments
            // give three comments, and the first comment of each point is the one marked
            // permanent.
            it.flatMap { point -> point.initialComments.mapIndexed { index, comment ->
                CommentMapper.map(comment).apply {
                    permanent = (index == 0)
                    self = (authorUserId == userId) } } } }
        .subscribeOn(Schedulers.io())

    fun notificationsFollows(offset: Int, limit: Int): Single<List<Notification>>
        = service.notifications("follows", offset, limit)
        .map { it.map { notification -> NotificationMapper.map(notification).apply {
            sourceFollows = true } } }
        .subscribeOn(Schedulers.io())

    fun notificationsUser(offset: Int, limit: Int): Single<List<Notification>>
        = service.notifications("user", offset, limit)
        .map { it.map { notification -> NotificationMapper.map(notification).apply {
            sourceUser = true } } }
        .subscribeOn(Schedulers.io())

    fun photoSlideUploadCredentials(previewMimeType: String, previewSize: Long, mimeType: String, size: Long)
        = service.photoSlideUploadCredentials(
        Upload.PhotoSlideUploadCredentialsBody(
            Upload.ImageMetaInfoBody(previewMimeType, "photo", previewSize),
            Upload.ImageMetaInfoBody(mimeType, "photo", size))
    )
        .subscribeOn(Schedulers.io())

    fun sphereSlideUploadCredentials(
        previewMimeType: String,
        previewSize: Long,
        type: Slide.Type,
        mimeType: String,
        grid: Upload.GridMetaInfo
    ) = Upload.ImageMetaInfoBody(previewMimeType, "photo", previewSize)
        .let { pi -> when(type) {
            Slide.Type.SPHERE_360 -> service.sphereSlideUploadCredentials(
                Upload.SphereSlideUploadCredentialsBody(
                    pi, Upload.GridMetaInfoBody(mimeType, "photo360", grid))
                )
                .subscribeOn(Schedulers.io())
            else -> throw IllegalArgumentException("invalid sphere type")
        } }

    fun uploadPost(postDraft: PostDraft) = Completable
        .defer {
            val title = postDraft.title
            val description = postDraft.description
            val isTour = postDraft.isTour
            val tags = postDraft.tags
            val slides = postDraft.slides.map {
                val serverId = it.sourceServerId
                val previewServerId = it.previewServerId
                if (serverId == null || previewServerId == null) {
                    // map is inline, so this return leaves the whole defer block and the post is
                    // never sent if any slide lacks either server id.
                    return@defer Completable.error(IllegalArgumentException("one of SlideDrafts is not loaded to server"))
                }
                Upload.SlideUploadBody(
                    serverId,
                    previewServerId,
                    it.title,
                    it.description,
                    it.transitions.map { transition -> Upload.TransitionUploadBody(transition.slideId, listOf(
                        transition.vectorX, transition.vectorY, transition.vectorZ)) }
                )
            }

            service.uploadPost(Upload.PostUploadBody(title, description, isTour, tags, slides))
                .flatMapCompletable {
                    if (it.success) {
                        Completable.complete()
                    } else {
                        // A reply with success false becomes an IllegalStateException error for
                        // the subscriber.
                        Completable.error(IllegalStateException("unable to upload post"))
                    }
                }
                .subscribeOn(Schedulers.io())
        }

    fun searchTags(query: String, offset: Int, limit: Int): Single<List<Hashtag>>
        = service.searchTags("name:\$regex:^$query", offset, limit)
        .map { it.map { tag -> HashtagMapper.map(tag) } }
        .subscribeOn(Schedulers.io())

    fun searchUsers(query: String, offset: Int, limit: Int): Single<List<User>>
        = service.searchUsers(query, offset, limit)
        .map { it.map { user -> UserMapper.map(user).apply { source = "$query.search" } } }
        .subscribeOn(Schedulers.io())
}
