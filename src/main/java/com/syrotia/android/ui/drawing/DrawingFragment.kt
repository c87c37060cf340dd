/*
 * Lets the user colour a line-art image loaded from the app's assets by drawing on a DrawingPanel
 * that is layered over it, then save, share, reset, undo or redo the result. One Paint object,
 * mPaint, holds the brush colour and width, and it is handed back to the panel after every change.
 * The palette list, the eraser toggle and the thickness slider all change that paint.
 * onViewCreated creates the palette adapter and the panel before initializeDrawingView, because
 * that method immediately pushes the paint into both. The system back key and the back button both
 * lead to the same confirmation dialog.
 */
package com.syrotia.android.ui.drawing

import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.syrotia.android.R
import com.syrotia.android.databinding.FragmentDrawingBinding
import com.support.fragments.BaseFragment
import com.support.utils.DialogClickListener
import com.support.utils.Utils
import com.utils.Constants
import com.utils.DrawingPanel
import com.utils.Log
import java.io.File
import java.util.Calendar

class DrawingFragment : BaseFragment() {

    private val args: DrawingFragmentArgs by navArgs()
    private lateinit var binding: FragmentDrawingBinding
    private lateinit var colorAdapter: ColorAdapter

    /**
     * This starting value is replaced by 40 during view setup, when initializeDrawingView calls
     * setThickness. After that the slider sets it.
     */
    private var currentThickness = 8f
    /**
     * Holds the last palette position picked from the list. The eraser selects position 0 without
     * changing this field, so turning the eraser off can restore the earlier colour.
     */
    private var lastSelectedColorIndex = 0
    /**
     * Set on the first entry into zoom mode. On later entries the intro OK button is clicked
     * automatically, so the intro content stays hidden.
     */
    private var zoomIntroShown = false

    private lateinit var mPaint: Paint
    private lateinit var thicknessClear: Paint
    private lateinit var mDrawingPanel: DrawingPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it catches the system back key
        // only while the fragment is active. It routes back presses to the exit confirmation.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDrawingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setColorListView()
        binding.brushView.setSquareColor(0)

        // Position 1 is the starting colour. It matches the Constants.getColor(1) colour that
        // initializeDrawingView gives mPaint.
        colorAdapter.setSelected(1)
        lastSelectedColorIndex = 1

        // The panel must exist before initializeDrawingView runs, because setThickness there calls
        // updateThickness, which passes the paint to mDrawingPanel.
        mDrawingPanel = DrawingPanel(requireContext())
        binding.drawingPanelLayout.addView(mDrawingPanel)

        initializeDrawingView()

        val selectedDrawing = args.selectedDrawing ?: "1.png"
        val uri = Uri.parse("file:///android_asset/drawings/${selectedDrawing}")

