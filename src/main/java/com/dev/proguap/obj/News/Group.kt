/*
 * Turns group JSON into Group objects, each with a name, an id, a photo and a list of posts, and
 * puts a pinned post first. Both parsers run their work in a GlobalScope IO coroutine inside
 * suspendCoroutine, so the caller gets either the result or any exception the handler catches.
 * parceList parses the array elements at the same time and writes the group name onto each post.
 * It also fills in a missing photo from stored text or saves an image for later, then sorts the
 * groups back into array order by name.
 */
package com.dev.proguap.obj.News

import android.content.Context
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Utils.Utils
import java.io.Serializable
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class Group(
    var name: String? = null,
    var id: Int? = null,
    var photo: String? = null,
    var posts: MutableList<Any>? = null,
) : Serializable {
    companion object {
        suspend fun parce(json: String): Group = suspendCoroutine { ret ->
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> ret.resumeWithException(e) }) {
                val obj = JSONObject(json)
                val group = Group()
                group.posts = arrayListOf()
                val posts_local = Post.parceList(obj.getJSONArray("posts").toString(), false)
                // If the posts array is empty, posts_local[0] throws, the catch swallows it and
                // posts stays empty; only the first post is checked for is_pinned.
                try {
                    if (posts_local[0].is_pinned) {
                        group.posts?.add(posts_local[0])
                        posts_local.removeAt(0)
                    }
                } catch (e: Exception) {}
                for (post in posts_local) {
                    group.posts?.add(post)
                }
                // A missing "name", "id" or "posts" key throws a JSONException, which reaches the
                // handler and fails the suspended call; "photo" alone is optional.
                group.name = obj.getString("name")
                group.id = obj.getInt("id")
                try {
                    group.photo = obj.getString("photo")
                } catch (e: Exception) {
                }

                ret.resume(group)
            }
        }
        suspend fun parceList(json: String, save: Boolean, context: Context, parcePost: Boolean = true): List<Group> = suspendCoroutine { ret ->
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> ret.resumeWithException(e) }) {
                // groups are added from several IO threads at once
                val groups = Collections.synchronizedList(arrayListOf<Group>())
                val json_array = JSONArray(json)
                // await() returns only after every nested async and launch below has finished,
                // including the name stamping and image saving, so groups is complete when the
                // reorder starts.
                async(Dispatchers.IO) {
                    for (i in 0..json_array.length() - 1) {
                        async(Dispatchers.IO) {
                            val obj = json_array.getJSONObject(i)
                            val group = Group()
                            group.name = obj.getString("name")
                            group.posts = arrayListOf()
                            if (parcePost) {
                                val posts_local = Post.parceList(obj.getJSONArray("posts").toString(), false)
                                try {
                                    // find returns the first pinned post only, so for posts A, B
                                    // (pinned), C the list becomes B, A, C.
                                    val pinPost = posts_local.find { it.is_pinned }
                                    if (pinPost != null) {
                                        group.posts?.add(pinPost)
                                        posts_local.remove(pinPost)
                                    }
                                } catch (e: Exception) {}
                                group.posts?.addAll(posts_local)
                            }
                            group.posts?.forEach { item ->
                                launch(Dispatchers.IO) {
                                    try {
                                        // posts can hold single Post objects or lists of Post, and
                                        // each gets the group name; when parcePost is false posts
                                        // is empty and nothing is launched.
                                        if (item.javaClass == Post::class.java) {
                                            (item as Post).name = obj.getString("name")
                                        } else {
                                            (item as List<Post>).forEach { item_ ->
                                                item_.name = obj.getString("name")
                                            }
                                        }
                                    } catch (e: Exception) {}
                                }
                            }
                            // A missing id leaves it null, and then both photo fallbacks below do
                            // nothing because they go through group.id?.let.
                            try {
                                group.id = obj.getInt("id")
                            } catch (e: Exception) {}
                            try {
                                group.photo = obj.getString("photo")
                            } catch (e: Exception) {
                                // Only when "photo" is absent: with save, the result of
                                // vk_getImagePublic is stored under "group<id>/image" (id 5 gives
                                // "group5/image") and photo stays null; without save, photo is
                                // read from "public<id>/photo".
                                if (save) {
                                    launch(Dispatchers.IO) {
                                        group.id?.let {
                                            Utils(context).saveText("group${it}/image", Server(context).vk_getImagePublic(it))
                                        }
                                    }
                                } else {
                                    group.photo = group.id?.let { Utils(context).loadText("public${it}/photo") }
                                }
                            }
                            groups.add(group)
                        }
                    }
                }.await()

                // put the groups back in the order of the JSON array
                val g = mutableListOf<Group>()
                // For each array index, every collected group whose name matches that element is
                // appended. Collected [A, B] for array [B, A] gives [B, A]. A group whose name
                // matches several elements is added once per match.
                for (i in 0..groups.size-1) {
                    for (j in groups) {
                        try {
                            if (j.name == json_array.getJSONObject(i).getString("name")) {
                                g.add(j)
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                // An empty JSON array resumes with an empty list.
                ret.resume(g)
            }
        }
    }
}
