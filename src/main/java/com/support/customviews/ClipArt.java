/*
 * A sticker view that the user can drag, resize, rotate and delete. It inflates the clipart
 * layout, which holds an image and four handle buttons, and loads the image with Glide. The image
 * drags the sticker by changing its margins, the zoom button resizes it around its centre, the
 * rotate button sets its rotation from the finger angle around the centre, and the close button
 * removes it. All gestures share the base and pivot fields, which each ACTION_DOWN resets before
 * the following moves use them, and the freeze flag disables every gesture. The parent must be a
 * RelativeLayout, because getParent() is cast to one. The remaining methods tint, shadow, fade and
 * reload the image through setImage.
 */
package com.support.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.support.commons.SupportCommon;
import com.support.library.R;

public class ClipArt extends RelativeLayout {
    public LayoutInflater mInflater;
    Button btndel, btnrot, btnscl, imgring;
    ImageView image;
    RelativeLayout layGroup, layBg;
    /**
     * basex and basey mean different things per gesture. In a move they are the finger offset from
     * the margins, in a resize they are the raw down point, and in a rotation they are the down
     * vector from the pivot.
     */
    int basex, basey, basew, baseh, margl, margt, pivx, pivy;
    float startDegree;
    Activity cntx;
    /**
     * size[0] is the first entry from getScreenSizeInPixels. It is the basis of the initial size
     * and the resize limits.
     */
    int size[];
    /**
     * When true, the touch listeners still return true, so events are consumed but ignored, and
     * the close click does nothing.
     */
    boolean freeze = false;
    DoubleTapListener doubleTaplistener;
    Bitmap originalBitmap;
    Bitmap shadowBitmap;
    boolean isShadow;
    String imageUri;
    /**
     * Stored so setImage can reapply it after swapping bitmaps.
     */
    float opacity = 1;

    public ClipArt(Activity cntx, String imageUri) {
        super(cntx);
        this.cntx = cntx;
        SupportCommon commonFun = new SupportCommon(cntx);
        size = commonFun.getScreenSizeInPixels();
        layGroup = this;
        basex = basey = pivx = pivy = 0;

        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);
        // Starts square at a quarter of size[0]; for 1080 that is 270 by 270.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0] / 4, size[0] / 4);
        layGroup.setLayoutParams(params);

        image = findViewById(R.id.stikerimage);
        // The tag holds the current tint colour. setImage reads it back, and the initial 0 gives
        // plain greyscale in setColor.
        image.setTag(0);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        imgring = findViewById(R.id.outring);
        Glide.with(cntx).load(imageUri).into(image);
        View.OnTouchListener move = new View.OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    // Masking drops the pointer-index bits, so a DOWN from any pointer reaches the
                    // first case.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.performClick();
                            btndel.setVisibility(View.VISIBLE);
                            btnrot.setVisibility(View.VISIBLE);
                            btnscl.setVisibility(View.VISIBLE);
                            imgring.setVisibility(View.VISIBLE);
                            // Keeping the finger's offset from the margins stops the sticker from
                            // jumping so that its corner lands under the finger.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();


                            layBg = (RelativeLayout) getParent();

                            // Each axis is checked on its own, and a move out of range keeps the
                            // old margin. The left margin must stay within (-w/2, parentWidth -
                            // w/2), so at most half the sticker leaves the parent. For w 270 in a
                            // 1080 parent, that is (-135, 945).
                            if ((x - basex) > -(layGroup.getWidth() / 2) && (x - basex) < (layBg.getWidth() - layGroup.getWidth() / 2))
                                layoutParams.leftMargin = (x - basex);
                            if ((y - basey) > -(layGroup.getHeight() / 2) && (y - basey) < (layBg.getHeight() - layGroup.getHeight() / 2))
                                layoutParams.topMargin = (y - basey);

                            layoutParams.rightMargin = -1000;
                            layoutParams.bottomMargin = -1000;

