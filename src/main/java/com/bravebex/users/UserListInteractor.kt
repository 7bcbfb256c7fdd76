/*
 * Fetches pages of users for one of four lists chosen by initialData (followers, followings, post
 * likes or a search), stores them in the local Realm cache and answers with the cached list; it
 * also sends follow toggles. In updateUsers each page moves from PortbyApi onto the main thread.
 * It is then written to Realm under a source string made of data plus a suffix, and read back
 * through latestFromCache with the UsersRepository query for the same list. followUser flips the
 * user's isFollowed only after the API call completes.
 */
package com.bravebex.users

import com.bravebex.api.model.User
import com.bravebex.api.network.PortbyApi
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.repository.impl.UsersRepository
import com.bravebex.utils.kotlin.save
import com.bravebex.utils.kotlin.transaction

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

/**
 * initialData is fixed for the object's life, so every call to updateUsers and latestFromCache
 * works on the same kind of list.
 */
class UserListInteractor(
        private val initialData: UserListInitialData,
        private val portbyApi: PortbyApi,
        private val usersRepository: UsersRepository,
        appPreferences: AppPreferences
) {
    private companion object

    /**
     * Read once when the interactor is built; the Search branch drops the user with this id from
     * each result page, so a page may hold fewer than limit users.
     */
    private val userId = appPreferences.userId

    // A zero offset loads the first page, so the cached users of that list are dropped before saving.
    fun updateUsers(data: String, offset: Int = 0, limit: Int = 10): Single<List<User>> =
            when (initialData) {
                is UserListInitialData.Followers -> portbyApi
                        .profileFollowers(data, offset, limit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable { users ->
                            val clear = offset == 0
                            // observeOn above runs this block on the Android main thread, so the
                            // Realm instance is opened and written on that thread.
                            val realm = Realm.getDefaultInstance()
                            realm.transaction {
                                if (clear) {
                                    // With data "42" and offset 0, every cached User whose source
                                    // equals "42.followers" is deleted in the same transaction
                                    // before the page is saved; with offset 10 earlier pages stay.
                                    realm.where(User::class.java)
                                            .equalTo("source", "$data.followers")
                                            .findAll().deleteAllFromRealm()
                                }
                                // copyToRealmOrUpdate replaces stored objects with the same
                                // primary key, so a user seen on two pages stays one row.
                                realm.copyToRealmOrUpdate(users)
                            }
                        }
                is UserListInitialData.Followings -> portbyApi
                        .profileFollowings(data, offset, limit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable { users ->
                            val clear = offset == 0
                            // Same steps as the followers branch, with the followings suffix.
                            val realm = Realm.getDefaultInstance()
                            realm.transaction {
                                if (clear) {
                                    realm.where(User::class.java)
                                            .equalTo("source", "$data.followings")
                                            .findAll().deleteAllFromRealm()
                                }
                                realm.copyToRealmOrUpdate(users)
                            }
                        }
                is UserListInitialData.Likes -> portbyApi
                        .postLikes(data, offset, limit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable { users ->
                            val clear = offset == 0
                            // Same steps again, keyed by the likes suffix.
                            val realm = Realm.getDefaultInstance()
                            realm.transaction {
                                if (clear) {
                                    realm.where(User::class.java)
                                            .equalTo("source", "$data.likes")
                                            .findAll().deleteAllFromRealm()
                                }
                                realm.copyToRealmOrUpdate(users)
                            }
                        }
                is UserListInitialData.Search -> portbyApi.searchUsers(data, offset, limit)
                        .map { users -> users.filter { it.userId != userId } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable { users ->
                            val clear = offset == 0
                            // The filtered page is saved under the search suffix; offset 0 clears
                            // that list as in the other branches.
                            val realm = Realm.getDefaultInstance()
                            realm.transaction {
                                if (clear) {
                                    realm.where(User::class.java)
                                            .equalTo("source", "$data.search")
                                            .findAll().deleteAllFromRealm()
                                }
                                realm.copyToRealmOrUpdate(users)
                            }
                        }
            }.andThen(latestFromCache(data))

    /**
     * updateUsers ends with this, so its result is what the repository returns after the save, not
     * the raw response; called alone it reads the cache without any network call.
     */
    fun latestFromCache(data: String): Single<List<User>> =
            when (initialData) {
                is UserListInitialData.Followers -> usersRepository.latestFollowers(data)
                is UserListInitialData.Followings -> usersRepository.latestFollowings(data)
                is UserListInitialData.Likes -> usersRepository.latestLikes(data)
                is UserListInitialData.Search -> usersRepository.latestSearch(data)
            }

    /**
     * The request carries the flag as it was; once it has succeeded, the saved and returned user
     * holds the inverted flag.
     */
    fun followUser(user: User): Single<User> {
        return portbyApi.followUser(user.userId, user.isFollowed)
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(Single.defer { user.run {
                    // Single.defer holds this block until the follow request completes, so a
                    // failed request leaves the flag unchanged; the same User object is mutated
                    // and returned.
                    isFollowed = !isFollowed
                    // The user is emitted only after the completable from save completes.
                    save().andThen(Single.just(this))
                } })
    }
}
