/*
 * Android activity for editing a photo taken from a static field of
 * Reflection_Paladiun_MirrorActivity, with a toolbar of seven tools: text, frame, sticker,
 * vertical flip, horizontal flip, eraser and rotation. Each toolbar handler highlights its own
 * label and icon and resets the other six, then runs its tool. Frames and stickers are picked from
 * horizontal RecyclerViews over EffectData. Text typed in a dialog is rendered to a cropped bitmap
 * and placed as a TextStickerView. The eraser runs in a full-screen dialog: touches become paths
 * in bitmap space, and an undo history of at most ten strokes is replayed over a base bitmap into
 * the edited bitmap. Next captures the sticker container into the static mainBitmap and moves on
 * to the filter activity.
 */
package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.EffectData;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.Reflection_Paladiun_BrushImageView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.Reflection_Paladiun_TouchImageView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.RecyclerItemClickListener;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.StickerView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Class.TextStickerView;
import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.EditAdapter;
import com.valvolix.reflection.photoframe.reflectionphotoframe.adapter.ListImageAdapter;
import com.valvolix.reflection.photoframe.reflectionphotoframe.listener.ImageTouchListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Views and editing state are shared by the toolbar handlers, the erase dialog and the text
 * dialog. The eraser fields are bound again to new views each time the eraser dialog opens.
 */
public class Reflection_Paladiun_EditActivity extends AppCompatActivity {
    ImageView backButton, nextButton;
    /**
     * After any toolbar tap exactly one of these seven labels is VISIBLE, because every handler
     * sets its own label visible and the other six GONE.
     */
    TextView textLabel, frameLabel, stickerLabel, verticalFlipLabel,horizontalFlipLabel,eraserLabel,rotationLabel;
    /**
     * Clickable toolbar cells; the text tool is driven by textEditorButton instead, which serves
     * as both its button and its icon.
     */
    LinearLayout stickerButton, frameButton, verticalFlipButton, horizontalFlipButton, eraserButton, rotationButton;
    ImageView displayImage, selectedFrameImage;
    /**
     * Each handler sets its own icon to the matching "_change" drawable and sets the other six
     * back to their plain drawables.
     */
    ImageView textEditorButton, frameIcon, stickerIcon, verticalFlipIcon, horizontalFlipIcon, eraserIcon, rotationIcon;
    /**
     * Bound from the erase dialog's layout, not the activity's, so it refers to the Done button of
     * the most recently opened dialog.
     */
    ImageView doneButton;
    //Text Editor View
    TextView displayText;
    //Frame Reycler Views
    RecyclerView frameRecycler, stickerRecycler;
    /**
     * Holds image stickers and text stickers, and is the view captured into mainBitmap when Next
     * is tapped.
     */
    FrameLayout stickerContainer;
    /**
     * Only image stickers added by addSticker are tracked here; text stickers are added to
     * stickerContainer alone.
     */
    ArrayList<View> stickerViews = new ArrayList<View>();
    /**
     * Static, so these bitmaps outlive this activity instance. mainBitmap starts as the mirror
     * activity's captured bitmap, is replaced by each flip, and is overwritten by the container
     * capture on Next.
     */
    public static Bitmap textBitmap, mainBitmap, snapshotBitmap;
    /**
     * Canvas over snapshotBitmap, replaced on every captureView call.
     */
    private static Canvas snapshotCanvas;
    /**
     * At most one image sticker is in edit mode at a time; selectSticker and the onEdit callback
     * switch it off before switching on the new one.
     */
    private StickerView selectedSticker;
    /**
     * Same single-selection rule as selectedSticker, applied to text stickers.
     */
    private TextStickerView selectedTextSticker;
    /**
     * Written both when a font row is tapped and whenever FontAdapter binds a row, so it holds
     * whichever typeface was loaded last.
     */
    Typeface currentTypeface;

    //Erase View
    Reflection_Paladiun_TouchImageView drawingView;
    /**
     * Draws the brush circle; centre, radius and offset are set directly on its fields by
     * setBrushPosition and the seek listeners.
     */
    Reflection_Paladiun_BrushImageView brushView;
    ImageView undoButton, redoButton;
    SeekBar widthSeekBar, offsetSeekBar;
    ImageView brushPreview;
    LinearLayout topBar;
    RelativeLayout imageContainer;


    /**
     * The fitted image with every stroke already baked in by bakeOldestStroke; redrawStrokes
     * always starts from it.
     */
    Bitmap baseBitmap;
    /**
     * True only when fitBitmapToFrame actually scaled the source down.
     */
    boolean imageScaled;
    /**
     * The stroke in progress, in bitmap pixel coordinates; ownership passes to pathHistory on
     * commit.
     */
    Path currentPath;
    Bitmap previousBitmap;
    /**
     * Draws onto editBitmap; it is set to null and rebuilt at each session start.
     */
    Canvas drawCanvas;
    /**
     * Screen size in pixels, filled when the eraser opens and used for the container height and
     * the starting brush position.
     */
    Point screenSize;


    /**
     * Becomes true once any point of the current stroke lands strictly inside the bitmap; strokes
     * that never get there are dropped on release.
     */
    boolean pathInsideImage;
    /**
     * Cap for pointCount. When a stroke reaches 20 move points, pathFull keeps the gesture in
     * drawing mode even if a second finger lands.
     */
    int pointLimit = 20;
    /**
     * Move points added to the current stroke, counted up to pointLimit and reset on each down and
     * up.
     */
    int pointCount;
    /**
     * Set when pointCount reaches pointLimit; it makes the single-pointer branch run regardless of
     * the pointer count.
     */
    boolean pathFull;
    /**
     * Last raw touch position in view coordinates, before the offset and zoom mapping.
     */
    float touchY;
    float touchX;
    //seekbar
    int yOffset = 250;
    //brush
    float brushSize = 70.0f;
    //undo/redo
    int maxUndoSteps = 10;
    //paths
    ArrayList<Path> pathHistory = new ArrayList<Path>();
    /**
     * Undone strokes stacked last-in-first-out, parallel to redoStrokeWidths; a new stroke start
     * empties both.
     */
    ArrayList<Path> redoPaths = new ArrayList<Path>();
    Vector<Integer> strokeWidthHistory = new Vector<Integer>();
    Vector<Integer> redoStrokeWidths = new Vector<Integer>();
    /**
     * The bitmap the eraser writes to and shows in drawingView; Done puts it into the edit
     * screen's displayImage.
     */
    Bitmap editBitmap;
    /**
     * Size of the erase image area in pixels, set by setupLayoutSize and read by fitBitmapToFrame.
     */
    int containerWidth;
    /**
     * Width of the current stroke in bitmap pixels, fixed at stroke start as brushSize divided by
     * zoom.
     */
    int strokeWidth;
    //0 = idle, 1 = drawing, 2 = multi-touch zoom/pan
    int touchMode = 0;


