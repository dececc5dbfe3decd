/*
 * Builds an EventObject from a Post by reading its text line by line for "Key: value" pairs. Each
 * recognised key fills one field, and fields whose key never appears stay null. The image comes
 * from the post's attachments. EventViewHolder then displays these fields.
 */
package com.dev.proguap.Adapters.viewHolders

import com.dev.proguap.obj.News.Post

class EventObject {
    var name: String? = null
    var time: String? = null
    var place: String? = null
    var picker: String? = null
    var link: String? = null
    var image: String? = null

    companion object {
        /**
         * Requires post.text to be non-null. When a key appears twice, the later line wins.
         */
        fun parceEvent(post: Post): EventObject {
            val eventObject = EventObject()
            val text = post.text
            val split = text!!.split("\n")
            for (s in split) {
                // Only "Key: value" lines are read; a line without a colon is plain text.
                if (!s.contains(":")) continue
                // Keys are tested in this order, so a line containing two keys fills only the
                // first one matched.
                if (s.contains("Название")) {
                    // The name is the text after the first colon, colons included. It is not
                    // trimmed here.
                    eventObject.name = s.split(":", limit = 2)[1]
                } else if (s.contains("Время")) {
                    // limit = 2 keeps later colons in the value, so a time such as "Время: 10:30"
                    // keeps "10:30".
                    eventObject.time = s.split(":", limit = 2, ignoreCase = true)[1].trim()
                } else if (s.contains("Место")) {
                    eventObject.place = s.split(":", limit = 2)[1].trim()
                } else if (s.contains("Метка")) {
                    eventObject.picker = s.split(":", limit = 2)[1].trim()
                } else if (s.contains("Ссылка")) {
                    var link = s.split(":", limit = 2)[1].trim().replace("\t", "")
                    if (!link.contains("http")) {
                        link = "http://$link"
                    }
                    eventObject.link = link
                }
            }
            eventObject.image = Post.getImage(post.getAttachments())
            return eventObject
        }
    }
}
