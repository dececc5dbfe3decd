/*
 * PodInfoFragment shows one info screen chosen by its serialized argument: a PrepUser opens a
 * teacher view, an Int code opens a list, a department view or a web page, and any other object
 * opens a department view. content runs on the main dispatcher after inflation. Lists go through
 * initRecycler, whose click handler calls transaction, which either shows a building photo or
 * stacks a new instance of this fragment on container_info. Opening a nested screen or a photo
 * pushes an entry onto MainActivity.stackPager, and OnBack or the photo's dismiss listener removes
 * the last one, so pushes and pops must stay paired.
 */
package com.dev.proguap.Fragments.infoFragment.PodInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.Adapters.AdapterSearchInfo
import com.dev.proguap.Fragments.infoFragment.PodInfo.repository.raspr_exams.WebViewExams
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.PrepsObj.PrepUser
import com.dev.proguap.obj.Pulpits.Pulpit
import com.google.android.material.card.MaterialCardView
import com.telbera.comparedelivery.data.analytics.AnalyticsSender
import com.stfalcon.imageviewer.StfalconImageViewer
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PodInfoFragment : Fragment(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    companion object {
        fun newInstance(data: Any): PodInfoFragment {
            val instance = PodInfoFragment()
            val bundle = Bundle()
            // The cast throws ClassCastException if data is not Serializable, so callers must pass
            // a Serializable object or an Int.
            bundle.putSerializable("data", data as Serializable)
            instance.arguments = bundle
            return instance
        }
    }

    private val LENSA = "Корпус на Ленсовета 14"
    private val GASTELLO = "Корпус на Гастелло 15"
    private val url_Sputnik = "http://sputnik.guap.ru/nav/"

    private var recyclerList: RecyclerView? = null
    private var adapterSearchInfo: AdapterSearchInfo? = null

    private val analyticsSender: AnalyticsSender by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_pod_info, container, false)
        // Dispatchers.Main posts the block rather than running it inline, so content fills the
        // views after root has been returned.
        launch {
            content(root)
        }
        return root
    }

    fun OnBack() {
        // If the activity is not a MainActivity or stackPager is null, this returns without
        // popping the back stack; with size 3 it removes index 2.
        val size = (activity as? MainActivity)?.stackPager?.size ?: return
        (activity as? MainActivity)?.stackPager?.removeAt(size - 1)
        parentFragmentManager.popBackStack()
    }

    private fun content(v: View) {
        v.findViewById<View>(R.id.back).setOnClickListener {
            OnBack()
        }
        // Both the arguments and the "data" entry must be present, as newInstance sets them, or
        // these assertions throw.
        val info = arguments!!.getSerializable("data")!!
        // This is an exact class match, so a subclass of PrepUser falls through to the final else
        // branch.
        if (info.javaClass == PrepUser::class.java) {
            val user = info as PrepUser
            PrepodView(v, user)
        } else if (info is Int) {
            val objects = mutableListOf<Any>()
            val utils = Utils(v.context)
            // Only codes 0 to 10 are handled; any other Int leaves the inflated layout unfilled.
            when (info) {
                0 -> {
                    objects.add(GASTELLO)
                    objects.add(LENSA)
                    initRecycler(v, objects)
                }
                1 -> {
                    objects.addAll(utils.LoadPrepsUser())
                    initRecycler(v, objects)
                }
                2 -> {
                    objects.addAll(utils.loadFacultets())
                    initRecycler(v, objects)
                }
                3 -> {
                    objects.addAll(utils.loadPulpits())
                    initRecycler(v, objects)
                }
                4 -> {
                    // Codes 4 to 7 pick fixed positions, for example code 4 takes entry 1 of the
                    // first loaded Pulpit, so they depend on the order and length of the loaded
                    // data.
                    val pulpit = utils.loadPulpits()[0] as Pulpit
                    DepartamentView(
                        v,
                        pulpit.pulpits[1],
                        parentFragmentManager
                    )
                }
                5 -> {
                    val pulpit = utils.loadPulpits()[2] as Pulpit
                    DepartamentView(
                        v,
                        pulpit.pulpits[0],
                        parentFragmentManager
                    )
                }
                6 -> {
                    val pulpit = utils.loadPulpits()[3] as Pulpit
                    DepartamentView(
                        v,
                        pulpit.pulpits[5],
                        parentFragmentManager
                    )
                }
                7 -> {
                    val pulpit = utils.loadPulpits()[3] as Pulpit
                    DepartamentView(
                        v,
                        pulpit.pulpits[4],
                        parentFragmentManager
                    )
                }
                8 -> {
                    WebViewMaterialsFragment(v, this)
                }
                9 -> {
                    WebViewMaterialsFragment(v, this)
                }
                10 -> {
                    analyticsSender.send("open_exams_rasp")
                    val settings = utils.loadSettings()
                    WebViewExams(
                        v,
                        if (settings.group == "") settings.prep else settings.group,
                    )
                }
            }
        } else {
            DepartamentView(
                v,
                info,
                parentFragmentManager
            )
        }
    }

    private fun openPhotoViewer(res: Int) {
        (activity as MainActivity).stackPager.add("sheet")
        StfalconImageViewer.Builder<Int>(context, listOf(res)) { view, image ->
            view.setImageResource(image)
        }.withStartPosition(0).withDismissListener {
            (activity as MainActivity).stackPager.removeAt((activity as MainActivity).stackPager.size - 1)
        }.show()
    }

    private fun transaction(obj: Any) {
        // Only the two building names open a photo; any other String is ignored.
        if (obj.javaClass == String::class.java) {
            val name = obj as String
            if (name == LENSA) {
                openPhotoViewer(R.drawable.lensoveta)
            } else if (name == GASTELLO) {
                openPhotoViewer(R.drawable.gastello)
            }
        } else {
            (activity as MainActivity?)?.stackPager?.add("")
            val ft = parentFragmentManager.beginTransaction()
            // add rather than replace keeps this fragment underneath, and addToBackStack lets
            // popBackStack in OnBack return to it.
            ft.add(R.id.container_info, newInstance(obj))
            ft.addToBackStack("info")
            ft.commit()
        }
    }

    private fun initRecycler(v: View, objects: MutableList<Any>) {
        adapterSearchInfo = AdapterSearchInfo(objects)
        // Every row click is routed to transaction with the clicked item.
        adapterSearchInfo?.setOnClickListener { obj ->
            transaction(obj)
        }
        v.findViewById<MaterialCardView>(R.id.blocList).visibility = View.VISIBLE
        v.findViewById<RecyclerView>(R.id.recycler_list).layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.VERTICAL, false)
        v.findViewById<RecyclerView>(R.id.recycler_list).adapter = adapterSearchInfo
    }
}
