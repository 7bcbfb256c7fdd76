/*
 * Declares the app's REST API as a Retrofit interface, so callers invoke these methods instead of
 * building requests by hand. Each method maps to an HTTP verb and a relative path, with arguments
 * placed into the URL path, the query string or a serialized JSON body. Reads and calls that
 * return data yield an RxJava Single of the decoded model, while fire-and-forget actions yield a
 * Completable that only signals success or error. List endpoints page with an offset and a limit
 * supplied by the caller. The request is sent only when the returned Single or Completable is
 * subscribed.
 */
package com.bravebex.api.network

import com.bravebex.api.network.data.Auth
import com.bravebex.api.network.data.Comment
import com.bravebex.api.network.data.Feed
import com.bravebex.api.network.data.Notification
import com.bravebex.api.network.data.Upload
import com.bravebex.api.network.data.User
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit resolves each relative path against the base URL configured where the service instance
 * is built.
 */
interface PortbyApiService {
    /**
     * Sends the provider name and token as query parameters rather than a body, and returns the
     * token and user identity.
     */
    @POST("auth")
    fun authUser(
            @Query("provider") provider: String,
            @Query("token") token: String
    ): Single<Auth.Response>

    /**
     * latestComments is sent alongside paging, so each returned post can carry that many recent
     * comments.
     */
    @GET("feed")
    fun feed(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("latestComments") latestComments: Int
    ): Single<List<Feed.Post>>

    /**
     * Same paging as feed but on the ports path; Retrofit omits the filter parameter from the
     * query string when it is null.
     */
    @GET("ports")
    fun filteredFeed(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("latestComments") latestComments: Int,
            @Query("filter") filter: String?
    ): Single<List<Feed.Post>>

    @GET("ports/{id}")
    fun post(@Path("id") id: String?): Single<Feed.Post>

    /**
     * Pages through a post's comments, for example offset 20 with limit 20 asks for the third and
     * fourth tens of comments.
     */
    @GET("comments/port/{id}")
    fun postComments(
            @Path("id") id: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<Feed.PostComment>>

    /**
     * Posts to the same comments path as the two slide-comment methods below; only the body type
     * differs.
     */
    @POST("comments")
    fun addPostComment(@Body body: Comment.AddToPostBody?): Single<Comment.AddToPostResponse>

    @GET("popular/tags")
    fun popularTags(): Single<List<Feed.Hashtag>>

    @GET("popular/ports")
    fun popularPosts(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("latestComments") latestComments: Int
    ): Single<List<Feed.Post>>

    @GET("tours")
    fun tours(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("latestComments") latestComments: Int
    ): Single<List<Feed.Post>>

    @GET("users/{userId}")
    fun profile(@Path("userId") userId: String?): Single<User>

    @GET("users/{userId}/followers")
    fun profileFollowers(
            @Path("userId") userId: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<User>>

    @GET("users/{userId}/follows")
    fun profileFollowings(
            @Path("userId") userId: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<User>>

    /**
     * Following and unfollowing share this path and differ only by POST versus DELETE.
     */
    @POST("users/{userId}/follows")
    fun followUser(@Path("userId") userId: String?): Completable

    /**
     * The report reason travels as a query parameter, not in a body.
     */
    @POST("users/{userId}/report")
    fun reportUser(
            @Path("userId") userId: String?,
            @Query("reason") reason: String?
    ): Completable

    @DELETE("users/{userId}/follows")
    fun unfollowUser(@Path("userId") userId: String?): Completable

    /**
     * The type string becomes part of the path, so it selects which notification list is returned.
     */
    @GET("notifications/{type}")
    fun notifications(
            @Path("type") type: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<Notification.Item>>

    @GET("tags")
    fun searchTags(
            @Query("q") query: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<Feed.Hashtag>>

    @GET("users")
    fun searchUsers(
            @Query("q") query: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<User>>

    /**
     * Photo and sphere credential requests hit the same path and differ only in body and response
     * types.
     */
    @POST("slide/upload_credentials")
    fun photoSlideUploadCredentials(@Body body: Upload.PhotoSlideUploadCredentialsBody?): Single<Upload.PhotoSlideUploadCredentialsResponse>

    @POST("slide/upload_credentials")
    fun sphereSlideUploadCredentials(@Body body: Upload.SphereSlideUploadCredentialsBody?): Single<Upload.SphereSlideUploadCredentialsResponse>

    /**
     * Uses the ports path with POST to create a post, while GET on ports lists posts.
     */
    @POST("ports")
    fun uploadPost(@Body body: Upload.PostUploadBody?): Single<Upload.PostUploadResponse>

    /**
     * Liking and disliking each return a LikeResponse instead of a Completable.
     */
    @POST("ports/{id}/like")
    fun addLike(@Path("id") id: String?): Single<Feed.LikeResponse>

    @POST("ports/{id}/dislike")
    fun removeLike(@Path("id") id: String?): Single<Feed.LikeResponse>

    @DELETE("ports/{id}")
    fun deletePost(@Path("id") id: String?): Completable

    @POST("ports/{id}/report")
    fun reportPost(
            @Path("id") id: String?,
            @Query("reason") reason: String?
    ): Completable

    @GET("ports/{id}/likes")
    fun postLikes(
            @Path("id") id: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<User>>

    /**
     * The Kotlin parameter is named limit, but it is sent as the count query parameter.
     */
    @GET("slides/{slideId}/points/comments")
    fun slidePointsWithInitialComments(
            @Path("slideId") slideId: String?,
            @Query("count") limit: Int
    ): Single<List<Feed.SlidePointWithComments>>

    @GET("comments/point/{id}")
    fun commentsInSlidePoint(
            @Path("id") id: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Single<List<Feed.SlideComment>>

    @POST("comments")
    fun addCommentToSlidePoint(@Body body: Comment.AddToSlidePointBody?): Single<Comment.AddToSlideResponse>

    /**
     * Creates a point and its first comment in one request, answered like a comment on an existing
     * point.
     */
    @POST("comments")
    fun addNewSlidePoint(@Body body: Comment.AddNewSlidePointBody?): Single<Comment.AddToSlideResponse>

    @DELETE("comments/{commentId}")
    fun deleteComment(@Path("commentId") id: String?): Completable
}
