/*
 * Turns feed post objects from JSON into Post records, finds a preview image URL in their
 * attachments, and passes posts between Android components as a Parcelable. parceList takes a raw
 * JSON array string and calls parce on each element. It then sets photo_pic from getImage, which
 * walks the attachments through getPhotoAtach until one gives a non-empty URL. Attachments are
 * kept as JSON text in atachments and parsed again on demand by getAttachments. writeToParcel and
 * the Parcel constructor are positional, so both must list the fields in the same order.
 */
package com.dev.proguap.obj.News

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

data class Post(
    var atachments: String? = null,
    var date: Long? = null,
    var from_id: Int? = null,
    var id: Int? = null,
    var likes: Int? = null,
    var owner_id: Int? = null,
    var post_type: String? = null,
    var reposts: Int? = null,
    var text: String? = null,
    var views: Int? = null,
    var name: String? = null,
    var is_pinned: Boolean = false,
    var photo_pic: String = "",
    var comments: Int? = null): Serializable, Parcelable,CoroutineScope {
    /**
     * A coroutine launched in this scope runs on the IO dispatcher, and since the context holds no
     * Job, nothing cancels it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Reads fields in the exact order writeToParcel writes them, and the string template turns a
     * null photo_pic read into the text "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(String::class.java.classLoader) as? String,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        "${parcel.readString()}",
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    companion object{
        // owner_id, text, date, from_id, id, post_type and the likes, reposts and comments counts
        // are read outside any try, so if one is missing a JSONException leaves parce. Absent
        // optional fields stay null.
        fun parce(obj:JSONObject):Post{
            val post=Post()
            post.owner_id=obj.getInt("owner_id")
            // Attachments and views share one try, so a post without attachments also gets no
            // views, even when views is present.
            try {
                post.atachments=obj.getJSONArray("attachments").toString()
                post.views=obj.getJSONObject("views").getInt("count")
            }catch (e:Exception){}
            try {
                // Only the value 1 marks a post as pinned; an absent key or any other number
                // leaves the default false.
                val check =obj.getInt("is_pinned")
                if (check==1){
                    post.is_pinned=true
                }
            }catch (e:Exception){

            }
            post.text=obj.getString("text")
            post.date=obj.getLong("date")
            post.from_id=obj.getInt("from_id")
            post.id=obj.getInt("id")
            post.likes=obj.getJSONObject("likes").getInt("count")
            post.post_type=obj.getString("post_type")
            post.reposts=obj.getJSONObject("reposts").getInt("count")
            post.comments=obj.getJSONObject("comments").getInt("count")
            try {
                post.name=obj.getString("name")
            }catch (e:Exception){}
            // For a repost, the first copy_history entry fills text, attachments and views only
            // where the post's own value is empty or null. These steps share one try, so if the
            // original has no text field, its attachments and views are not copied either.
            try {
                val copy=obj.getJSONArray("copy_history").getJSONObject(0)
                if (post.text=="")
                {
                    post.text=copy.getString("text")

                }
                if (post.atachments==null)
                {
                    post.atachments=copy.getJSONArray("attachments").toString()
                }
                if (post.views==null)
                {
                    post.views=copy.getJSONObject("views").getInt("count")
                }
            }catch (e:Exception){
            }
            return post

        }
        // Parsing runs on the IO dispatcher; the result, or the error of a json that is no array, is
        // handed back through the continuation
        suspend fun parceList(json:String,all:Boolean=false):MutableList<Post>{
            val list=ArrayList<Post>()
            return suspendCoroutine { ret ->
                GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> ret.resumeWithException(e) }) {
                    val jArray=JSONArray(json)
                    async(Dispatchers.IO) {
                        // Each element is parsed on its own, and a failing one is dropped by the
                        // catch below, so one malformed post does not lose the rest of the list.
                        for (i in 0 until jArray.length()){
                            try {
                                val jsonObject=jArray.getJSONObject(i)
                                val post =parce(jsonObject)
                                var check=getImage(post.getAttachments())
                                if (check!=null)
                                {
                                    post.photo_pic=check
                                }
                                // && binds tighter than ||, so with all=false a post is kept only
                                // when it has attachments and non-empty text, while all=true keeps
                                // every post that parsed.
                                if (post.atachments!=null&&post.text!=""||all)
                                {
                                    list.add(post)
                                }

                            }catch (e: Exception){
                            }
                        }

                    }.await()
                    ret.resume(list.toMutableList())
                }
            }
        }
        // Returns null for a null array. Otherwise it returns the first non-empty link, or the
        // last result ("" when no attachment gave an image). An empty array also yields null.
        public fun getImage(atachments: JSONArray?):String?{
            if (atachments==null) return null
            var link:String?=null
            try {
                for (i in 0 until atachments.length()){
                    val temprary =atachments.getJSONObject(i)
                    link=getPhotoAtach(temprary)
                    if (link!="") return link
                }

            }catch (e: Exception){
            }
            return link
        }
        // The "type" key is read outside the try, so an item without it throws to the caller,
        // while any other failure below leaves "" as the result.
        public fun getPhotoAtach(item:JSONObject, full:Boolean=false):String{
            var link:String=""
            val type=item.getString("type")
            try {
                when(type){
                    "link"->{
                        val st=item.getJSONObject("link").getJSONObject("photo").getJSONArray("sizes")
                        link=st.getJSONObject(st.length()-1).getString("url")
                    }
                    "photo"->{
                        // Counts from the end of sizes: for 10 sizes this picks index 8, or index
                        // 7 with full; for 5 sizes it picks index 4 either way.
                        var count:Int=2
                        val st=item.getJSONObject("photo").getJSONArray("sizes")
                        if (st.length()<8) count=1
                        if (full)
                        {
                            count = if (st.length()==10) 3 else 1
                        }
                        link=st.getJSONObject(st.length()-count).getString("url")
                    }
                    "album"->{
                        val st=item.getJSONObject("album").getJSONObject("thumb").getJSONArray("sizes")
                        link=st.getJSONObject(st.length()-1).getString("url")
                    }
                    "poll"->{
                        val st=item.getJSONObject("poll").getJSONObject("photo").getJSONArray("images")
                        link=st.getJSONObject(st.length()-1).getString("url")
                    }
                    "doc"->{
                        // Document previews keep the URL under "src". With 9 sizes count becomes 3
                        // and index 6 is taken. With full and only 2 sizes the index is -1, which
                        // throws and leaves "".
                        val st=item.getJSONObject("doc").getJSONObject("preview").getJSONObject("photo").getJSONArray("sizes")
                        var count=1
                        if (st.length()>=8) count=3
                        if (full)
                        {
                            count=3
                        }
                        link=st.getJSONObject(st.length()-count).getString("src")
                    }
                    "video"->{
                        // photo_800 is returned directly when present; otherwise the last entry of
                        // the image array is used.
                        try {
                            val st=item.getJSONObject("video").getString("photo_800")
                            return st
                        }catch (e:Exception){
                            val st=item.getJSONObject("video").getJSONArray("image")
                            link=st.getJSONObject(st.length()-1).getString("url")
                        }
                    }
                }
            }catch (e:Exception){
            }
            return link
        }
        // Collects bracketed mentions such as "[id1|A]" or "[club2|B]", where the display part
        // cannot contain '['. A count of 0 means no limit; count=1 on "[id1|A] [club2|B]" returns
        // only the first match.
        public fun getAllLinks(text:String?,count:Int=0):List<MatchResult>{
            val list=ArrayList<MatchResult>()
            if (text!=null) {
                val pattern = "(\\[(id|club|https)\\S+\\|[^\\[]*\\])".toRegex()
                for (matchResult in pattern.findAll(text)) {
                    list.add(matchResult)
                    if (count!=0){
                        if (count==list.size) break
                    }
                }
            }
            return list
        }
        // @JvmField makes CREATOR a static field, the form in which Android looks it up when
        // unparceling.
        @JvmField
        var CREATOR: Parcelable.Creator<Post> = object :Parcelable.Creator<Post>{
            override fun createFromParcel(parcel: Parcel): Post {
                return Post(parcel)
            }
            override fun newArray(size: Int): Array<Post?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns null whenever the JSONArray constructor throws, for example when atachments is null
     * or is not JSON array text.
     */
    fun getAttachments():JSONArray?{
        try {
            return JSONArray(atachments)
        }catch (e:Exception){
        }
        return null
    }
    var CREATOR: Parcelable.Creator<Post> = object :Parcelable.Creator<Post>{
        override fun createFromParcel(parcel: Parcel): Post {
            return Post(parcel)
        }
        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nullable numbers and the Boolean go through writeValue so that a null survives the round
     * trip and comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(atachments)
        parcel.writeValue(date)
        parcel.writeValue(from_id)
        parcel.writeValue(id)
        parcel.writeValue(likes)
        parcel.writeValue(owner_id)
        parcel.writeString(post_type)
        parcel.writeValue(reposts)
        parcel.writeString(text)
        parcel.writeValue(views)
        parcel.writeString(name)
        parcel.writeValue(is_pinned)
        parcel.writeString(photo_pic)
        parcel.writeValue(comments)

    }

    /**
     * 0 says the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