                            layGroup.setLayoutParams(layoutParams);
                            break;
                    }
                    layGroup.invalidate();
                    gestureDetector.onTouchEvent(event);
                    return true;
                } else
                    return freeze;
            }
        };

        View.OnTouchListener scale = new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {

                if (!freeze) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records the starting point, size and margins; each move is computed
                            // from these, not from the last move.
                            basex = x;
                            basey = y;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();

                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;

                            break;

                        case MotionEvent.ACTION_MOVE:

                            // This is the drag direction in screen space, normalised to [0, 360).
                            float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                            if (angle < 0) {
                                angle += 360;
                            }

                            x = x - basex;
                            y = y - basey;

                            // the drag length, projected onto the sticker's own axes
                            double length = Math.sqrt((x * x) + (y * y));
                            // Subtracting the view's rotation turns the drag into the sticker's
                            // own frame. For a 100 px drag right on a sticker rotated 90°, x
                            // becomes about 0 and y becomes -100, so only the height changes.
                            x = (int) (length * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                            y = (int) (length * Math.sin(Math.toRadians(angle - layGroup.getRotation())));

                            // The size grows by twice the projected drag while the margin moves
                            // back by it once, so the centre stays put. For example, basew 270 and
                            // x 30 give width 330 and leftMargin margl - 30.
                            int neww = (x * 2) + basew;
                            int newh = (y * 2) + baseh;

                            // A size is accepted only strictly between size[0]/6 and size[0]/2 +
                            // size[0]/4, which is (180, 810) for 1080. Each axis is limited on its
                            // own, so the aspect ratio can change.
                            if (neww > size[0] / 6 && neww < (size[0] / 2 + size[0] / 4)) {
                                layoutParams.width = neww;
                                layoutParams.leftMargin = margl - x;
                            }

                            if (newh > size[0] / 6 && newh < (size[0] / 2 + size[0] / 4)) {
                                layoutParams.height = newh;
                                layoutParams.topMargin = margt - y;
                            }

                            layGroup.setLayoutParams(layoutParams);

                            break;
                        // The group's long-click listeners fire when a resize ends or is
                        // cancelled, and the setters below do the same after each change.
                        case MotionEvent.ACTION_UP:
                            layGroup.performLongClick();
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            layGroup.performLongClick();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            layGroup.performLongClick();
                            break;
                        default:
                            break;
                    }
                    layGroup.invalidate();
                    return true;
                } else
                    return freeze;
            }
        };

        View.OnTouchListener rotate = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!freeze) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();
                    // Raw screen coordinates are shifted into the parent's space so they can be
                    // compared with the margins.
                    int[] bgp = new int[2];
                    layBg.getLocationOnScreen(bgp);

                    int x = (int) event.getRawX() - bgp[0];
                    int y = (int) event.getRawY() - bgp[1];
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startDegree = layGroup.getRotation();
                            // The pivot is the sticker's centre in parent space. The y differences
                            // are flipped (pivy - y) so atan2 measures angles counter-clockwise,
                            // as in maths.
                            pivx = layoutParams.leftMargin + (getWidth() / 2);
                            pivy = layoutParams.topMargin + (getHeight() / 2);
                            basex = x - pivx;

                            basey = pivy - y;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            int vx = x - pivx;
                            int vy = pivy - y;

                            double degree1 = Math.toDegrees(Math.atan2(basey, basex));
                            double degree2 = Math.toDegrees(Math.atan2(vy, vx));

                            // Start angle minus current angle is positive for clockwise finger
                            // motion, which matches View rotation. For example, a start vector
                            // (100, 0) at 0° and a current vector (0, -100) at -90° give 90. The
                            // cast truncates to whole degrees, and negatives wrap by 360.
                            int degree = (int) (degree1 - degree2);
                            if (degree < 0)
                                degree = degree + 360;

                            layGroup.setLayerType(LAYER_TYPE_HARDWARE, null);
                            // The result is taken modulo 360 and added to the rotation captured at
                            // DOWN, so the sticker turns by the amount swept since DOWN.
                            layGroup.setRotation((startDegree + degree) % 360);

                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        default:
                            break;
                    }
                    layGroup.invalidate();
                    return true;
                } else
                    return freeze;
            }
        };

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!freeze) {
                    layBg = (RelativeLayout) getParent();
                    // The parent receives a click before the sticker detaches itself from it.
                    layBg.performClick();
                    layBg.removeView(layGroup);
                }
            }
        };

        btndel.setOnClickListener(close);
        btnrot.setOnTouchListener(rotate);
        btnscl.setOnTouchListener(scale);
        image.setOnTouchListener(move);
    }

    /**
     * Needs the sticker attached and the parent laid out. Margins fall in [0, parentSize - 400),
     * so a 1080-wide parent gives a left margin in [0, 680). A parent under 400 yields negative
     * margins.
     */
    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(layoutParams);
    }

    public void setImageId() {
        // The fixed offset keeps the image's id apart from the group's own id.
        image.setId(layGroup.getId() + 10000);
    }

    public void disableAll() {
        btndel.setVisibility(View.INVISIBLE);
        btnrot.setVisibility(View.INVISIBLE);
        btnscl.setVisibility(View.INVISIBLE);
        imgring.setVisibility(View.INVISIBLE);
    }

    public void setColor(int color) {
        image.getDrawable().setColorFilter(null);
        // Each output channel is 0.33 times the sum of R, G and B, plus that channel of the
        // colour, with alpha unchanged. The image is greyed and then shifted toward the colour.
        // Colour 0 gives plain greyscale; with red 200, a mid-grey 100 becomes about 299 and is
        // clamped to 255 in the red channel.
        float[] matrix = new float[]{
                0.33f, 0.33f, 0.33f, 0, (float) (Color.red(color)),
                0.33f, 0.33f, 0.33f, 0, (float) (Color.green(color)),
                0.33f, 0.33f, 0.33f, 0, (float) (Color.blue(color)),
                0, 0, 0, 1, 0,
        };
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        image.getDrawable().setColorFilter(colorFilter);
        image.setTag(color);
        layGroup.performLongClick();
    }

    /**
     * The bitmap and its shadow are captured only on the first call, and later arguments are
     * ignored until resetImage clears them. Each call then reapplies the shadow choice, the
     * opacity and the stored tint.
     */
    public void setImage(Bitmap image) {
        if (originalBitmap == null) {
            originalBitmap = image;
            shadowBitmap = shadowImage(image);
        }
        if (isShadow)
            this.image.setImageBitmap(shadowBitmap);
        else {
            this.image.setImageBitmap(originalBitmap);
            this.image.setBackgroundResource(0);
        }
        this.image.setAlpha(opacity);
        setColor((int) this.image.getTag());
        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public void showShadow(boolean isShadow) {
        this.isShadow = isShadow;
        // Passes the stored original, so only the shadow choice changes.
        setImage(originalBitmap);
        layGroup.performLongClick();
    }

    /**
     * Builds a same-size silhouette: the source's alpha mask is drawn in solid 0xff555555 grey at
     * the offset extractAlpha reports. The mask bitmap is recycled once drawn.
     */
    public Bitmap shadowImage(Bitmap src) {
        // extract the alpha from the source image
        Bitmap bmResult = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bmResult);
        Paint temppainter = new Paint();
        int[] offsetXY = new int[2];
        Bitmap bmAlpha = src.extractAlpha(temppainter, offsetXY);

        // build a shadow layer
        Paint disPaint = new Paint();
        disPaint.setColor(0xff555555);
        tempCanvas.drawBitmap(Bitmap.createScaledBitmap(bmAlpha, bmAlpha.getWidth(), bmAlpha.getHeight(), false), offsetXY[0], offsetXY[1], disPaint);
        bmAlpha.recycle();

        return bmResult;
    }

    public void adjustOpacity(float opacity) {
        this.opacity = opacity;
        // Reuses the stored bitmap so opacity, shadow and tint are all reapplied together.
        setImage(originalBitmap);
    }

    public void resetImage() {
        // The next setImage call captures a new original and recomputes its shadow.
        originalBitmap = null;
        layGroup.performLongClick();
    }

    public void changeImageView(String imageUri) {
        // Only the shown image changes; the stored original and shadow bitmaps stay as they were.
        Glide.with(getContext()).load(imageUri).into(image);
    }

    /* Interface Method*/
    public interface DoubleTapListener {
        void onDoubleTap();
    }

    public void setOnDoubleTapListener(DoubleTapListener listener) {
        this.doubleTaplistener = listener;
    }

    public float getOpacity() {
        // Reads the view's alpha rather than the field; after setImage the two are equal.
        return image.getAlpha();
    }
}
