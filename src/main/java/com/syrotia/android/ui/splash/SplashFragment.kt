package com.syrotia.android.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback

import com.syrotia.android.databinding.FragmentSplashBinding
import com.support.fragments.BaseFragment

class SplashFragment : BaseFragment()
{
    private lateinit var binding: FragmentSplashBinding

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The callback is enabled and tied to this fragment's lifecycle, so back presses are
        // swallowed only while the splash is active. It is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed()
            {
                // back press is ignored on the splash screen
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        binding = FragmentSplashBinding.inflate(inflater)
        return binding.root
    }
}
