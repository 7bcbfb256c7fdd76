/*
 * Stores a post draft as a JSON string under one key, converting through a shared Gson that writes
 * Uri fields as plain strings. Reads and writes go through the key-value delegate, and writing a
 * null draft removes the key instead of storing anything.
 */
package com.bravebex.api.preferences.value

import android.net.Uri

import com.bravebex.api.model.draft.PostDraft
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import io.denison.typedvalue.KeyValueDelegate
import io.denison.typedvalue.TypedValue

import java.lang.reflect.Type

class PostDraftValue(
    delegate: KeyValueDelegate,
    key: String
) : TypedValue<PostDraft?>(
    delegate = delegate,
    key = key,
    defaultValue = null
) {

    /**
     * A missing key yields null without any JSON parsing.
     */
    override fun get(): PostDraft? = if (delegate.contains(key)) {
        gson.fromJson(delegate.getString(key, ""), PostDraft::class.java)
    } else {
        null
    }

    /**
     * Setting null deletes the key, so a later get returns null instead of parsing stale JSON.
     */
    override fun set(value: PostDraft?) = value?.let { draft -> delegate.putString(key, gson.toJson(draft)) } ?: delegate.remove(key)


    /**
     * Converts Uri fields to and from their string form using toString and Uri.parse.
     */
    private class GsonUriAdapter : JsonSerializer<Uri>, JsonDeserializer<Uri> {

        override fun serialize(
            src: Uri,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonPrimitive = JsonPrimitive(src.toString())

        override fun deserialize(
            src: JsonElement,
            srcType: Type,
            context: JsonDeserializationContext
        ): Uri = Uri.parse(src.asString)
    }

    companion object {
        /**
         * Created once on first use and shared by every instance, with the Uri adapter registered
         * before building.
         */
        val gson: Gson by lazy {
            GsonBuilder().run {
                registerTypeAdapter(Uri::class.java, GsonUriAdapter())
                create()
            }
        }
    }
}
