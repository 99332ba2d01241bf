/*
 * Shows a list of images in a RecyclerView, starting from one image path passed in the arguments.
 * When the fragment is created, Glide turns that path into a file on a short-lived background
 * executor, and ImageMessageHandler then adds it on the main looper. Taps on rows go to
 * ItemChildClickListener, which calls back into checkPermissions, editImage or removeImage. Edited
 * images come back through onActivityResult, matched by row position. EventBus delivers TextHolder
 * events that insert entries, and the not-get-data label posts a MarkerBean. The static context
 * set in onAttach is used by the background task and by toasts.
 */
package app.photosearch.print

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ServerUrls
import app.model.MarkerBean
import app.model.TextHolder
import app.photosearch.adapter.SaveImageAdapter
import app.photosearch.upload.CameraUtils
import app.photosearch.upload.PermissionUtils
import app.res.string.LayoutRes
import app.res.string.ResourceIds
import app.res.string.StringIds
import com.bumptech.glide.Glide
import com.callalio.hzhomewok.basemodule.BaseApplication
import com.callalio.hzhomewok.basemodule.prefs.ToastUtil
import com.callalio.hzhomework.photosearch.activity.CameraActivity
import com.callalio.hzhomework.photosearch.activity.ImgEditActivity
import com.callalio.hzhomework.photosearch.bean.SaveImageBean
import de.greenrobot.event.EventBus
import java.io.File
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class OriginalImageFragment : Fragment(), View.OnClickListener {
    private var recyclerView: RecyclerView? = null
    private var showNotGetData = false
    /**
     * The adapter below holds this same list, so each change must be followed by
     * notifyDataSetChanged to show up.
     */
    internal val images: MutableList<SaveImageBean> = ArrayList()
    internal val adapter = SaveImageAdapter(this.images)
    /**
     * onActivityResult checks this code, so only results from editImage change the list.
     */
    private val imageEditRequestCode = 2
    /**
     * It is tied to the main looper, so entries found by the loader thread are added on the UI
     * thread.
     */
    private val handler = ImageMessageHandler(this, Looper.getMainLooper())

    /**
     * If there is no camera, it shows a toast and stops. When requestPermissions returns true the
     * camera opens now; otherwise onRequestPermissionsResult opens it later for request code 1.
     */
    internal fun checkPermissions() {
        if (!CameraUtils.isCameraAvailable(BaseApplication.getContext())) {
            ToastUtil.showToast(BaseApplication.getContext(),
                    getString(StringIds.photosearch_check_camera_error))
            return
        }
        if (PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1)
        ) {
            openCamera()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun findViewsAndSetListener(view: View) {
        recyclerView = view.findViewById<RecyclerView>(ResourceIds.rv_knowledge_point)
        adapter.setOnItemChildClickListener(ItemChildClickListener(this))
        recyclerView?.adapter = adapter
        val manager = LinearLayoutManager(this.context)
        recyclerView?.layoutManager = manager
        val notGetDataView = view.findViewById<View>(ResourceIds.tv_not_get_data) as TextView
        // Visibility comes from showNotGetData, which loadArguments sets during onCreate, and
        // onCreate runs before onCreateView.
        notGetDataView.visibility = if (showNotGetData) View.VISIBLE else View.GONE
        notGetDataView.setOnClickListener(this)
    }

    private fun loadArguments() {
        val imagePath = arguments?.getString("IMAGE_PATH")
        // Unlike the path read above, this read needs arguments to be set, which newInstance does.
        showNotGetData = arguments!!.getBoolean("SHOW_NOT_GET_DATA")
        loadImage(imagePath)
    }

    private fun openCamera() {
        val cameraIntent = Intent(this.context, CameraActivity::class.java)
        cameraIntent.putExtra("FROM_WHERE", 2)
        // The camera is started without a request code, so nothing from it comes back through
        // onActivityResult.
        startActivity(cameraIntent)
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and removals.
     */
    fun getImageList(): List<SaveImageBean> {
        return images
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imageEditRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Falls back to row 0 if the extra is missing. The row must still exist, because the
            // index is used directly.
            val position = data.getIntExtra("IMAGE_POSITION", 0)
            val imagePath = data.getStringExtra("IMAGE_PATH")
            images[position].path = imagePath
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored statically so ImageLoadTask, which holds no fragment, can reach a context. The
        // application context is stored, not the activity.
        currentContext = context.applicationContext
    }

    override fun onClick(v: View?) {
        if (v!!.id == ResourceIds.tv_not_get_data) {
            // The MarkerBean goes to whichever EventBus subscribers handle that type.
            EventBus.getDefault().post(MarkerBean())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering lets onEvent(TextHolder) receive posts until onDestroy unregisters.
        EventBus.getDefault().register(this)
        // The arguments image is loaded only when the list is still empty.
        if (images.isEmpty())
            loadArguments()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The layout is inflated with a null parent, so layout params on the layout file's root
        // are not applied.
        val view = inflater.inflate(LayoutRes.photosearch_fragment_original_image, null)

        findViewsAndSetListener(view)
        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onEvent(event: TextHolder) {
        val markerBean = SaveImageBean(event.text, 1)
        // Inserts before the last entry so the add-image row added by ImageMessageHandler stays at
        // the end; if the list is still empty, the entry goes in at index 0.
        images.add((images.size - 1).coerceAtLeast(0), markerBean)
        adapter.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches checkPermissions. The camera opens only if
        // PermissionUtils.allGranted accepts the results.
        if (PermissionUtils.allGranted(grantResults) && requestCode == 1) {
            openCamera()
        }
    }

    private fun loadImage(imagePath: String?) {
        // A new pool is made on each call, with core size 1, maximum 2 and a queue of 2. The one
        // task runs on a single thread, and shutdown lets it finish while refusing new work.
        val executor = ThreadPoolExecutor(1, 2, 100L, TimeUnit.SECONDS,
                ArrayBlockingQueue(2), SimpleThreadFactory)
        executor.execute(ImageLoadTask(imagePath, this.handler))
        executor.shutdown()
    }

    internal fun removeImage(position: Int) {
        // The position comes straight from the adapter's click, and the whole list is then
        // refreshed rather than one item.
        images.removeAt(position)
        adapter.notifyDataSetChanged()
        ToastUtil.showToast(currentContext, getString(StringIds.photosearch_remove_image_success))
    }

    internal fun editImage(position: Int) {
        val image = images[position]
        val tempDir = ServerUrls.FileDirs.getTempDir(this.context)
        // A random UUID name gives each edit its own .jpg in the temp directory, so earlier saves
        // are not overwritten.
        val saveImagePath = File(tempDir, UUID.randomUUID().toString() + ".jpg")
        val savePath = saveImagePath.absolutePath
        val intent = Intent(this.context, ImgEditActivity::class.java)
        intent.apply {
            putExtra("FROM_WHERE", 2)
            // image.path is parsed as a Uri; a plain file path such as /dir/a.jpg becomes a Uri
            // with no scheme.
            putExtra("IMAGE_URI", Uri.parse(image.path))
            putExtra("IMAGE_SAVE_PATH", savePath)
            // The position goes to the editor and comes back, so onActivityResult knows which row
            // to update.
            putExtra("IMAGE_POSITION", position)
        }
        startActivityForResult(intent, imageEditRequestCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class ImageLoadTask(private val imagePath: String?, private val handler: Handler) :
            Runnable {
        override fun run() {
            val image = try {
                // Blocks this worker thread until Glide has the file. A null context fails the !!
                // check and, like any load error, is caught below.
                Glide.with(getAppContext()!!).asFile().load(imagePath).submit().get()
            } catch (e: Exception) {
                // When it fails, no message is sent, so no entries are added to the list.
                return
            }
            val objectPath = image.path
            // Message.obtain takes a message from the pool, and only obj is set, which is what
            // ImageMessageHandler reads.
            val message = Message.obtain()
            message.obj = objectPath
            handler.sendMessage(message)
        }
    }

    companion object {
        /**
         * It is null until some instance runs onAttach, and each attach overwrites it.
         */
        private var currentContext: Context? = null

        @JvmStatic
        fun newInstance(imagePath: String, showNotGetData: Boolean): OriginalImageFragment {
            val bundle = Bundle()
            bundle.putString("IMAGE_PATH", imagePath)
            bundle.putBoolean("SHOW_NOT_GET_DATA", showNotGetData)
            val fragment = OriginalImageFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun getAppContext(): Context? {
            return currentContext
        }
    }
}
