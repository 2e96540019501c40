/*
 * Runs a photo editing screen. onCreate loads one photo into a zoomable view and fills three
 * horizontal lists: frames listed from an asset folder, nine sticker categories, and eighteen
 * filter previews. It then wires the bottom toolbar so that its buttons switch which panel is
 * visible. Several views are held in static fields, and onDestroy clears them only while they
 * still belong to this instance. Saving exports the sticker view to a file and, on API 29 and
 * later, also copies that file into a new MediaStore row. It then opens the save screen and may
 * show an interstitial ad once enough time has passed since the stored last-ad time.
 */
package com.dratato.ut.activitys;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.DialogClickListener;
import app.callbacks.FullImageCallbacks;
import app.callbacks.FullImageResultHandler;

import app.delegate.DelegatingHelper;

import imagefilters.FilterFactory;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.dratato.ut.R;
import com.dratato.ut.Singleton.MyApplication;
import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;
import com.safedk.android.utils.Logger;
import com.xiaopo.flying.sticker.StickerView;

import com.alexvasilkov.gestures.Settings;

import config.AppConfig;

import utils.FileUtils;
import utils.PermissionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import media.ClickTarget;

import adapters.FilterAdapter;
import adapters.FilterHelper;
import adapters.FrameAdapter;
import adapters.StickerAdapter;

import stickers.LabelSticker;
import stickers.StickerIcon;

import models.FrameItem;
import models.StickerCategory;

import org.wysaid.nativePort.CGENativeLibrary;

import photoeditor.EditorBridge;
import photoeditor.EditorController;

import fragments.BrightnessChangeListener;
import fragments.TextFragment;

import prefs.PrefsHelper;

import editoricons.EditorIcon;

import toolactions.ToolAction;

import ads.InterstitialAdManager;

import itemactions.ItemAction;

import stickeractions.ScaleStickerAction;

import stickercommands.StickerCommand;

import listeners.FullImageDisplayListener;

/**
 * Serves as the click listener for all eight toolbar buttons and as the FullImageDisplayListener
 * of the EditorController built in onCreate.
 */
public class FullImageDisplay extends AppCompatActivity implements View.OnClickListener, FullImageDisplayListener {
    /**
     * Holds one FrameItem per file name that assetManager.list returns for frameFolder, in that
     * order; onCreate hands the list to FrameAdapter.
     */
    public final ArrayList frameItems = new ArrayList<>();
    /**
     * Starts as the "check" intent extra and becomes "direct" when EXTRA_STREAM carries a uri;
     * onCreate picks which uri to decode from "direct", "gallery" or any other value.
     */
    public static String sourceType;
    /**
     * Set on each save to whatever FileUtils.createImageFile returns; a null result sends the save
     * down the "the file is null" path.
     */
    public static File savedFile;
    public static ImageView frameImageView;
    public static GestureImageView gestureImageView;
    public static PhotoEditorVieww photoEditorView;
    public static StickerView stickerView;
    public static ClickTarget mediaHolder;
    /**
     * Holds the uri from the launching intent's EXTRA_STREAM, and is null when no stream was
     * shared.
     */
    public static Uri streamUri;
    /**
     * This is the same list object as AppConfig.stickers at construction time, and each new
     * instance assigns a fresh nine-entry list to that shared field.
     */
    public final ArrayList stickerItems;
    /**
     * Holds the filtered previews of the sample drawable, one per filter, in the order
     * FilterAdapter shows them.
     */
    public final ArrayList filterBitmaps;
    public final ActivityResultLauncher cameraLauncher;
    public final ActivityResultLauncher galleryLauncher;
    public InterstitialAdManager interstitialManager;
    /**
     * Names the asset folder frames are listed from: "vframes" with the vertical layout, "frames"
     * otherwise; FrameAdapter receives it too.
     */
    public String frameFolder;
    public FrameAdapter frameAdapter;
    public FilterHelper filterHelper;
    public ArrayList pendingItems;
    public LabelSticker textDrawable;
    public Uri imageUri;
    /**
     * Set to the decoded photo in onCreate; after a flip it holds the image as it was before that
     * flip, not the mirrored one on screen.
     */
    public Bitmap currentBitmap;
    public RecyclerView frameRecyclerView;
    public RecyclerView effectRecyclerView;
    public RecyclerView stickerRecyclerView;
    public SeekBar brightnessSeekBar;
    public RelativeLayout frameButton;
    public RelativeLayout galleryButton;
    public RelativeLayout filterButton;
    public RelativeLayout textButton;
    public RelativeLayout stickerButton;
    public RelativeLayout cancelButton;
    public RelativeLayout flipButton;
    public RelativeLayout brightnessButton;
    public RelativeLayout brightnessLayout;
    public PermissionHandler permissionHelper;
    public AssetManager assetManager;
    public Toolbar toolbar;

