/*
 * Shows the drawings from the assets "drawings" folder in a grid, and opens the drawing screen
 * with the chosen file name. The asset list and the adapter are built in onCreate, before any view
 * exists. This lets the adapter outlive view recreation, and onViewCreated only attaches it to the
 * RecyclerView. An interstitial load can start at three points: fragment creation, an item tap, or
 * the arrival of the "drawingScreen" result. Each point is gated by its own config flag.
 */
package com.syrotia.android.ui.level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import com.syrotia.android.databinding.FragmentLevelBinding
import com.support.fragments.BaseFragment
import com.utils.GridSpacingItemDecoration
import java.io.IOException

class LevelFragment : BaseFragment() {

    private lateinit var binding: FragmentLevelBinding
    private var drawings: List<String> = listOf()
    private lateinit var adapter: DrawingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // assets.list returns names relative to the folder, which is the form DrawingAdapter
            // expects; a null result or an IOException leaves the list empty, so the grid is
            // empty.
            drawings = requireContext().assets.list("drawings")?.toList()?: listOf()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        adapter = DrawingAdapter(drawings) { position ->
            val action = LevelFragmentDirections.actionLevelFragmentToDrawingFragment(drawings[position])
            findNavController().navigate(action)

            myApp.configModel.interstitial?.let {
                // Comparing with == true means a null flag counts as off.
                if(it.onLevelItemClick == true) {
                    myApp.loadInterstitial(requireActivity())
                }
            }
        }

        // Only the arrival of the result matters here; its key and Bundle are ignored.
        setFragmentResultListener("drawingScreen") { _, _->
            myApp.configModel.interstitial?.let {
                if(it.onResumeLevel == true) {
                    myApp.loadInterstitial(requireActivity())
                }
            }
        }

        myApp.configModel.interstitial?.let {
            if(it.onLoadLevel == true) {
                myApp.loadInterstitial(requireActivity())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLevelBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.rvDrawings.itemAnimator = DefaultItemAnimator()
        binding.rvDrawings.addItemDecoration(GridSpacingItemDecoration(3, 0, true))
        binding.rvDrawings.adapter = adapter
    }
}
