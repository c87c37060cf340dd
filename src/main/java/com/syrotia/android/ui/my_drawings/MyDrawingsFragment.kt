/*
 * Lists the artwork files in the app's artwork directory and shows them in a RecyclerView with a
 * back button. The list of file names is read once in onCreate and passed to the adapter. The same
 * list object is then changed by the delete callback, which deletes the file, removes the name at
 * that position and notifies the adapter. onViewCreated attaches this adapter, which already
 * exists because onCreate runs before the view is created.
 */
package com.syrotia.android.ui.my_drawings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator

import com.syrotia.android.databinding.FragmentMyDrawingsBinding
import com.support.fragments.BaseFragment
import com.utils.Constants
import com.utils.GridSpacingItemDecoration
import com.utils.Log

import java.io.File

class MyDrawingsFragment : BaseFragment()
{
    private lateinit var myArtWorks: MutableList<String>
    private lateinit var myDrawingAdapter: MyDrawingAdapter
    private lateinit var binding: FragmentMyDrawingsBinding


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        val myArtWorksDirectory: File? = Constants.getMyArtworksDirectory(requireContext())

        // list() returns bare file names, or null when the directory is missing or cannot be read,
        // which here becomes an empty list.
        myArtWorks = myArtWorksDirectory?.list()?.toMutableList() ?: mutableListOf()
        Log.d("onCreate: myArtWorks = ${myArtWorks.size}")

        // deletes the artwork file at the given position and removes it from the list
        myDrawingAdapter = MyDrawingAdapter(myArtWorks,
            { position ->
                try
                {
                    // Rebuilds the full path from the directory and the stored name, because the
                    // list holds only names.
                    val file = File("${Constants.getMyArtworksDirectory(requireContext())}${File.separator}${myArtWorks[position]}")
                    Log.d(javaClass.simpleName, file.absolutePath)
                    if (file.exists())
                    {
                        file.delete()
                    }
                    // The entry is removed even when the file was already gone, so the list still
                    // matches what is shown on screen.
                    myArtWorks.removeAt(position)
                    // Only the removed row is animated. A position outside the list throws in
                    // removeAt above and lands in the catch, with nothing changed.
                    this.myDrawingAdapter.notifyItemRemoved(position)
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        binding = FragmentMyDrawingsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        this.binding.apply {
            // btn back
            mydrawingBtnBack.setOnClickListener {
                findNavController().navigateUp()
            }

            // recyclerView
            recyclerView.apply {
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(GridSpacingItemDecoration(3, 0, true))
                adapter = myDrawingAdapter
            }
        }
    }
}