    /**
     * Rebuilds AppConfig.stickers with nine categories, each a key, a label and an icon, in the
     * order the sticker list shows them.
     */
    public FullImageDisplay() {
        AppConfig.stickers = new ArrayList<>();
        AppConfig.stickers.add(new StickerCategory("c_sticker", "Stickers", R.drawable.ic_stickers));
        AppConfig.stickers.add(new StickerCategory("cap", "Cap", R.drawable.ic_cap));
        AppConfig.stickers.add(new StickerCategory("boyhair", "Boy Hair", R.drawable.ic_boys_hair));
        AppConfig.stickers.add(new StickerCategory("girlhair", "Girl Hair", R.drawable.ic_girls_hair));
        AppConfig.stickers.add(new StickerCategory("boygogals", "Gogals", R.drawable.ic_goggles));
        AppConfig.stickers.add(new StickerCategory("emoji", "Emoji", R.drawable.ic_emoji_regular));
        AppConfig.stickers.add(new StickerCategory("beard", "Beard", R.drawable.ic_beard));
        AppConfig.stickers.add(new StickerCategory("butterfly", "Butterfly", R.drawable.ic_butterfly));
        AppConfig.stickers.add(new StickerCategory("decorate", "Decorate", R.drawable.ic_decorations));
        this.stickerItems = AppConfig.stickers;
        this.filterBitmaps = new ArrayList<>();
        // registerForActivityResult must run before the activity reaches STARTED, which is why
        // both launchers are created in the constructor. The two handlers differ only in their
        // second argument, 1 for camera and 0 for gallery.
        this.cameraLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FullImageResultHandler(this, 1));
        this.galleryLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FullImageResultHandler(this, 0));
    }

    /**
     * Finishes without calling super, so back, and the toolbar's up arrow that routes here, always
     * close the editor.
     */
    @Override
    public final void onBackPressed() {
        this.finish();
    }

    /**
     * After any click, at most one of the frame, filter, sticker and brightness panels is visible,
     * and the cancel button is visible exactly when one of them is open.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_frame) {
            this.frameRecyclerView.setVisibility(View.VISIBLE);
            this.effectRecyclerView.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            this.brightnessLayout.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.rl_gallery) {
            this.frameRecyclerView.setVisibility(View.GONE);
            this.effectRecyclerView.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            this.brightnessLayout.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);

            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.grallery_dialog);
            // Replaces the dialog window's default background with a transparent one, so only the
            // inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Button cameraButton = dialog.findViewById(R.id.btn_add_images_camera);
            Button galleryButton = dialog.findViewById(R.id.btn_add_images);

            cameraButton.setOnClickListener(new DialogClickListener(this, dialog, 0));
            galleryButton.setOnClickListener(new DialogClickListener(this, dialog, 1));

            dialog.show();
        } else if (view.getId() == R.id.rl_filter) {
            this.effectRecyclerView.setVisibility(View.VISIBLE);
            this.frameRecyclerView.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            this.brightnessLayout.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.rl_brightness) {
            this.brightnessLayout.setVisibility(View.VISIBLE);
            this.frameRecyclerView.setVisibility(View.GONE);
            this.effectRecyclerView.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.rl_flip) {
            this.frameRecyclerView.setVisibility(View.GONE);
            this.effectRecyclerView.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            this.brightnessLayout.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);

            // The cast needs the gesture view's drawable to be a BitmapDrawable, which
            // setImageBitmap provides.
            Bitmap bm = ((BitmapDrawable) gestureImageView.getDrawable()).getBitmap();
            this.currentBitmap = bm;
            GestureImageView iv = gestureImageView;
            Matrix matrix = new Matrix();
            // preScale(-1, 1) mirrors around x = 0, and createBitmap moves the result back into
            // the visible bounds. For a 400-pixel-wide image, column 0 ends up at column 399, and
            // a second flip restores the original.
            matrix.preScale(-1.0F, 1.0F);
            iv.setImageBitmap(Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true));
        } else if (view.getId() == R.id.rl_text) {
            this.frameRecyclerView.setVisibility(View.GONE);
            this.effectRecyclerView.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            this.brightnessLayout.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);

            // Opens TextFragment with the starting text "Test" and white as its colour code. The
            // listener is assigned after show, whose transaction runs only once this click handler
            // returns.
            int color = ContextCompat.getColor(this, R.color.white);
            Bundle bundle = new Bundle();
            bundle.putString("extra_input_text", "Test");
            bundle.putInt("extra_color_code", color);
            TextFragment fragment = new TextFragment();
            fragment.setArguments(bundle);
            fragment.show(this.getSupportFragmentManager(), "TextFragment");
            fragment.textListener = new FullImageCallbacks(this);
        } else if (view.getId() == R.id.rl_sticker) {
            this.stickerRecyclerView.setVisibility(View.VISIBLE);
            this.frameRecyclerView.setVisibility(View.GONE);
            this.effectRecyclerView.setVisibility(View.GONE);
            this.brightnessLayout.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.rl_cancel) {
            this.cancelButton.setVisibility(View.GONE);
            this.frameRecyclerView.setVisibility(View.GONE);
            this.effectRecyclerView.setVisibility(View.GONE);
            this.brightnessLayout.setVisibility(View.GONE);
            this.stickerRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * The layout is chosen before any findViewById, so both layouts must define every id looked up
     * below.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfig.vertical) {
            this.setContentView(R.layout.full_image_display_vertical);
            frameFolder = "vframes";

        } else {
            this.setContentView(R.layout.full_image_display);
            frameFolder = "frames";

        }
        this.permissionHelper = new PermissionHandler(this);

        sourceType = this.getIntent().getStringExtra("check");
        gestureImageView = this.findViewById(R.id.imageview);
        frameImageView = this.findViewById(R.id.imageview_frame);
        this.frameRecyclerView = this.findViewById(R.id.recyclerview);
        this.effectRecyclerView = this.findViewById(R.id.recyclerview_frame);
        this.stickerRecyclerView = this.findViewById(R.id.recyclerview_sticker);
        this.frameButton = this.findViewById(R.id.rl_frame);
        this.galleryButton = this.findViewById(R.id.rl_gallery);
        this.filterButton = this.findViewById(R.id.rl_filter);
        this.textButton = this.findViewById(R.id.rl_text);
        this.stickerButton = this.findViewById(R.id.rl_sticker);
        this.cancelButton = this.findViewById(R.id.rl_cancel);
        this.flipButton = this.findViewById(R.id.rl_flip);
        this.brightnessButton = this.findViewById(R.id.rl_brightness);
        LinearLayout linearBelow = this.findViewById(R.id.linear_below);
        this.brightnessLayout = this.findViewById(R.id.relative_brightness);
        this.brightnessSeekBar = this.findViewById(R.id.seekbar);
        stickerView = this.findViewById(R.id.stickerview);
        this.toolbar = this.findViewById(R.id.toolbar);
        photoEditorView = this.findViewById(R.id.photo_editor_view);

        // EditorController reports back to this activity through its listener field.
        EditorBridge editorBridge = new EditorBridge(this, photoEditorView);
        EditorController editorController = new EditorController(editorBridge);
        editorController.listener = this;

        EditorIcon removeIcon = new EditorIcon(ContextCompat.getDrawable(this, R.drawable.close_white), 0, "REMOVE");
        removeIcon.action = new ToolAction(19, 0);

        EditorIcon flipIcon = new EditorIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_flip), 1, "FLIP");
        flipIcon.action = new ToolAction(20);

        EditorIcon rotateIcon = new EditorIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_rotate), 3, "ROTATE");
        rotateIcon.action = new ItemAction(21);

        EditorIcon editIcon = new EditorIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_edit), 1, "EDIT");
        editIcon.action = new ItemAction(20);

        // Set the icons for the photo editor view
        try {
            List<EditorIcon> icons = Arrays.asList(removeIcon, flipIcon, editIcon, rotateIcon);
            photoEditorView.setIcons(icons);
            photoEditorView.showBorder = false;
            // Each flag write is followed by a redraw request; postInvalidate also works when
            // called off the UI thread.
            photoEditorView.invalidate();
            photoEditorView.showIcons = true;
            photoEditorView.postInvalidate();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Each component that needs callbacks gets its own FullImageCallbacks instance wrapping
        // this activity; none of them share one.
        photoEditorView.callbacks = new FullImageCallbacks(this);

        // reading the field initializes CGENativeLibrary
        int nativeState = CGENativeLibrary.a;
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setTitle(R.string.app_name);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Intent intent = this.getIntent();
        streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // A shared image takes precedence over whatever the "check" extra said.
        if (streamUri != null)
            sourceType = "direct";

        this.frameButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.brightnessButton.setOnClickListener(this);
        this.flipButton.setOnClickListener(this);

        // Pan, zoom, rotation and double tap are configured, and then disableGestures turns
        // gesture handling off. The remaining values set a 2x zoom cap, two-second animations, no
        // overscroll, and OUTSIDE fit centred in the view.
        Settings settings = gestureImageView.getController().getSettings();
        settings.setAnimationsDuration(2000L);
        settings.setMaxZoom(2.0F);
        settings.setPanEnabled(true);
        settings.setZoomEnabled(true);
        settings.setRotationEnabled(true);
        settings.setDoubleTapEnabled(true);
        settings.disableGestures();
        settings.setRestrictRotation(false);
        settings.setOverscrollDistance(0.0F, 0.0F);
        settings.setDoubleTapZoom(2.0F);
        settings.setFillViewport(false);
        settings.setFitMethod(Settings.Fit.OUTSIDE);
        settings.setGravity(Gravity.CENTER);

        GestureImageView iv = gestureImageView;
        // The "direct" branch reads streamUri, and the other two read
        // ImageSelectActivity.selectedImageUri. Only the last branch turns an IOException into a
        // RuntimeException. The first two log it, tell the user and close the editor, whose tools
        // need the photo.
        if (sourceType.equals("direct")) {
            try {
                currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), streamUri);
            } catch (IOException exception) {
                exception.printStackTrace();
                Toast.makeText(this, "Image not opened", Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }


        } else if (sourceType.equals("gallery")) {
            try {
                currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ImageSelectActivity.selectedImageUri);
            } catch (IOException exception) {
                exception.printStackTrace();
                Toast.makeText(this, "Image not opened", Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
        } else {
            try {
                currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ImageSelectActivity.selectedImageUri);
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
        }
        // getBitmap decodes the whole image at full resolution, with no downsampling.
        iv.setImageBitmap(currentBitmap);
        assetManager = this.getResources().getAssets();
        try {
            // If listing the folder throws, frameItems stays empty and the frame list gets no
            // adapter or layout manager.
            String[] frameFileList = assetManager.list(frameFolder);
            for (String fileName : frameFileList) {
                FrameItem frameItem = new FrameItem();
                frameItem.fileName = fileName;
                frameItems.add(frameItem);
            }

            frameAdapter = new FrameAdapter(this, frameItems, frameFolder);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            frameRecyclerView.setLayoutManager(layoutManager);
            frameRecyclerView.setAdapter(frameAdapter);
            frameAdapter.notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The sticker list gets its adapter before its layout manager; RecyclerView accepts either
        // order.
        stickerRecyclerView.setAdapter(new StickerAdapter(this, stickerItems, new FullImageCallbacks(this)));
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerRecyclerView.setLayoutManager(stickerLayoutManager);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecyclerView.setLayoutManager(effectLayoutManager);

        // Decode the sample image the filters are applied to
        Bitmap sampleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.photo);

        // Add all the filters to the filterBitmaps list
        FilterFactory filterFactory = new FilterFactory(1);
        filterBitmaps.add(filterFactory.createFilter1(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter2(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter3(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter4(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter5(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter6(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter7(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter8(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter9(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter10(this, sampleBitmap));
        // Filters 11 and 12 are static methods on FilterFactory, and 12 takes no Context.
        filterBitmaps.add(FilterFactory.createFilter11(this, sampleBitmap));
        filterBitmaps.add(FilterFactory.createFilter12(sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter13(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter14(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter15(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter16(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter17(this, sampleBitmap));
        filterBitmaps.add(filterFactory.createFilter18(this, sampleBitmap));

        // Create a FilterAdapter instance and set it to the effectRecyclerView
        effectRecyclerView.setAdapter(new FilterAdapter(this, filterBitmaps, new FullImageCallbacks(this)));

        // The progress is set before the listener is attached, so this starting value of 100 fires
        // no callback into BrightnessChangeListener.
        this.brightnessSeekBar.setProgress(100);
        this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this, 6));


        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.delete_sticker2), 0);
        // Delete and scale both use ScaleStickerAction, told apart by 11 and 12; flip uses
        // StickerCommand.
        deleteIcon.action = new ScaleStickerAction(11);

        StickerIcon scaleIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.scale_sticker), 3);
        scaleIcon.action = new ScaleStickerAction(12);

        StickerIcon flipStickerIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.flip_sticker), 1);
        flipStickerIcon.action = new StickerCommand();

        // The icons are installed first, and each of the two flag writes that follow gets its own
        // redraw request.
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipStickerIcon));
        stickerView.A = false;
        stickerView.invalidate();
        stickerView.B = true;
        stickerView.postInvalidate();
        // bounds and drawBounds are both sized from getTextWidth and getTextHeight before text is
        // assigned, so they reflect the label's state at that point.
        this.textDrawable = new LabelSticker(this);
        this.textDrawable.backgroundDrawable = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.sticker_transparent_background);

        LabelSticker textDrawable = this.textDrawable;
        int right = textDrawable.getTextWidth();
        int bottom = textDrawable.getTextHeight();
        textDrawable.bounds.set(0, 0, right, bottom);
        right = textDrawable.getTextWidth();
        bottom = textDrawable.getTextHeight();
        textDrawable.drawBounds.set(0, 0, right, bottom);
        textDrawable.text = "Hello, world!";
        textDrawable.textPaint.setColor(Color.BLACK);
        textDrawable.alignment = Layout.Alignment.ALIGN_CENTER;

        // Shrink the text until it fits the sticker bounds; if it still does not fit, cut the last visible line with an ellipsis
        Rect drawBounds = textDrawable.drawBounds;
        int availableHeight = drawBounds.height();
        int availableWidth = drawBounds.width();
        String text = textDrawable.text;
        // Nothing is laid out for null or empty text, a zero-sized box, or a non-positive
        // maxTextSize; staticLayout then keeps its previous value.
        if (text != null && text.length() > 0 && availableHeight > 0 && availableWidth > 0) {
            float textSize = textDrawable.maxTextSize;
            if (!(textSize <= 0.0F)) {
                TextPaint textPaint = textDrawable.textPaint;
                textPaint.setTextSize(textSize);
                int textHeight = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                        textDrawable.lineSpacingMultiplier, 0.0F, true).getHeight();
                float minTextSize;
                // Steps down 2 units at a time, clamped at minTextSize. With max 30, min 21 and
                // text that first fits at 24, the sizes tried are 30, 28, 26 and 24. If nothing
                // fits, the sizes run 30, 28, 26, 24, 22, 21 and the loop stops at 21.
                while (true) {
                    minTextSize = textDrawable.minTextSize;
                    if (textHeight <= availableHeight || !(textSize > minTextSize)) {
                        break;
                    }
                    textSize = Math.max(textSize - 2.0F, minTextSize);
                    textPaint.setTextSize(textSize);
                    textHeight = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                            textDrawable.lineSpacingMultiplier, 0.0F, true).getHeight();
                }
                // This branch is reached only when the text still overflows at the minimum size.
                if (textSize == minTextSize && textHeight > availableHeight) {
                    TextPaint measurePaint = new TextPaint(textPaint);
                    measurePaint.setTextSize(textSize);
                    StaticLayout measureLayout = new StaticLayout(text, measurePaint, availableWidth,
                            Layout.Alignment.ALIGN_NORMAL, textDrawable.lineSpacingMultiplier, 0.0F, false);
                    if (measureLayout.getLineCount() > 0) {
                        int lastLine = measureLayout.getLineForVertical(availableHeight) - 1;
                        if (lastLine >= 0) {
                            int lineStart = measureLayout.getLineStart(lastLine);
                            int lineEnd = measureLayout.getLineEnd(lastLine);
                            float lineWidth = measureLayout.getLineWidth(lastLine);
                            float ellipsisWidth = measurePaint.measureText("\u2026");
                            // Drops characters from the end of that line until the line plus the
                            // ellipsis fits the width; the text is then cut at lineEnd and the
                            // ellipsis appended.
                            while (availableWidth < lineWidth + ellipsisWidth) {
                                lineEnd--;
                                lineWidth = measurePaint.measureText(text.subSequence(lineStart, lineEnd + 1).toString());
                            }
                            textDrawable.text = text.subSequence(0, lineEnd) + "\u2026";
                        }
                    }
                }
                // The final layout uses the sticker's own alignment, centre here, while measuring
                // used ALIGN_NORMAL. Alignment does not change line breaks or heights, so the fit
                // found above still holds.
                textPaint.setTextSize(textSize);
                textDrawable.staticLayout = new StaticLayout(textDrawable.text, textPaint, drawBounds.width(),
                        textDrawable.alignment, textDrawable.lineSpacingMultiplier, 0.0F, true);
            }
        }

        stickerView.C = new FullImageCallbacks(this);

        LinearLayout adContainer = findViewById(R.id.ad_view_container);


        // The banner helper and the interstitial are set up only when the app-wide ad config
        // enables ads; otherwise interstitialManager stays null, which the save path checks.
        if (MyApplication.adConfig.isAdsEnabled()) {
            new DelegatingHelper(this, adContainer);
            interstitialManager = new InterstitialAdManager(this, new FullImageCallbacks(this));
            interstitialManager.loadAd();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated save menu visible.
        this.getMenuInflater().inflate(R.menu.save_image, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow finishes the editor through onBackPressed.
        if (itemId == android.R.id.home) {
            this.onBackPressed();
        } else if (itemId == R.id.save) {
            // On API 29 and later, a MediaStore row is inserted under DCIM in a folder named after
            // the app. Its display name is a yyyyMMdd_HHmmss timestamp followed by ".jpg". The
            // picture goes into it as well as into savedFile, and a save that fails deletes it.
            Uri uri = null;
            OutputStream rowStream = null;
            if (Build.VERSION.SDK_INT >= 29) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String timeStamp = formatter.format(new Date());
                ContentResolver resolver = this.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", timeStamp + ".jpg");
                contentValues.put("mime_type", "image/jpeg");
                contentValues.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + this.getResources().getString(R.string.app_name));
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                try {
                    // If the row's stream cannot be opened, the FileNotFoundException becomes a
                    // RuntimeException and the save stops there.
                    rowStream = resolver.openOutputStream(uri);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }
                // The file is created on both API branches; on 29 and later it is also the source
                // copied into the row.
                savedFile = FileUtils.createImageFile(this, this.getString(R.string.app_name));
            } else {
                savedFile = FileUtils.createImageFile(this, this.getString(R.string.app_name));
            }

            if (savedFile != null) {
                StickerView editorSticker = stickerView;
                File fileName = savedFile;

                // When exporting or writing the bitmap fails, the user is told and stays on this
                // screen.
                try {
                    // The picture holds the stickers without the editor's border and icons.
                    photoEditorView.setHandlingSticker(null);
                    // The bitmap from editorSticker.g() is written to savedFile and offered to the
                    // media scanner, and only then copied into the row.
                    Bitmap bitmap = editorSticker.g();
                    FileUtils.saveBitmap(fileName, bitmap);
                    FileUtils.scanFile(editorSticker.getContext(), fileName);
                    if (rowStream != null) {
                        // The finished file is copied rather than the bitmap re-encoded, so the
                        // row holds the same bytes as savedFile.
                        Files.copy(fileName.toPath(), rowStream);
                        rowStream.close();
                    }
                } catch (IllegalArgumentException | IllegalStateException | IOException argumentException) {
                    // A failure at any step removes the half-written row, and the method returns
                    // without finishing, so the user can retry.
                    dropRow(rowStream, uri);
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return super.onOptionsItemSelected(item);
                }

                Intent intent = new Intent(this, ImageSaveActivity.class);
                FullImageDisplay.startActivityLogged(this, intent);
                // overridePendingTransition has to follow startActivity to apply its slide
                // animations to that transition.
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                this.finish();
                Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show();


                if (MyApplication.adConfig.isAdsEnabled()) {
                    // LAST_AD_LOAD_TIME defaults to "0", so with no stored value the gap is the
                    // full current time in milliseconds. With a stored 1,000,000, an interval of
                    // 60,000 and a current time of 1,050,000, the gap is 50,000, which is not
                    // above the interval, so no ad is shown.
                    String lastShownTimeString = PrefsHelper.getString(this, "LAST_AD_LOAD_TIME", "0");
                    long lastShownTime = Long.parseLong(lastShownTimeString);
                    if ((System.currentTimeMillis() - lastShownTime) > MyApplication.adConfig.adLoadInterval) {

                        // The ad is shown only when the manager exists and its interstitial
                        // reports ready; otherwise the save completes without an ad.
                        if (interstitialManager != null && interstitialManager.interstitialAd != null
                                && interstitialManager.interstitialAd.isReady()) {
                            if (interstitialManager.interstitialAd != null && interstitialManager.interstitialAd.isReady()) {
                                interstitialManager.interstitialAd.showAd();
                            }
                        }
                    }
                }


            } else {
                // File creation failed, so any empty row is removed and the user is told.
                dropRow(rowStream, uri);
                Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show();
            }
        }

        // Both the handled items and any other item fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The static views would keep this activity and its bitmaps alive; a newer editor's stay.
        if (gestureImageView != null && gestureImageView.getContext() == this) {
            frameImageView = null;
            gestureImageView = null;
            photoEditorView = null;
            stickerView = null;
        }
    }

    /** Closes and deletes a save's media row that holds no picture. */
    private void dropRow(OutputStream rowStream, Uri uri) {
        // Before API 29 no row is created and rowStream is null, so nothing is closed or deleted.
        if (rowStream == null) {
            return;
        }
        // A close error is ignored because the row is deleted next either way.
        try {
            rowStream.close();
        } catch (IOException ignored) {
        }
        this.getContentResolver().delete(uri, null, null);
    }

    /**
     * Passes the grant results to PermissionHandler after the default handling has run.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Logs a fixed message through Logger and then starts the activity; a null intent is skipped
     * without an error.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null)
            context.startActivity(intent);

    }

}
