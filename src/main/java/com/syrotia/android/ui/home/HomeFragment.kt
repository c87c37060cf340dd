/*
 * Shows the home screen, routes its four buttons to navigation or app actions, and asks for
 * confirmation before exiting on back. onCreate registers the back handler, onCreateView inflates
 * the binding, and onViewCreated attaches one shared listener that branches on which button was
 * pressed. Both the visibility and the behaviour of the More Apps button depend on
 * myApp.configModel.moreApps, which is read again on every resume.
 */
package com.syrotia.android.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.syrotia.android.R
import com.syrotia.android.databinding.FragmentHomeBinding
import com.google.gson.Gson
import com.support.extensions.formatJson
import com.support.extensions.visible
import com.support.fragments.BaseFragment
import com.support.utils.DialogClickListener
import com.support.utils.MoreApps
import kotlin.system.exitProcess

class HomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Because the property is lateinit, reading it before then throws.
     */
    private lateinit var binding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as its lifecycle owner, so it handles back presses only
        // while the fragment is at least started, and it is removed when the fragment is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The ad flag passed to the dialog is false when rectangle or onAppExit is null.
                myApp.showMessageDialogWithAd(
                    requireActivity(),
                    getString(R.string.exit_dialog_title),
                    getString(R.string.exit_dialog_message),
                    getString(R.string.lbl_yes),
                    getString(R.string.lbl_no),
                    myApp.configModel.rectangle?.onAppExit ?: false,
                    object : DialogClickListener {
                        override fun onNegativeClicked() { }
                        // myApp.destroy() and finish() run before exitProcess(0), because
                        // exitProcess ends the process and nothing after it runs.
                        override fun onPositiveClicked() {
                            myApp.destroy()
                            requireActivity().finish()
                            exitProcess(0)
                        }
                    })
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnPlay.setOnClickListener(clickListener)
        binding.btnRateUs.setOnClickListener(clickListener)
        binding.btnGallery.setOnClickListener(clickListener)
        binding.btnMoreApps.setOnClickListener(clickListener)

        //More Apps
        if (myApp.configModel.moreApps?.enabled == true) {
            binding.btnMoreApps.visible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets visibility both ways on each resume, so a config that changed after onViewCreated
        // can hide the button again.
        binding.btnMoreApps.visibility =
            if (myApp.configModel.moreApps?.enabled == true) View.VISIBLE else View.GONE
    }

    /**
     * Built when the fragment is constructed, but it reads binding only when a click arrives,
     * which is after onViewCreated.
     */
    private val clickListener = View.OnClickListener {
        when (it) {
            binding.btnPlay -> findNavController().navigate(
                HomeFragmentDirections.actionHomeFragmentToLevelFragment()
            )
            binding.btnGallery -> findNavController().navigate(
                HomeFragmentDirections.actionHomeFragmentToMyDrawingsFragment()
            )
            binding.btnRateUs -> myApp.rateApp(requireContext())
            binding.btnMoreApps -> {
                // A null moreApps, a null apps list or an empty list all take the else branch.
                // Otherwise the whole moreApps object is serialized with Gson as MoreApps,
                // indented by four spaces, and passed under the key PROMOTIONAL_APPS.
                if (myApp.configModel.moreApps?.apps?.isNotEmpty() == true) {
                    findNavController().navigate(
                        R.id.action_homeFragment_to_moreAppsFragment,
                        bundleOf(
                            "PROMOTIONAL_APPS" to
                                    Gson().toJson(myApp.configModel.moreApps, MoreApps::class.java)
                                        .formatJson(indentSpaces = 4)
                        )
                    )
                } else {
                    myApp.openDeveloperAccountInPlayStore(requireActivity(), "Sample+Developer")
                }
            }
            else -> { }
        }
    }
}
