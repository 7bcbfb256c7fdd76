/*
 * Serves User records from Realm, either one user by userId as an Observable or lists selected by
 * a source tag and sorted by userName ascending. Each list method builds that tag by adding a
 * fixed suffix to its argument, so records appear only if they were stored under the same tag.
 */
package com.bravebex.repository.impl

import com.bravebex.api.model.User
import com.bravebex.utils.kotlin.firstObservable
import com.bravebex.utils.kotlin.latestSnapshot

import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Sort

class UsersRepository {

    fun userInfo(userId: String): Observable<User> {
        return User::class.java.firstObservable(
                query = { it.equalTo("userId", userId) }
        )
    }

    fun latestFollowers(username: String): Single<List<User>> {
        // For username "ann" this matches users whose source is exactly "ann.followers", since
        // equalTo compares the whole string.
        return User::class.java.latestSnapshot(
                query = { it.equalTo("source", "$username.followers") },
                orderBy = User::userName.name,
                sortOrder = Sort.ASCENDING
        )
    }

    fun latestFollowings(username: String): Single<List<User>> {
        return User::class.java.latestSnapshot(
                query = { it.equalTo("source", "$username.followings") },
                orderBy = User::userName.name,
                sortOrder = Sort.ASCENDING
        )
    }

    fun latestLikes(postId: String): Single<List<User>> {
        return User::class.java.latestSnapshot(
                query = { it.equalTo("source", "$postId.likes") },
                orderBy = User::userName.name,
                sortOrder = Sort.ASCENDING
        )
    }

    fun latestSearch(query: String): Single<List<User>> {
        // The search text is not matched against names; it only selects users stored under
        // "<query>.search".
        return User::class.java.latestSnapshot(
                query = { it.equalTo("source", "$query.search") },
                orderBy = User::userName.name,
                sortOrder = Sort.ASCENDING
        )
    }
}
