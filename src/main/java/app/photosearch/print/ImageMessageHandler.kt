/*
 * Takes each file path sent by the fragment's background image load and, on the looper it is
 * given, adds it and one more entry to the fragment's list, then refreshes the list.
 */
package app.photosearch.print

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.callalio.hzhomework.photosearch.bean.SaveImageBean

class ImageMessageHandler internal constructor(private val fragment: OriginalImageFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(inputMessage: Message) {
        val savePath = inputMessage.obj as String
        val image = SaveImageBean(savePath, 0)
        fragment.images.add(image)
        val addImage = SaveImageBean(1)
        fragment.images.add(addImage)
        fragment.adapter.notifyDataSetChanged()
    }
}