        // The image loads asynchronously, and the bitmap reaches setLayoutParams only when Glide
        // delivers it.
        Glide.with(requireContext())
            .asBitmap()
            .load(uri)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    setLayoutParams(bitmap)
                }
            })

        // In zoom mode the panel is disabled so touches don't draw. On the first entry the intro
        // layout is disabled and its child stays visible until OK is pressed. On later entries,
        // the simulated OK click enables the intro layout and hides the child. Leaving zoom mode
        // makes the child visible again for the next entry.
        binding.zoomToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {//is in zoom mode
                binding.zoomImage.setImageResource(R.drawable.zoom_in)
                binding.zoomIntroLayout.visibility = View.VISIBLE
                mDrawingPanel.isEnabled = false
                if (zoomIntroShown) {
                    binding.btnIntroOk.performClick()
                } else {
                    zoomIntroShown = true
                    binding.zoomIntroLayout.isEnabled = false
                }
            } else {    //is in zoom out mode
                binding.zoomImage.setImageResource(R.drawable.zoom_out)
                binding.zoomIntroLayout.visibility = View.GONE
                binding.zoomIntroLayout.isEnabled = true
                binding.zoomChildLayout.visibility = View.VISIBLE
                mDrawingPanel.isEnabled = true
            }
        }

        //---- onClick events
        binding.btnBack.setOnClickListener(clickListener)
        binding.btnDelete.setOnClickListener(clickListener)
        binding.btnUndo.setOnClickListener(clickListener)
        binding.btnRedo.setOnClickListener(clickListener)
        binding.btnCamera.setOnClickListener(clickListener)
        binding.btnShare.setOnClickListener(clickListener)
        binding.btnIntroOk.setOnClickListener(clickListener)
    }

    private fun initializeDrawingView() {
        //initialize the paint
        mPaint = Paint().apply {
            // Colour index 1 matches the palette position selected in onViewCreated. The brush
            // preview is kept in step with it.
            color = Constants.getColor(1)
            binding.brushView.setColor(Constants.getColor(1))
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
        }

        thicknessClear = Paint().apply {
            color = ContextCompat.getColor(requireContext(), R.color.white)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        // This sets the width to 40 and, through updateThickness, gives the finished paint to the
        // panel for the first time.
        setThickness(40f)

        // The eraser paints with palette colour 0 and leaves lastSelectedColorIndex alone, so
        // unchecking it restores the previous colour. updateThickness resends mPaint so the panel
        // picks up the new colour.
        binding.eraser.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                colorAdapter.setSelected(0)
                mPaint.color = Constants.getColor(0)
                binding.brushView.setColor(Constants.getColor(0))
            } else {
                colorAdapter.setSelected(lastSelectedColorIndex)
                mPaint.color = Constants.getColor(lastSelectedColorIndex)
                binding.brushView.setColor(Constants.getColor(lastSelectedColorIndex))
            }
            colorAdapter.notifyDataSetChanged()
            updateThickness()
        }

        binding.thicknessSlider.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is used directly as the stroke width. For example, progress 30 gives
                // width 30 and a preview radius of 15. Progress 0 gives width 0, which Paint draws
                // as a hairline.
                setThickness(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun setColorListView() {

        colorAdapter = ColorAdapter(requireActivity())
        binding.horizontalListView.adapter = colorAdapter
        colorAdapter.setSelected(1)
        lastSelectedColorIndex = 1

        colorAdapter.notifyDataSetChanged()

        binding.horizontalListView.setOnItemClickListener { _, _, position, _ ->
            binding.eraser.isChecked = false
            colorAdapter.setSelected(position)
            colorAdapter.notifyDataSetChanged()
            lastSelectedColorIndex = position
            mPaint.color = Constants.getColor(position)
            binding.brushView.setColor(Constants.getColor(position))
            updateThickness()
        }
    }

    /**
     * Each branch reads binding when a click happens, so building this listener before
     * onCreateView is harmless.
     */
    private val clickListener = View.OnClickListener {
        Constants.clickAnimation(it)
        when (it) {
            binding.btnIntroOk -> {
                binding.zoomIntroLayout.isEnabled = true
                binding.zoomChildLayout.visibility = View.GONE
            }
            binding.btnCamera -> {
                // The zoom is reset before capture, so the bitmap shows the whole, unscaled
                // sketch.
                binding.sketchContainer.resetScale()
                val bitmap = Utils.getBitmapFromView(binding.sketchContainer)
                Utils.saveBitmapToGallery(requireActivity(), bitmap) { result ->
                    if (result) {
                        // A copy is also written as a PNG in the artworks directory, named by the
                        // current time in milliseconds. This happens only after the gallery save
                        // reports success. The quality value 100 has no effect for lossless PNG.
                        val filename =
                            Constants.getMyArtworksDirectory(requireContext())?.absolutePath + File.separator + Calendar.getInstance().timeInMillis + ".png"
                        Utils.saveBitmapAtLocation(bitmap, Bitmap.CompressFormat.PNG, 100, File(filename))
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.saved_to_gallery_message)
                            .setPositiveButton(R.string.lbl_ok, null)
                            .show()
                    }
                }
            }
            binding.btnShare -> {
                binding.sketchContainer.resetScale()
                val bitmap = Utils.getBitmapFromView(binding.sketchContainer)
                Utils.shareBitmap(
                    requireContext(),
                    bitmap,
                    getString(com.support.library.R.string.message_to_share),
                    getString(R.string.intent_message)
                )
            }
            binding.btnDelete -> {
                // The scale resets as soon as the button is pressed, even if the user then
                // cancels. The drawing is cleared only after confirmation.
                binding.sketchContainer.resetScale()
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.reset_dialog_title)
                    .setMessage(R.string.reset_dialog_message)
                    .setPositiveButton(R.string.reset_dialog_positive) { dialog, _ ->
                        dialog.dismiss()
                        mDrawingPanel.reset()
                    }
                    .setNegativeButton(R.string.lbl_no) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
            }
            binding.btnBack -> navigateBack()
            binding.btnUndo -> mDrawingPanel.undo()
            binding.btnRedo -> mDrawingPanel.redo()
        }
    }

    private fun setLayoutParams(bitmap: Bitmap) {
        // This only sets the loaded bitmap as the image under the panel. Posting to
        // sketchContainer runs it from that view's message queue.
        binding.sketchContainer.post {
            binding.drawingImageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Set the current paint pen thickness
     *
     * @param thickness in float
     */
    fun setThickness(thickness: Float) {
        Log.d("setThickness() called with: thickness = $thickness")
        // The width is stored so that later colour changes, which also call updateThickness, keep
        // it.
        currentThickness = thickness
        updateThickness()
    }

    private fun updateThickness() {
        // The preview shows a radius, which is half the width using integer division. For example,
        // width 25 gives radius 12.
        binding.brushView.setRadius(currentThickness.toInt() / 2)
        mPaint.strokeWidth = currentThickness
        // The same Paint instance is passed again after each colour or width change.
        mDrawingPanel.changePaint(mPaint)
    }

    private fun navigateBack() {
        // The ad flag defaults to false when the rectangle config is missing. Confirming posts an
        // empty result under "drawingScreen" for listeners in the previous screen and then
        // navigates up. Choosing No leaves the user on this screen.
        getMyApp().showMessageDialogWithAd(
            requireActivity(),
            getString(R.string.drawing_exit_dialog_title),
            getString(R.string.drawing_exit_dialog_message),
            getString(R.string.lbl_yes),
            getString(R.string.lbl_no),
            getMyApp().configModel.rectangle?.onDrawingExit ?: false,
            object : DialogClickListener {
                override fun onPositiveClicked() {
                    setFragmentResult("drawingScreen", bundleOf())
                    findNavController().navigateUp()
                }

                override fun onNegativeClicked() {

                }
            })
    }
}
