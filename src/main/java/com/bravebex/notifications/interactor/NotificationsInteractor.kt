/*
 * Supplies notifications for one source, follows or user, chosen by the screen's initial data.
 * latestFromCache only reads the repository's query for that source. updateNotifications fetches a
 * page from the API and writes it into the default Realm in one transaction. It then continues
 * with that same repository query, so both methods end in a stream of the cached data, turned into
 * an observable.
 */
package com.bravebex.notifications.interactor

import com.bravebex.api.model.Notification
import com.bravebex.api.network.PortbyApi
import com.bravebex.notifications.NotificationsScreenInitialData
import com.bravebex.repository.impl.NotificationsRepository
import com.bravebex.utils.kotlin.transaction
import io.realm.Realm
import javax.inject.Inject

class NotificationsInteractor @Inject constructor(
    private val initialData: NotificationsScreenInitialData,
    private val portbyApi: PortbyApi,
    private val repository: NotificationsRepository
) {

    /**
     * The when selects the repository query for the source, and toObservable applies to whichever
     * branch ran.
     */
    fun latestFromCache() = when (initialData) {
        is NotificationsScreenInitialData.Follows -> repository.latestFollows()
        is NotificationsScreenInitialData.User -> repository.latestUsers()
    }
            .toObservable()

    // Loading the first page replaces the cached notifications of that source
    fun updateNotifications(offset: Int = 0, limit: Int = 10) = when (initialData) {
        is NotificationsScreenInitialData.Follows -> portbyApi
                .notificationsFollows(offset, limit)
                .flatMapCompletable { items ->
                    val needToClear = offset == 0
                    // The Realm is opened on the thread that runs this callback, which is the one
                    // delivering the API response.
                    val realm = Realm.getDefaultInstance()
                    realm.transaction {
                        // With offset 0, the delete and the insert run in one transaction, so the
                        // cached follows rows are swapped for the new page. With offset 10,
                        // nothing is deleted and the page is merged in.
                        if (needToClear) {
                            realm.where(Notification::class.java)
                                .equalTo("sourceFollows", true)
                                .findAll()
                                .deleteAllFromRealm()
                        }
                        // copyToRealmOrUpdate updates rows whose primary key already exists, so
                        // overlapping pages do not create duplicates.
                        realm.copyToRealmOrUpdate(items)
                    }
                }
                .andThen(repository.latestFollows())
        is NotificationsScreenInitialData.User -> portbyApi
                .notificationsUser(offset, limit)
                .flatMapCompletable { items ->
                    val needToClear = offset == 0
                    val realm = Realm.getDefaultInstance()
                    // Same steps as the follows branch, but the clear removes rows flagged
                    // sourceUser.
                    realm.transaction {
                        if (needToClear) {
                            realm.where(Notification::class.java)
                                .equalTo("sourceUser", true)
                                .findAll()
                                .deleteAllFromRealm()
                        }
                        realm.copyToRealmOrUpdate(items)
                    }
                }
                .andThen(repository.latestUsers())
    }
            .toObservable()

    private companion object
}
