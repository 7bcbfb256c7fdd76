/*
 * Fetches a page of hashtags for a query from the network, saves it into the Realm cache, and
 * answers with the cached list for that query instead of the raw response. A first page wipes
 * every stored hashtag before saving.
 */
package com.bravebex.search

import com.bravebex.api.model.Hashtag
import com.bravebex.api.network.PortbyApi
import com.bravebex.repository.impl.PostRepository
import com.bravebex.utils.kotlin.transaction
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class SearchHashtagsInteractor(
    private val postRepository: PostRepository,
    private val portbyApi: PortbyApi
) {

    /**
     * The defaults ask for the first ten results; a later page such as offset 10 keeps earlier
     * rows and merges the new ones through copyToRealmOrUpdate.
     */
    fun updateHashtags(data: String, offset: Int = 0, limit: Int = 10): Single<List<Hashtag>> =
        portbyApi.searchTags(data, offset, limit)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { hashtags ->
                // The first page replaces the cached hashtags
                val clear = offset == 0
                val realm = Realm.getDefaultInstance()
                realm.transaction {
                    if (clear) {
                        realm.where(Hashtag::class.java)
                            .findAll()
                            .deleteAllFromRealm()
                    }
                    realm.copyToRealmOrUpdate(hashtags)
                }
            }
            .andThen(latestFromCache(data))

    fun latestFromCache(data: String): Single<List<Hashtag>> =
        postRepository.latestSearchTags(data)
}