    int containerHeight;
    /**
     * The bitmap an erase session starts from, read back from brushPreview after mainBitmap is put
     * into it.
     */
    Bitmap sourceBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflection_paladium_activity_edit);
        bindViews();

        // The edit screen starts from the mirror activity's static bitmap; mainBitmap refers to
        // the same object until a flip or Next replaces it.
        displayImage.setImageBitmap(Reflection_Paladiun_MirrorActivity.capturedBitmap);
        mainBitmap = Reflection_Paladiun_MirrorActivity.capturedBitmap;
        // Handlers set a fresh ImageTouchListener again and again because the sticker tool and
        // showTextEditor replace this listener with ones that only clear the selection.
        displayImage.setOnTouchListener(new ImageTouchListener());


        //Create Text Button Onclick
        textEditorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showTextEditor puts a deselect listener on displayImage, and the next line
                // replaces it with an ImageTouchListener straight away.
                showTextEditor();
                displayImage.setOnTouchListener(new ImageTouchListener());
                textLabel.setVisibility(View.VISIBLE);
                frameLabel.setVisibility(View.GONE);
                stickerLabel.setVisibility(View.GONE);
                verticalFlipLabel.setVisibility(View.GONE);
                horizontalFlipLabel.setVisibility(View.GONE);
                eraserLabel.setVisibility(View.GONE);
                rotationLabel.setVisibility(View.GONE);

                textEditorButton.setImageResource(R.drawable.reflection_paladium_icon_text_change);
                frameIcon.setImageResource(R.drawable.reflection_paladium_icon_background);
                stickerIcon.setImageResource(R.drawable.reflection_paladium_icon_emoji);
                verticalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_vertical_flip);
                horizontalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_horizonatal_flip);
                eraserIcon.setImageResource(R.drawable.reflection_paladium_icon_eraser);
                rotationIcon.setImageResource(R.drawable.reflection_paladium_icon_rotate);
                // The text tool hides both pick lists so only the dialog is in use.
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);


            }
        });
        //Select Frame Onclick Method
        frameButton.setOnClickListener(new View.OnClickListener() {

            Animation animation;

            @Override
            public void onClick(View v) {
                // The fade-in is started on frameRecycler on every tap, whether the tap is about
                // to show the list or hide it.
                animation = AnimationUtils.loadAnimation(Reflection_Paladiun_EditActivity.this, R.anim.fade_in);
                frameRecycler.startAnimation(animation);

                // Only one pick list is visible at a time: the sticker list is hidden and the
                // frame list toggles between shown and hidden.
                stickerRecycler.setVisibility(View.GONE);
                if (frameRecycler.getVisibility() == View.GONE) {
                    frameRecycler.setVisibility(View.VISIBLE);
                } else {
                    frameRecycler.setVisibility(View.GONE);
                }
                textLabel.setVisibility(View.GONE);
                frameLabel.setVisibility(View.VISIBLE);
                stickerLabel.setVisibility(View.GONE);
                verticalFlipLabel.setVisibility(View.GONE);
                horizontalFlipLabel.setVisibility(View.GONE);
                eraserLabel.setVisibility(View.GONE);
                rotationLabel.setVisibility(View.GONE);
                displayImage.setOnTouchListener(new ImageTouchListener());
                textEditorButton.setImageResource(R.drawable.reflection_paladium_icon_text);
                frameIcon.setImageResource(R.drawable.reflection_paladium_icon_background_change);
                stickerIcon.setImageResource(R.drawable.reflection_paladium_icon_emoji);
                verticalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_vertical_flip);
                horizontalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_horizonatal_flip);
                eraserIcon.setImageResource(R.drawable.reflection_paladium_icon_eraser);
                rotationIcon.setImageResource(R.drawable.reflection_paladium_icon_rotate);
                // Each tap builds a new adapter and layout manager for the frame list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ListImageAdapter listImageAdapter = new ListImageAdapter(Reflection_Paladiun_EditActivity.this, EffectData.frames);
                frameRecycler.setAdapter(listImageAdapter);
                frameRecycler.setLayoutManager(layoutManager);
                // Adds another item-touch listener to the frame list on each tap of the frame
                // button.
                frameRecycler.addOnItemTouchListener(new RecyclerItemClickListener(Reflection_Paladiun_EditActivity.this, frameRecycler, new RecyclerItemClickListener.OnItemClickListener() {


                    @Override
                    public void onItemClick(View view, int position) {
                        // EffectData.frames holds drawable resource ids; the tapped frame is shown
                        // in selectedFrameImage, which is separate from the photo in displayImage.
                        selectedFrameImage.setImageResource(EffectData.frames.get(position));
                        displayImage.setOnTouchListener(new ImageTouchListener());

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
            }
        });

        //Select Sticker Onclick Method
        stickerButton.setOnClickListener(new View.OnClickListener() {
            Animation animation;

            @Override
            public void onClick(View v) {
                // Same toggle as the frame tool, with the roles of the two lists swapped.
                animation = AnimationUtils.loadAnimation(Reflection_Paladiun_EditActivity.this, R.anim.fade_in);
                stickerRecycler.startAnimation(animation);
                frameRecycler.setVisibility(View.GONE);
                if (stickerRecycler.getVisibility() == View.GONE) {
                    stickerRecycler.setVisibility(View.VISIBLE);
                } else {
                    stickerRecycler.setVisibility(View.GONE);
                }
                textLabel.setVisibility(View.GONE);
                frameLabel.setVisibility(View.GONE);
                stickerLabel.setVisibility(View.VISIBLE);
                verticalFlipLabel.setVisibility(View.GONE);
                horizontalFlipLabel.setVisibility(View.GONE);
                eraserLabel.setVisibility(View.GONE);
                rotationLabel.setVisibility(View.GONE);
                displayImage.setOnTouchListener(new ImageTouchListener());
                textEditorButton.setImageResource(R.drawable.reflection_paladium_icon_text);
                frameIcon.setImageResource(R.drawable.reflection_paladium_icon_background);
                stickerIcon.setImageResource(R.drawable.reflection_paladium_icon_emoji_change);
                verticalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_vertical_flip);
                horizontalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_horizonatal_flip);
                eraserIcon.setImageResource(R.drawable.reflection_paladium_icon_eraser);
                rotationIcon.setImageResource(R.drawable.reflection_paladium_icon_rotate);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // The sticker list is backed by EditAdapter over EffectData.stickers, with a new
                // adapter built on each tap.
                EditAdapter editAdapter = new EditAdapter(Reflection_Paladiun_EditActivity.this, EffectData.stickers);
                stickerRecycler.setAdapter(editAdapter);
                stickerRecycler.setLayoutManager(layoutManager);
                // A touch on the container, photo, text or frame view takes the current image
                // sticker out of edit mode. Returning false leaves the event unconsumed, so the
                // touched view's own handling still runs.
                stickerContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (selectedSticker != null) {
                            selectedSticker.setInEdit(false);
                        }
                        return false;
                    }
                });
                displayImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (selectedSticker != null) {
                            selectedSticker.setInEdit(false);
                        }
                        return false;
                    }
                });
                displayText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (selectedSticker != null) {
                            selectedSticker.setInEdit(false);
                        }
                        return false;
                    }
                });
                selectedFrameImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (selectedSticker != null) {
                            selectedSticker.setInEdit(false);
                        }
                        return false;
                    }
                });
            }
        });
        //Vertical FlipOnClick
        verticalFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two flip tools, the eraser and the rotation tool hide the sticker list but
                // leave the frame list's visibility unchanged.
                stickerRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                textLabel.setVisibility(View.GONE);
                frameLabel.setVisibility(View.GONE);
                stickerLabel.setVisibility(View.GONE);
                verticalFlipLabel.setVisibility(View.VISIBLE);
                horizontalFlipLabel.setVisibility(View.GONE);
                eraserLabel.setVisibility(View.GONE);
                rotationLabel.setVisibility(View.GONE);
                displayImage.setOnTouchListener(new ImageTouchListener());
                textEditorButton.setImageResource(R.drawable.reflection_paladium_icon_text);
                frameIcon.setImageResource(R.drawable.reflection_paladium_icon_background);
                stickerIcon.setImageResource(R.drawable.reflection_paladium_icon_emoji);
                verticalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_vertical_flip_change);
                horizontalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_horizonatal_flip);
                eraserIcon.setImageResource(R.drawable.reflection_paladium_icon_eraser);
                rotationIcon.setImageResource(R.drawable.reflection_paladium_icon_rotate);
                // Reads the bitmap currently shown instead of mainBitmap, so an eraser result
                // shown after Done is flipped as well. The cast holds because displayImage is only
                // ever filled through setImageBitmap. Two taps restore the original orientation.
                mainBitmap = flipVertical(((BitmapDrawable) displayImage.getDrawable()).getBitmap());
                displayImage.setImageBitmap(mainBitmap);
            }
        });
        //Horizontal Flip Onclick
        horizontalFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                textLabel.setVisibility(View.GONE);
                frameLabel.setVisibility(View.GONE);
                stickerLabel.setVisibility(View.GONE);
                verticalFlipLabel.setVisibility(View.GONE);
                horizontalFlipLabel.setVisibility(View.VISIBLE);
                eraserLabel.setVisibility(View.GONE);
                rotationLabel.setVisibility(View.GONE);
                displayImage.setOnTouchListener(new ImageTouchListener());
                frameIcon.setImageResource(R.drawable.reflection_paladium_icon_background);
                textEditorButton.setImageResource(R.drawable.reflection_paladium_icon_text);
                stickerIcon.setImageResource(R.drawable.reflection_paladium_icon_emoji);
                verticalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_vertical_flip);
                horizontalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_horizontal_flip_change);
                eraserIcon.setImageResource(R.drawable.reflection_paladium_icon_eraser);
                rotationIcon.setImageResource(R.drawable.reflection_paladium_icon_rotate);
                // Horizontal counterpart of the vertical flip; it also replaces mainBitmap with a
                // new mirrored bitmap.
                mainBitmap = flipHorizontal(((BitmapDrawable) displayImage.getDrawable()).getBitmap());
                displayImage.setImageBitmap(mainBitmap);
            }
        });

        //Eraser OnClick
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                textLabel.setVisibility(View.GONE);
                frameLabel.setVisibility(View.GONE);
                stickerLabel.setVisibility(View.GONE);
                verticalFlipLabel.setVisibility(View.GONE);
                horizontalFlipLabel.setVisibility(View.GONE);
                eraserLabel.setVisibility(View.VISIBLE);
                rotationLabel.setVisibility(View.GONE);
                displayImage.setOnTouchListener(new ImageTouchListener());
                frameIcon.setImageResource(R.drawable.reflection_paladium_icon_background);
                textEditorButton.setImageResource(R.drawable.reflection_paladium_icon_text);
                stickerIcon.setImageResource(R.drawable.reflection_paladium_icon_emoji);
                verticalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_vertical_flip);
                horizontalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_horizonatal_flip);
                eraserIcon.setImageResource(R.drawable.reflection_paladium_icon_eraser_change);
                rotationIcon.setImageResource(R.drawable.reflection_paladium_icon_rotate);
                // A new dialog and view tree are created on every tap, so all eraser fields below
                // are rebound to that dialog's views.
                final Dialog eraseDialog = new Dialog(Reflection_Paladiun_EditActivity.this);
                View eraseView = getLayoutInflater().inflate(R.layout.reflection_paladium_activity_erase, null, false);
                eraseDialog.setContentView(eraseView);
                eraseDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                eraseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                drawingView = eraseView.findViewById(R.id.drawingImageView);
                brushView = eraseView.findViewById(R.id.brushContainingView);
                topBar = eraseView.findViewById(R.id.ll_top_bar);
                imageContainer = eraseView.findViewById(R.id.rlImageViewContainer);
                undoButton = eraseView.findViewById(R.id.iv_undo);
                redoButton = eraseView.findViewById(R.id.iv_redo);
                doneButton = eraseView.findViewById(R.id.iv_done);
                offsetSeekBar = eraseView.findViewById(R.id.sb_offset);
                widthSeekBar = eraseView.findViewById(R.id.sb_width);
                brushPreview = eraseView.findViewById(R.id.brush_imgviw);
                displayImage.setOnTouchListener(new ImageTouchListener());
                // Starts the session with an empty path; initDrawingCanvas below also clears every
                // history list.
                currentPath = new Path();
                // The screen size sets both the erase area height and the brush's starting point.
                Display display = getWindowManager().getDefaultDisplay();
                screenSize = new Point();
                display.getSize(screenSize);
                // Must run before initDrawingCanvas, because fitBitmapToFrame reads containerWidth
                // and containerHeight, which this call sets.
                setupLayoutSize();
                // The session's source is mainBitmap, passed through brushPreview and read back as
                // sourceBitmap.
                brushPreview.setImageBitmap(mainBitmap);
                sourceBitmap = ((BitmapDrawable) brushPreview.getDrawable()).getBitmap();
                initDrawingCanvas();
                // The brush indicator starts at the centre of the screen, for example at (540,
                // 960) on a 1080×1920 display.
                setBrushPosition(screenSize.x / 2, screenSize.y / 2);
                eraseDialog.show();
                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The edit screen switches to showing editBitmap; any rotation already
                        // applied to displayImage stays in place.
                        displayImage.setImageBitmap(editBitmap);
                        eraseDialog.dismiss();
                    }
                });
            }

        });

        //Rotation OnClick
        rotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                textLabel.setVisibility(View.GONE);
                frameLabel.setVisibility(View.GONE);
                stickerLabel.setVisibility(View.GONE);
                verticalFlipLabel.setVisibility(View.GONE);
                horizontalFlipLabel.setVisibility(View.GONE);
                eraserLabel.setVisibility(View.GONE);
                rotationLabel.setVisibility(View.VISIBLE);
                displayImage.setOnTouchListener(new ImageTouchListener());
                textEditorButton.setImageResource(R.drawable.reflection_paladium_icon_text);
                frameIcon.setImageResource(R.drawable.reflection_paladium_icon_background);
                stickerIcon.setImageResource(R.drawable.reflection_paladium_icon_emoji);
                verticalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_vertical_flip);
                horizontalFlipIcon.setImageResource(R.drawable.reflection_paladium_icon_horizonatal_flip);
                eraserIcon.setImageResource(R.drawable.reflection_paladium_icon_eraser);
                rotationIcon.setImageResource(R.drawable.reflection_paladium_icon_rotation_change);
                // Rotates the view by another 90 degrees, clockwise in Android's convention; the
                // bitmap itself is not rotated, and the angle keeps growing past 360.
                displayImage.setRotation(displayImage.getRotation() + 90);
            }
        });
        //Back Button Onclick Close the Current Activity
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Next Button OnClick
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sticker Selected
                if (selectedSticker != null) {
                    // Stickers are taken out of edit mode before the capture below, so the
                    // captured container shows them in their normal state.
                    selectedSticker.setInEdit(false);
                }
                //Text Sticker Selected
                if (selectedTextSticker != null) {
                    selectedTextSticker.setInEdit(false);
                }
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                Intent nextIntent = new Intent(Reflection_Paladiun_EditActivity.this, Reflection_Paladiun_FilterActivity.class);
                // The capture must happen before finish() so that stickerContainer is still
                // attached and drawn. The result lands in the static mainBitmap that outlives this
                // activity.
                captureDrawingCache(stickerContainer);
                startActivity(nextIntent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
    }



    /**
     * Must run after setContentView because it looks up ids in the activity layout. The eraser's
     * views are not bound here; they come from the erase dialog.
     */
    public void bindViews() {
        //ImageView or EditActivity Views
        displayImage = findViewById(R.id.display_img);
        selectedFrameImage = findViewById(R.id.selected_frame);
        backButton = findViewById(R.id.btn_back);
        nextButton = findViewById(R.id.btn_next);
        textEditorButton = findViewById(R.id.text_editor);
        frameIcon = findViewById(R.id.Select_frame);
        stickerIcon = findViewById(R.id.sticker);
        verticalFlipIcon = findViewById(R.id.v_flip);
        horizontalFlipIcon = findViewById(R.id.h_flip);
        eraserIcon = findViewById(R.id.eraser);
        rotationIcon = findViewById(R.id.rotation);
        textLabel = findViewById(R.id.txtview1);
        frameLabel = findViewById(R.id.txtview2);
        stickerLabel = findViewById(R.id.txtview3);
        verticalFlipLabel = findViewById(R.id.txtview4);
        horizontalFlipLabel = findViewById(R.id.txtview5);
        eraserLabel = findViewById(R.id.txtview6);
        rotationLabel = findViewById(R.id.txtview7);
        displayText = findViewById(R.id.display_txt);


        //Recycler Views
        frameRecycler = findViewById(R.id.recycler_frame);
        stickerRecycler = findViewById(R.id.recycler_sticker);

        //Frame layout
        stickerContainer = findViewById(R.id.frame_img);

        //Linear Layouts
        stickerButton = findViewById(R.id.sticker_layout);
        frameButton = findViewById(R.id.frame_layout);
        horizontalFlipButton = findViewById(R.id.horizontal_flip_layout);
        eraserButton = findViewById(R.id.eraser_layout);
        verticalFlipButton = findViewById(R.id.verticle_flip_layout);
        rotationButton = findViewById(R.id.rotation_layout);
    }

    //Create Text Bitmap Method
    public static Bitmap captureView(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            snapshotBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            snapshotCanvas = new Canvas(snapshotBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            snapshotBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            snapshotCanvas = new Canvas(snapshotBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        view.draw(snapshotCanvas);
        return snapshotBitmap;
    }
    // Capture View(or EditActivity) as Bitmap Cache
    private void captureDrawingCache(View view) {
        // Formats the current time; the result is not used.
        DateFormat.format("yyyy-MM-dd_hh:mms", new Date());
        try {
            // Turning the cache on makes getDrawingCache render the whole view, sticker children
            // included. If anything fails, the trace is printed and mainBitmap keeps its earlier
            // value.
            view.setDrawingCacheEnabled(true);
            mainBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a screen touch to bitmap pixels: subtract yOffset from Y, subtract the pan offset, then
     * divide by zoom. For example, with zoom 2, pan (-100, -50), touch (500, 700) and offset 250,
     * Y becomes 450 and the point becomes ((500+100)/2, (450+50)/2) = (300, 250).
     */
    private void addPathPoint(Bitmap bitmap, float touchX, float touchY) {
        if (pointCount < pointLimit) {
            pointCount++;
            if (pointCount == pointLimit) pathFull = true;
        }
        float zoom = getZoomLevel();
        touchY -= yOffset;
        PointF transForm = getPanOffset();
        int newX = (int) ((touchX - transForm.x) / zoom);
        int newY = (int) ((touchY - transForm.y) / zoom);
        // The bounds test is strict, so a point on row 0 or column 0 does not count as inside.
        // Once any point passes the test, the flag stays set for the rest of the stroke.
        if (!pathInsideImage) {
            if (newX > 0 && newX < bitmap.getWidth()) {
                if (newY > 0 && newY < bitmap.getHeight()) {
                    pathInsideImage = true;
                }
            }
        }
        currentPath.lineTo(newX, newY);
    }

    //Start a new stroke at the touch point, mapped into bitmap coordinates
    private void startStroke(float touchX, float touchY) {
        float zoom = getZoomLevel();
        touchY -= yOffset;
        // Starting a new stroke discards anything that could be redone, as usual for an undo
        // history.
        if (redoPaths.size() > 0) {
            clearRedoHistory();
        }
        PointF transForm = getPanOffset();
        currentPath.moveTo((int) ((touchX - transForm.x) / zoom), (int) ((touchY - transForm.y) / zoom));
        strokeWidth = (int) (brushSize / zoom);
    }

    /**
     * Moves the finished stroke into history. With ten strokes already stored, the oldest is baked
     * into baseBitmap first, so it stays visible after redraws but can no longer be undone.
     */
    private void commitPath() {
        if (pathHistory.size() >= maxUndoSteps) {
            bakeOldestStroke();
            pathHistory.remove(0);
            strokeWidthHistory.remove(0);
        }
        // Going from no strokes to one enables undo. Redo is disabled because startStroke already
        // emptied the redo lists.
        if (pathHistory.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        strokeWidthHistory.add(strokeWidth);
        pathHistory.add(currentPath);
        // A new Path is needed because the committed object now belongs to pathHistory, and
        // resetting it would erase the stored stroke.
        currentPath = new Path();
    }

    /**
     * Starts a fresh erase session. It frees previousBitmap but leaves the old editBitmap alone,
     * since the edit screen may still show it after an earlier Done. It builds baseBitmap through
     * fitBitmapToFrame, copies it onto a new editBitmap that strokes erase, and empties all four
     * history lists.
     */
    public void initDrawingCanvas() {
        imageScaled = false;
        if (previousBitmap != null) {
            previousBitmap.recycle();
            previousBitmap = null;
        }

        // The old canvas is dropped because it draws onto the previous editBitmap.
        drawCanvas = null;
        baseBitmap = fitBitmapToFrame();
        editBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
                baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(editBitmap);
        // Erase previews and redraws land on this copy, which leaves baseBitmap unchanged for
        // later redraws.
        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
        drawingView.setImageBitmap(editBitmap);
        clearStrokes();
        drawingView.setPan(false);
        brushView.invalidate();
    }

    /**
     * Both buttons start disabled, and all four lists are emptied together so the parallel path
     * and width lists stay the same length.
     */
    public void clearStrokes() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        pathHistory.clear();
        strokeWidthHistory.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
    }

    /**
     * One pointer, or a stroke that has already reached pointLimit, is treated as drawing. Any
     * other multi-pointer event goes to drawingView for zoom and pan, and a short unfinished
     * stroke is thrown away.
     */
    class DrawTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //get the type of touch event
            int action = event.getAction();
            //are there multiple touch points?
            if (event.getPointerCount() == 1 || pathFull) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //reset
                        pathInsideImage = false;
                        // drawingView also receives the down event before the stroke starts.
                        drawingView.onTouchEvent(event);
                        touchMode = 1;
                        pointCount = 0;
                        pathFull = false;
                        // The brush indicator and the stroke both start at the raw touch point;
                        // the offset is applied to the stroke inside startStroke.
                        startStroke(event.getX(), event.getY());
                        setBrushPosition(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE://draw
                        // Moves are only drawn after a down in this listener has set touchMode to
                        // 1, so moves that follow a pinch draw nothing.
                        if (touchMode == 1) {
                            touchX = event.getX();
                            touchY = event.getY();
                            setBrushPosition(touchX, touchY);
                            addPathPoint(editBitmap, touchX, touchY);
                            // The whole path is drawn again after each point; redrawing already
                            // cleared pixels with transparent SRC leaves them unchanged.
                            drawStrokePreview();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Only a stroke that entered the bitmap is kept; others would fill undo
                        // slots without changing any pixel.
                        if (touchMode == 1 && pathInsideImage) {
                            commitPath();
                        } else if (touchMode == 1) {
                            // Its preview erase is taken back out and its path dropped, so it
                            // doesn't join the next stroke.
                            redrawStrokes();
                            currentPath.reset();
                        }
                        pathFull = false;
                        pointCount = 0;
                        touchMode = 0;
                        break;
                    default:
                        break;
                }
            } else {
                // A second finger that arrives before the stroke reaches 20 points takes back what
                // the stroke has erased so far. For example, a pinch that starts three moves into
                // a stroke leaves the image unchanged.
                if (pointCount > 0) {
                    redrawStrokes();
                    currentPath.reset();
                    pointCount = 0;
                }

                drawingView.onTouchEvent(event);
                touchMode = 2;
            }
            // Also resets the mode after an up in the multi-touch branch, so a pinch ends in the
            // idle state.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchMode = 0;
            }
            // Returning true consumes every event, so the rest of this touch sequence keeps coming
            // to this listener.
            return true;
        }
    }

    /**
     * Painting transparent with SRC mode replaces the pixels under the path with full
     * transparency, which erases them. A new Paint is created on every move.
     */
    private void drawStrokePreview() {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        drawCanvas.drawPath(currentPath, paint);
        drawingView.invalidate();
    }

    /**
     * The erase area gets the screen height minus the top bar's declared height, for example 1920
     * - 150 = 1770. This relies on the bar having an exact height in its layout parameters.
     */
    public void setupLayoutSize() {
        imageContainer.getLayoutParams().height = (screenSize.y - topBar.getLayoutParams().height);
        containerWidth = screenSize.x;
        containerHeight = imageContainer.getLayoutParams().height;

        //undo button listener
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoStroke();
            }
        });
        //redo button listener
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redoStroke();
            }
        });
        //set touch listener on drawing canvas
        drawingView.setOnTouchListener(new DrawTouchListener());
        //set up the width seekbar
        widthSeekBar.setMax(150);
        // Progress is set before the listener is attached, so this starting value does not call
        // updateBrushSize.
        widthSeekBar.setProgress((int) (brushSize - 20));
        widthSeekBar.setOnSeekBarChangeListener(new BrushWidthSeekListener());
        //set up the offset seekbar
        offsetSeekBar.setMax(350);
        // The offset seek bar starts at the current yOffset, 250 by default, also before its
        // listener is attached.
        offsetSeekBar.setProgress(yOffset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
    }

    /**
     * Scans every pixel with getPixel to find the bounding box of pixels whose alpha is above 0,
     * then crops to it. For example, a 100×40 bitmap with content in x 10–89 and y 5–34 becomes
     * 80×30. A fully transparent bitmap returns null.
     */
    Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int top = height, bottom = -1, left = width, right = -1;
        int alphaThreshold = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > alphaThreshold) {
                    // The starting values of top and left (height and width) are past any real
                    // pixel, so the first visible pixel always replaces them.
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // If no pixels with alpha > threshold found
        if (right < left || bottom < top) {
            return null;
        }

        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }


    //Brush Position Method
    public void setBrushPosition(float x, float y) {
        brushView.offset = yOffset;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.radius = brushSize / 2.0f;
        brushView.invalidate();
    }

    //Add Sticker Method
    public void addSticker(int drawableId) {
        // Each new sticker fills the container, becomes the selected one, and is tracked in
        // stickerViews.
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(drawableId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerContainer.addView(sticker, params);
        stickerViews.add(sticker);
        selectSticker(sticker);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                // Removes the sticker from both the list and the container so neither keeps a
                // reference to it.
                stickerViews.remove(sticker);
                stickerContainer.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView sticker) {
                // selectedSticker is not null here because addSticker already selected a sticker
                // before attaching this listener.
                selectedSticker.setInEdit(false);
                selectedSticker = sticker;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTouchDown(StickerView sticker) {
            }
        });
    }

    //Select Text Sticker Method
    private void selectTextSticker(TextStickerView textSticker) {
        //Text Sticker Selected deselect it first
        if (selectedTextSticker != null) {
            selectedTextSticker.setInEdit(false);
        }

        selectedTextSticker = textSticker;
        selectedTextSticker.setInEdit(true);
    }

    //Select Sticker Method
    private void selectSticker(StickerView stickerView) {
        //Sticker Selected deselect it first
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    //Show Text Editor
    void showTextEditor() {
        final Dialog textEditorDialog = new Dialog(this);
        View textEditor = getLayoutInflater().inflate(R.layout.reflection_paladium_edit_text_dialog, null, false);

        textEditorDialog.setContentView(textEditor);
        textEditorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textEditorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (selectedTextSticker != null) {
                    selectedTextSticker.setInEdit(false);
                }
                return false;
            }
        });
        displayImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (selectedTextSticker != null) {
                    selectedTextSticker.setInEdit(false);
                }
                return false;
            }
        });
        displayText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (selectedTextSticker != null) {
                    selectedTextSticker.setInEdit(false);
                }
                return false;
            }
        });
        selectedFrameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (selectedTextSticker != null) {
                    selectedTextSticker.setInEdit(false);
                }
                return false;
            }
        });

        final EditText editText = textEditor.findViewById(R.id.edt_txt);
        Button button = textEditor.findViewById(R.id.done_btn);
        final TextView stickerText = textEditor.findViewById(R.id.sticker_txt);
        RecyclerView fontRecycler = textEditor.findViewById(R.id.style_recyclerview);
        RecyclerView colorRecycler = textEditor.findViewById(R.id.color_recyclerview);
        // The font list has 36 rows, numbered 0–35, which must match FontAdapter's item count.
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(getApplicationContext());
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        FontAdapter fontAdapter = new FontAdapter();
        fontRecycler.setAdapter(fontAdapter);
        fontRecycler.setLayoutManager(fontLayoutManager);
        fontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, fontRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row positions map to asset files in the same table bindFont uses. The file
                // numbers skip some values, so from position 12 onward the number differs from
                // position + 1; for example, position 12 loads font14.TTF. Asset paths are
                // case-sensitive, so each extension has to match the file's exact case.
                switch (position) {
                    case 0:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font1.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 1:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font2.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 2:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font3.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 3:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font4.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 4:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font5.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 5:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font6.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 6:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font7.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 7:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font8.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 8:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font9.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 9:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font10.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 10:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font11.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 11:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font12.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 12:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font14.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 13:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font16.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 14:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font17.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 15:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font18.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 16:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font19.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 17:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font20.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 18:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font21.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 19:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font22.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 20:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font23.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 21:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font24.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 22:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font25.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 23:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font26.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 24:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font27.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 25:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font28.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 26:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font29.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 27:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font30.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 28:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font31.otf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 29:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font32.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 30:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font34.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 31:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font35.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 32:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font36.TTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 33:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font37.OTF");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 34:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font38.ttf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;
                    case 35:
                        currentTypeface = Typeface.createFromAsset(getAssets(), "font39.otf");
                        editText.setTypeface(currentTypeface);
                        stickerText.setTypeface(currentTypeface);
                        break;

                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getApplicationContext());
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ColorAdapter fontColorAdapter = new ColorAdapter();
        colorRecycler.setAdapter(fontColorAdapter);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, colorRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any shader on the text field's paint is removed so the plain colour below takes
                // effect.
                editText.getPaint().setShader(null);
                // EffectData.colors holds hex strings without the '#', which is added here.
                // Color.parseColor throws IllegalArgumentException on a malformed entry.
                editText.setTextColor(Color.parseColor("#" + EffectData.colors[position]));
                stickerText.setTextColor(Color.parseColor("#" + EffectData.colors[position]));
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        textEditorDialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the typed text into the preview, which already shows the chosen font and
                // colour; an empty result keeps the dialog open and shows a toast.
                stickerText.setText(editText.getText().toString());
                if (!stickerText.getText().toString().isEmpty()) {
                    ImageView imageView = new ImageView(Reflection_Paladiun_EditActivity.this);
                    // The preview's drawing cache is placed in a fresh ImageView so captureView
                    // can measure it and draw it at its own size. cropToContent then trims the
                    // transparent margin around the glyphs.
                    stickerText.buildDrawingCache();
                    imageView.setImageBitmap(stickerText.getDrawingCache());
                    textBitmap = captureView(imageView);
                    textBitmap = cropToContent(textBitmap);
                    final TextStickerView textStickerView = new TextStickerView(Reflection_Paladiun_EditActivity.this);
                    textStickerView.setBitmap(textBitmap);
                    // The text sticker is centred in the container and becomes the selected text
                    // sticker.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    stickerContainer.addView(textStickerView, layoutParams);
                    selectTextSticker(textStickerView);
                    textStickerView.setOperationListener(new TextStickerView.TextStickerOperationListener() {
                        @Override
                        public void onDelete() {
                            // Text stickers are not in stickerViews, so removing the view from the
                            // container is the only cleanup needed.
                            stickerContainer.removeView(textStickerView);
                        }

                        @Override
                        public void onEdit(TextStickerView textSticker) {
                            // selectedTextSticker is not null here because this sticker was
                            // selected when it was created.
                            selectedTextSticker.setInEdit(false);
                            selectedTextSticker = textSticker;
                            selectedTextSticker.setInEdit(true);

                        }

                        @Override
                        public void onTouchDown(TextStickerView textSticker) {
                        }
                    });
                    textEditorDialog.dismiss();
                }else{
                    Toast.makeText(Reflection_Paladiun_EditActivity.this, "First Create The Text Sticker", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Zoom factor of the erase view; the touch mapping divides by it to convert screen pixels to
     * bitmap pixels.
     */
    public float getZoomLevel() {
        return drawingView.getCurrentZoom();
    }

    /**
     * Scaling by -1 on Y with a pre-scale mirrors the image top to bottom. createBitmap with the
     * matrix returns a new bitmap of the same size, filtered.
     */
    private Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(1f, -1f); // Flip vertically
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scaling by -1 on X mirrors left to right, otherwise the same as flipVertical.
     */
    private Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f); // Flip horizontally
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Changes only the on-screen circle; a stroke already in progress keeps the width set in
     * startStroke.
     */
    public void updateBrushSize() {
        brushView.radius = brushSize / 2.0f;
        brushView.invalidate();
    }

    /**
     * Moves the circle by the change in offset and not by the whole offset. For example, going
     * from 250 to 300 moves centerY down by 50, and storing 300 means a repeat call moves it by 0.
     */
    public void updateBrushOffset() {
        float offsetVal = yOffset - brushView.offset;
        brushView.centerY += offsetVal;
        brushView.offset = yOffset;
        brushView.invalidate();
    }



    /**
     * Disables redo and empties both redo lists together so they stay parallel.
     */
    public void clearRedoHistory() {
        redoButton.setEnabled(false);
        redoPaths.clear();
        redoStrokeWidths.clear();
    }

    /**
     * Pan offset of the erase view in screen pixels, subtracted before dividing by zoom.
     */
    public PointF getPanOffset() {
        return drawingView.getTransForm();
    }

    /**
     * Burns stroke 0 into baseBitmap with the same erasing paint redrawStrokes uses; only the
     * first entry is drawn. baseBitmap is always the session's own bitmap, never sourceBitmap.
     */
    public void bakeOldestStroke() {
        // Drawing on baseBitmap makes the erase permanent across redraws. It must run before index
        // 0 is removed from the history lists, which commitPath only does once ten strokes are
        // stored.
        Canvas bakeCanvas = new Canvas(baseBitmap);
        int strokesToBake = 1;
        for (int i = 0; i < strokesToBake; i++) {
            int thisStrokeWidth = strokeWidthHistory.get(i);
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setStrokeWidth(thisStrokeWidth);
            bakeCanvas.drawPath(pathHistory.get(i), paint);
        }
    }

    /**
     * Rebuilds editBitmap from scratch because erased pixels cannot be restored in place: clear
     * it, draw baseBitmap, then replay every stored stroke in order with its own width. The work
     * grows with history size, which is capped at ten strokes.
     */
    public void redrawStrokes() {

        // Clearing first matters, since drawing baseBitmap with the default paint over old pixels
        // would leave erased areas of the previous image visible.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
        int historySize = pathHistory.size();
        for (int i = 0; i < historySize; i++) {
            int thisStrokeWidth = strokeWidthHistory.get(i);

            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setStrokeWidth(thisStrokeWidth);
            drawCanvas.drawPath(pathHistory.get(i), paint);
        }
        drawingView.invalidate();
    }

    /**
     * Moves the newest stroke onto the redo stack and redraws without it. For example, history [A,
     * B, C] undone twice leaves [A] with redo [C, B]; an empty history does nothing.
     */
    public void undoStroke() {
        int oldPathsSize = pathHistory.size();
        if (oldPathsSize == 0) return;
        // Removing the only stroke left disables undo.
        if (oldPathsSize == 1) {
            undoButton.setEnabled(false);
        }
        redoPaths.add(pathHistory.remove(oldPathsSize - 1));
        redoStrokeWidths.add(strokeWidthHistory.remove(oldPathsSize - 1));
        if (!redoButton.isEnabled()) redoButton.setEnabled(true);
        redrawStrokes();
    }

    /**
     * Moves the most recently undone stroke back onto the end of history. Continuing the undo
     * example, [A] with redo [C, B] becomes [A, B] with redo [C].
     */
    public void redoStroke() {
        int amountToRedo = redoPaths.size();
        if (amountToRedo == 0) return;
        if (amountToRedo == 1) {
            redoButton.setEnabled(false);
        }
        pathHistory.add(redoPaths.remove(amountToRedo - 1));
        strokeWidthHistory.add(redoStrokeWidths.remove(amountToRedo - 1));
        if (!undoButton.isEnabled()) undoButton.setEnabled(true);
        redrawStrokes();
    }

    /**
     * Seek progress 0–150 becomes a diameter of 20–170 pixels, so the brush never drops below 20.
     */
    private class BrushWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushSize = progress + 20.0f;
            updateBrushSize();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Progress becomes the offset directly; updateBrushOffset moves the circle by the change in
     * offset.
     */
    private class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            yOffset = progress;
            updateBrushOffset();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Landscape images are sized to the container width, and all others, square included, to the
     * container height, keeping the aspect ratio. For example, 2000×1000 in a 1080-wide container
     * becomes 1080×540 at scale 0.54. If either new side would exceed the source, a copy of the
     * source is returned and imageScaled stays false, so images are only ever shrunk. containerWidth
     * and containerHeight must already be set by setupLayoutSize.
     */
    public Bitmap fitBitmapToFrame() {
        float imgWidth = sourceBitmap.getWidth();
        float imgHeight = sourceBitmap.getHeight();
        float newWidth, newHeight;
        if (imgWidth > imgHeight) {//landscape
            newWidth = containerWidth;
            newHeight = containerWidth * imgHeight / imgWidth;

        } else {//portrait
            newHeight = containerHeight;
            newWidth = containerHeight * imgWidth / imgHeight;
        }
        if (newWidth > imgWidth || newHeight > imgHeight) return sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blankBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
        Canvas blankCanvas = new Canvas(blankBitmap);
        float scaleX = newWidth / imgWidth;
        float scaleY = scaleX;
        // With one uniform scale, this margin comes out as zero in both branches. For example,
        // 1500×3000 fitted to a height of 1770 gives scale 0.59 and 3000×0.59 = 1770, which equals
        // newHeight.
        float topMargin = (newHeight - (imgHeight * scaleY)) / 2;
        Matrix transformation = new Matrix();
        // postTranslate followed by preScale makes the matrix translate·scale, so each source
        // point is scaled first and then shifted.
        transformation.postTranslate(0, topMargin);
        transformation.preScale(scaleX, scaleY);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        blankCanvas.drawBitmap(sourceBitmap, transformation, paint);
        imageScaled = true;
        return blankBitmap;
    }

    //Font Adapter for Showing font styles
    private class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {


        public FontAdapter() {

        }

        @Override
        public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createFontHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FontAdapter.FontViewHolder holder, int position) {

            bindFont(holder, position);
        }

        @Override
        public int getItemCount() {
            // Fixed at 36 to match the cases 0–35 in bindFont and in the font list's click
            // handler.
            return 36;
        }

        public FontViewHolder createFontHolder(ViewGroup parent, int viewTypes) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_text_style, parent, false);
            return new FontViewHolder(itemView);
        }

        /**
         * Loads the typeface from assets each time a row is bound, so scrolling reloads fonts. It
         * also overwrites the activity's currentTypeface.
         */
        public void bindFont(FontViewHolder holder, int position) {

            switch (position) {
                case 0:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font1.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 1:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font2.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 2:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font3.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 3:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font4.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 4:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font5.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 5:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font6.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 6:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font7.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 7:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font8.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 8:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font9.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 9:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font10.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 10:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font11.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 11:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font12.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 12:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font14.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 13:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font16.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 14:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font17.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 15:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font18.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 16:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font19.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 17:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font20.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 18:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font21.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 19:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font22.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 20:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font23.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 21:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font24.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 22:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font25.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 23:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font26.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 24:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font27.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 25:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font28.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 26:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font29.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 27:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font30.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 28:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font31.otf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 29:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font32.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 30:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font34.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 31:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font35.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 32:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font36.TTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 33:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font37.OTF");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 34:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font38.ttf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
                case 35:
                    currentTypeface = Typeface.createFromAsset(getAssets(), "font39.otf");
                    holder.fontPreview.setTypeface(currentTypeface);
                    break;
            }

        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            TextView fontPreview;


            public FontViewHolder(View itemView) {
                super(itemView);
                fontPreview = itemView.findViewById(R.id.text);


            }
        }

    }

    //Color Adapter For Showing Colors
    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {


        public ColorAdapter() {

        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createColorHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ColorAdapter.ColorViewHolder holder, int position) {

            bindColor(holder, position);
        }

        @Override
        public int getItemCount() {
            // Follows the length of the colours array, so adding an entry adds a swatch without
            // changing this adapter.
            return EffectData.colors.length;
        }

        public ColorViewHolder createColorHolder(ViewGroup parent, int viewTypes) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reflection_paladium_color_img, parent, false);
            return new ColorViewHolder(itemView);
        }

        public void bindColor(ColorViewHolder holder, int position) {
            // Prefixes '#' just as the click handler does, so a swatch and the colour it applies
            // always come from the same entry.
            holder.colorSwatch.setBackgroundColor(Color.parseColor("#" + EffectData.colors[position]));

        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            ImageView colorSwatch;


            public ColorViewHolder(View itemView) {
                super(itemView);
                colorSwatch = itemView.findViewById(R.id.img1);

            }


        }

    }

    @Override
    public void onBackPressed() {
        // Closes the editor the same way the back button does.
        finish();
    }
}
