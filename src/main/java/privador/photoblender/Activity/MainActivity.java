/*
 * Runs a photo-blend editor. Picked photos are stacked as blended layers in a container, and the
 * user can restyle them and add stickers and text on a shared frame, which is then written out as
 * a JPEG. onCreate binds views and listeners in initViews, then turns the photo named by the
 * "ImagePath" extra into the first layer. Later gallery picks come back through onActivityResult,
 * either as new layers or, when pendingPick is set, as the background. Layers live in the parallel
 * imageViews and imagePaths arrays, filled at imageCount, and the blend and opacity sliders act on
 * the layer at the static selectedIndex. The static currentSticker and currentText track the
 * sticker and text last put in edit mode, and clearSelection switches both off before panels open
 * or the frame is saved.
 */
package privador.photoblender.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import privador.photoblender.R;
import unnamed.AdmobInterstitialActivity;
import unnamed.FrameAdapter;
import unnamed.FontStyleAdapter;
import unnamed.StickerAdapter;
import unnamed.BlendFilter;
import unnamed.TextSticker;
import unnamed.FrameInfo;
import unnamed.ImageTouchListener;
import unnamed.StickerView;

public class MainActivity extends AdmobInterstitialActivity {
    // Constant fields
    private static int REQUEST_PICK_IMAGE = 1;
    /**
     * Side length of each color cell in the text dialog, in pixels, because GridView.LayoutParams
     * takes raw pixel sizes.
     */
    private static int gridItemSize = 80;

    // Views
    FrameLayout editFrame; // Main FrameLayout which contains all
    /**
     * Holds one ImageView per photo layer, added in pick order, so later layers are drawn above
     * earlier ones.
     */
    RelativeLayout imageContainer; // Container for blended images
    ImageView galleryButton;
    ImageView backgroundButton,overlayButton,opacityButton,blendButton;
    ImageView effectButton;
    ImageView stickerButton;
    ImageView textButton;
    ImageView saveButton;
    ImageView backButton;
    ImageView bgImage,overlayImage;
    // Image Views
    public ImageView[] imageViews = new ImageView[50];
    public String[] imagePaths = new String[50];
    public int imageCount = 0;

    /**
     * Static, so it is shared by every instance and can be written through setSelectedIndex. It
     * starts at 0, which makes the first layer the default target of the blend and opacity
     * sliders.
     */
    static int selectedIndex; // Index of selected (touched) image

    // Set to 1 when the first background item asks for a gallery image;
    // onActivityResult then uses the picked image as background.
    public int pendingPick = 0;

    // Background Settings
    private int backgroundRes; // Selected background resource
    /**
     * Scratch bitmap that BlendFilter works on. Each blend rebuilds it from the source file
     * instead of reusing the previous result.
     */
    Bitmap currentBitmap;
    // Extra Settings (Blend, Opacity, Overlay, BG)
    LinearLayout bannerLayout;
    LinearLayout extraLayout; // Main Panel
    SeekBar blendSeekBar; // Blend mode seekbar
    SeekBar opacitySeekBar; // Opacity seekbar
    public HorizontalListView effectList; // Horizontal effect list
    public HorizontalListView bgList; // BG list
    public HorizontalListView overlayList; // Overlay list
    /**
     * Filled by initBackgroundItems before initBackgroundList reads it; position in this list
     * equals position in bgList.
     */
    private ArrayList<FrameInfo> backgroundItems; // List of background images

    // Sticker
    String imagePath; // Image path passed in the intent
    /**
     * Drawable ids of the sticker choices, filled by initStickerIds. A grid position in the
     * sticker dialog indexes straight into this list.
     */
    ArrayList<Integer> stickerIds = new ArrayList<Integer>(); // Array of stickers
    /**
     * Stickers currently on the frame; a sticker's delete callback removes it from both this list
     * and editFrame.
     */
    ArrayList<View> stickerViews = new ArrayList<View>(); // Array of StickerViews

    // Text
    public static StickerView currentSticker;
    public static TextSticker currentText;
    ArrayList<View> textViews = new ArrayList<View>(); // Array of TextStickers
    InputMethodManager inputMethodManager;
    EditText textInput; // Text input
    /**
     * Static scratch bitmaps. captureView replaces captureBitmap and captureCanvas on every call,
     * and textBitmap holds the last rendered text.
     */
    public static Bitmap textBitmap,captureBitmap;
    public static Canvas captureCanvas;
    GridView fontGrid;
    Typeface selectedTypeface;
    /**
     * Asset file names. A font grid position indexes this array directly, and each name must match
     * its asset file exactly, including the case of the extension.
     */
    String[] fontFiles = { // All fonts
            "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf",
            "font10.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font14.otf", "font15.otf", "font16.otf", "font17.ttf", "font18.ttf",
            "font19.ttf", "font20.ttf", "font21.otf", "font22.otf", "font23.otf", "font24.otf", "font25.ttf", "font26.OTF", };
    GridView colorGrid;
    LinearLayout colorListLayout,fontListLayout; // layout for color and font
    /**
     * Rebuilt from scratch each time the text dialog opens.
     */
    ArrayList<Integer> colorList = new ArrayList<Integer>(); // Color list
    /**
     * Kept across text dialogs, so a new text starts with the last picked color; white until a
     * color is tapped.
     */
    private int textColor=Color.WHITE;
    ImageView keyboardButton; // Switch to keyboard (from font or color)
    ImageView fontStyleButton; // Switch to font (from keyboard or color)
    ImageView colorButton; // Switch to color (from font or keyboard)
    ImageView gravityButton; // Change text gravity
    ImageView doneButton;
        // end Text

    // Save
    public  static  String savedPath;

    // Index of the last added image
    public int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imagePath = getIntent().getStringExtra("ImagePath");
        // The two interstitial setups and the banner helper run before the editor views are bound;
        // the banner goes into ll_bannerfb.
        setupAdmobInterstitial();
        setupFacebookInterstitial();
        bannerLayout = (LinearLayout) findViewById(R.id.ll_bannerfb);
        addFacebookBanner(this, bannerLayout);
        // initViews must run before addImage, because addImage reads blendSeekBar and adds to
        // imageContainer, and both are bound there.
        initViews();
        addImage();
    }

    /**
     * Adds the intent's photo as a layer at slot imageCount. The path is stored first, then the
     * view gets the decoded file passed through BlendFilter at the slider's current value, so a
     * new layer matches the slider. If the file can't be decoded, decodeFile returns null and the
     * next call throws. The catch then logs it before imageCount moves on, so the next add reuses
     * the slot, whose path entry was already written.
     */
    public void addImage()
    {
        try {
            imagePaths[imageCount] = imagePath;

            imageViews[imageCount] = new ImageView(getApplicationContext());
            imageViews[imageCount].setImageDrawable(Drawable.createFromPath(imagePath));
            currentBitmap=Bitmap.createBitmap(BitmapFactory.decodeFile(imagePath));
            // The slider is read first, so the layer is blended at whatever value the user left
            // it. Writing the same value back leaves the slider where it was.
            int blendValue =blendSeekBar.getProgress();
            imageViews[imageCount].setImageBitmap(BlendFilter.apply(currentBitmap,blendValue));
            blendSeekBar.setProgress(blendValue);
            // The listener is built with the slot number as it stands now, before imageCount is
            // advanced, so it stays tied to this layer's slot.
            imageViews[imageCount].setOnTouchListener(new ImageTouchListener( imageCount) {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching a layer takes any sticker or text out of edit mode before the
                    // inherited touch handling runs.
                    clearSelection();
                    return  super.onTouch(v,event);
                }
            });


            // Add image to container
            imageContainer.addView(imageViews[imageCount]);
            currentIndex=imageCount;
            imageCount++;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds all views, fills the background and sticker lists and attaches every listener. It runs
     * once, from onCreate; a second call would append a duplicate set of ids to stickerIds.
     */
    public void initViews(){
        // set pointers to views
        editFrame = (FrameLayout) findViewById(R.id.frameImgEdit);
        imageContainer = (RelativeLayout) findViewById(R.id.rlImgs);
        galleryButton = (ImageView) findViewById(R.id.imgGallery);
        backgroundButton = (ImageView) findViewById(R.id.imgBackground);
        extraLayout = (LinearLayout) findViewById(R.id.llExtra);
        blendSeekBar = (SeekBar) findViewById(R.id.seekbarBlend);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbarOpacity);

        effectList = (HorizontalListView) findViewById(R.id.effectList);
        bgList = (HorizontalListView) findViewById(R.id.hlvbg);
        overlayList = (HorizontalListView) findViewById(R.id.hlvol);

        blendButton = (ImageView) findViewById(R.id.blend);
        opacityButton = (ImageView) findViewById(R.id.opacity);
        overlayButton = (ImageView) findViewById(R.id.overlay);
        bgImage = (ImageView) findViewById(R.id.ImgBg);
        overlayImage = (ImageView) findViewById(R.id.ImgOverlay);
        effectButton = (ImageView) findViewById(R.id.effect);
        stickerButton = (ImageView) findViewById(R.id.sticker);
        textButton = (ImageView) findViewById(R.id.text);
        saveButton = (ImageView) findViewById(R.id.save);
        backButton = (ImageView) findViewById(R.id.back);



        // Init lists
        initBackgroundItems();
        // initBackgroundItems must run first, because the adapter reads backgroundItems.
        initBackgroundList();

        // A gallery pick made while pendingPick is 0 comes back in onActivityResult as a new
        // layer.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // The five panel buttons (background, blend, opacity, overlay, effect) share one pattern.
        // Each clears the selection, shows extraLayout, hides the other four controls and toggles
        // its own. A second tap on the same button hides its control again, while extraLayout
        // stays shown.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                extraLayout.setVisibility(View.VISIBLE);
                blendSeekBar.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                if(bgList.getVisibility() == View.GONE) {
                    bgList.setVisibility(View.VISIBLE);
                } else {
                    bgList.setVisibility(View.GONE);
                }

            }
        });

        blendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                extraLayout.setVisibility(View.VISIBLE);
                bgList.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                if(blendSeekBar.getVisibility() == View.GONE) {
                    blendSeekBar.setVisibility(View.VISIBLE);
                } else {
                    blendSeekBar.setVisibility(View.GONE);
                }
            }
        });
        // This listener does all later blending of existing layers. It fires for user drags and
        // for the setProgress calls inside it alike.
        blendSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Decodes the source file again on every progress step, so blending never
                // compounds. The target is the photo at selectedIndex; an empty or undecodable
                // slot leaves currentBitmap null.
                Bitmap source = BitmapFactory.decodeFile(imagePaths[selectedIndex]);
                currentBitmap = source == null ? null : Bitmap.createBitmap(source);
                // Trace for progress 0: the layer is blended at 1 and the bar is moved to 1. That
                // calls this listener again with 1, which decodes and blends once more, so the bar
                // never rests at 0. With an empty slot, that second call is the one that shows the
                // toast.
                if(progress==0)
                {
                    if (currentBitmap != null) {
                        imageViews[selectedIndex].setImageBitmap(BlendFilter.apply(currentBitmap, 1));
                    }
                    blendSeekBar.setProgress(1);
                }
                else
                {
                    if(currentBitmap!=null)
                    {
                        imageViews[selectedIndex].setImageBitmap(BlendFilter.apply(currentBitmap, progress));
                        // This is the value the bar already holds, so it starts no further change.
                        blendSeekBar.setProgress(progress);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please touch on image first.",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                extraLayout.setVisibility(View.VISIBLE);
                bgList.setVisibility(View.GONE);
                blendSeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                if(opacitySeekBar.getVisibility() == View.GONE) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                } else {
                    opacitySeekBar.setVisibility(View.GONE);
                }
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The alpha comes straight from the slider position, so the slider's maximum
                // decides how much of the 0 to 255 alpha range it reaches. JELLY_BEAN and older
                // use the int setAlpha, and newer versions use setImageAlpha. An empty slot, such
                // as slot 0 when the intent's photo failed to load, gives the toast instead.
                if(imageViews[selectedIndex]!=null) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                            imageViews[selectedIndex].setAlpha(progress);
                    } else {
                        imageViews[selectedIndex].setImageAlpha(progress);
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"Please touch on image first.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                extraLayout.setVisibility(View.VISIBLE);
                bgList.setVisibility(View.GONE);
                blendSeekBar.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                if(overlayList.getVisibility() == View.GONE) {
                    overlayList.setVisibility(View.VISIBLE);
                } else {
                    overlayList.setVisibility(View.GONE);
                }
            }
        });

        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                extraLayout.setVisibility(View.VISIBLE);
                bgList.setVisibility(View.GONE);
                blendSeekBar.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                if(effectList.getVisibility() == View.GONE) {
                    effectList.setVisibility(View.VISIBLE);
                } else {
                    effectList.setVisibility(View.GONE);
                }
            }
        });

        // Filled before the sticker button's listener is attached, so every dialog sees the full
        // list.
        initStickerIds();
        // Builds a fresh dialog on each tap. Tapping a grid cell adds that sticker and closes the
        // dialog, and a tap outside dismisses it with nothing added.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraLayout.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                blendSeekBar.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                clearSelection();
                final Dialog stickerDialog = new Dialog(MainActivity.this);
                stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                stickerDialog.setContentView(R.layout.sticker_dialog);
                stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MainActivity.this, R.color.colorGridSticker)));
                stickerDialog.setCanceledOnTouchOutside(true);
                StickerAdapter adapter = new StickerAdapter(getApplicationContext(), stickerIds);
                GridView grid = (GridView) stickerDialog.findViewById(R.id.stickerGridView);
                grid.setAdapter(adapter);
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        addSticker(stickerIds.get(position));
                        stickerDialog.dismiss();
                    }
                });
                stickerDialog.show();
            }
        });

        // Builds a fresh full-screen dialog on each tap. The user types and can pick a font, color
        // and alignment. The done button renders the text to a trimmed bitmap, which becomes a
        // TextSticker on editFrame.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraLayout.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                blendSeekBar.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                clearSelection();
                final Dialog textDialog = new Dialog(MainActivity.this);
                textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                textDialog.setContentView(R.layout.text_dialog);
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Forces the soft keyboard up so typing can start straight away; the font and
                // color buttons hide it again.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                final TextView previewText = new TextView(MainActivity.this);
                textInput = (EditText) textDialog.findViewById(R.id.edittext);
                textInput.requestFocus();
                fontListLayout = (LinearLayout) textDialog.findViewById(R.id.lyfontlist);
                fontListLayout.setVisibility(View.GONE);
                fontGrid = (GridView) textDialog.findViewById(R.id.gvfontlist);
                fontGrid.setAdapter(new FontStyleAdapter(MainActivity.this, fontFiles));
                fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The picked font goes into the selectedTypeface field, so it carries over
                        // to the next text dialog too; until one is picked the field is null.
                        selectedTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                        textInput.setTypeface(selectedTypeface);
                        previewText.setTypeface(selectedTypeface);
                    }
                });
                colorListLayout = (LinearLayout) textDialog.findViewById(R.id.lycolorlist);
                colorGrid = (GridView) textDialog.findViewById(R.id.gvcolorlist);
                // clear() keeps the list from growing by another full palette each time the dialog
                // opens.
                colorList.clear();
                // Hues 0 to 360 in steps of 20 give 19 values. This loop adds the fully saturated,
                // full-brightness color of each hue.
                for (int i = 0; i <= 360; i += 20)
                {
                    int color = hsvColor(i, 1f, 1f);
                    colorList.add( color );
                }

                // Three lighter tints per hue, at saturation 0.25, 0.5 and 0.75, which are exact
                // in float: 57 entries.
                for( int i = 0; i <= 360; i += 20)
                {
                    for (float j = 0.25f; j <= 0.75f; j += 0.25f)
                    {
                        int color = hsvColor(i, j, 1f);
                        colorList.add( color );
                    }
                }

                // Two darker shades per hue, at brightness 0.5 and 0.75: 38 entries. With the two
                // loops above, that makes 114 colors before the grays.
                for( int i = 0; i <= 360; i += 20)
                {
                    for ( float j = 0.5f; j <= 0.75; j += 0.25f)
                    {
                        int color = hsvColor(i, 1f, j);
                        colorList.add( color );
                    }
                }

                // Grays rise from black in float steps of 0.1. Because the step is added over and
                // over, float rounding decides whether the final step lands at 1 or just past it.
                for( float i = 0.00f; i <= 1; i += 0.1f)
                {
                    // Grayscale shades
                    colorList.add( hsvColor(0, 0, i));
                }

                // Each cell is the item's TextView with its text blanked and its background set to
                // the color. It is sized gridItemSize by gridItemSize pixels, replacing the
                // full-size params set just before.
                ArrayAdapter<Integer> colorAdapter = new ArrayAdapter<Integer> (getApplicationContext(),R.layout.simple_list_item_1, colorList)
                {
                    public View getView(int position, View convertView, ViewGroup parent)
                    {
                        TextView v = (TextView) super.getView(position, convertView, parent);
                        v.setBackgroundColor(colorList.get(position));
                        v.setText("");
                        v.setLayoutParams(new GridView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                AbsListView.LayoutParams.MATCH_PARENT));
                        GridView.LayoutParams glp = (GridView.LayoutParams) v.getLayoutParams();
                        glp.width = gridItemSize;
                        glp.height = gridItemSize;
                        v.setLayoutParams(glp);
                        v.requestLayout();
                        return v;
                    }
                };

                colorGrid.setAdapter(colorAdapter);
                colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter item is the boxed color int, so the cast recovers the exact
                        // value stored in colorList.
                        textColor = (Integer) parent.getItemAtPosition(position);
                        textInput.setTextColor(textColor);
                        previewText.setTextColor(textColor);
                    }
                });
                // The keyboard, font and color buttons switch between three modes: the keyboard
                // alone, the font grid, or the color grid. The keyboard is hidden while either
                // grid is shown.
                keyboardButton = (ImageView) textDialog.findViewById(R.id.iv_keyboard);
                keyboardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                        colorListLayout.setVisibility(View.GONE);
                        fontListLayout.setVisibility(View.GONE);
                    }
                });
                fontStyleButton = (ImageView) textDialog.findViewById(R.id.iv_fontstyle);
                fontStyleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontListLayout.setVisibility(View.VISIBLE);
                        colorListLayout.setVisibility(View.GONE);
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(),0);
                    }
                });
                colorButton = (ImageView) textDialog.findViewById(R.id.iv_color);
                colorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colorListLayout.setVisibility(View.VISIBLE);
                        fontListLayout.setVisibility(View.GONE);
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(),0);
                    }
                });
                gravityButton = (ImageView) textDialog.findViewById(R.id.iv_gravity);
                gravityButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // gravityState cycles from center (0) to right (1) to left (2) and back to
                        // center, and the icon shows the new alignment. The field lives outside
                        // the dialog, so in the next dialog the cycle resumes where it stopped,
                        // although that dialog's input is freshly inflated.
                        if(gravityState == 0)
                        {
                            gravityState = 1;
                            gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                            textInput.setGravity(Gravity.RIGHT);
                            previewText.setGravity(Gravity.RIGHT);
                        } else if(gravityState == 1)
                        {
                            gravityState = 2;
                            gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                            textInput.setGravity(Gravity.LEFT);
                            previewText.setGravity(Gravity.LEFT);
                        } else if(gravityState == 2)
                        {
                            gravityState = 0;
                            gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                            textInput.setGravity(Gravity.CENTER);
                            previewText.setGravity(Gravity.CENTER);
                        }
                    }
                });
                final TextView txtEnteredText = (TextView) textDialog.findViewById(R.id.txtEnteredText);
                // The drawing cache is switched on here, before done can be tapped, and switched
                // off after the capture.
                txtEnteredText.setDrawingCacheEnabled(true);
                doneButton = (ImageView) textDialog.findViewById(R.id.iv_done);
                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        String str = textInput.getText().toString();
                        // An empty text keeps the dialog open with a toast and adds nothing.
                        if(str.isEmpty())
                        {
                            Toast.makeText(MainActivity.this, "Text is empty", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            txtEnteredText.setText(str);
                            txtEnteredText.setTypeface(selectedTypeface);
                            txtEnteredText.setTextColor(textColor);
                            // The rendered text is always centered, whatever alignment was picked
                            // for the input field.
                            txtEnteredText.setGravity(Gravity.CENTER);
                            // The text view's drawing cache goes into a new, unmeasured ImageView.
                            // captureView then measures that view and draws it into a fresh
                            // bitmap, and trimTransparent crops it to the visible glyphs,
                            // returning null if nothing was drawn.
                            ImageView ivEnteredText = new ImageView(MainActivity.this);
                            txtEnteredText.buildDrawingCache();
                            ivEnteredText.setImageBitmap(txtEnteredText.getDrawingCache());
                            textBitmap = captureView(ivEnteredText);
                            textBitmap = trimTransparent(textBitmap);
                            txtEnteredText.setDrawingCacheEnabled(false);
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(),0);
                            final TextSticker textSticker = new TextSticker(MainActivity.this);
                            textSticker.setBitmap(textBitmap);
                            // addView applies these full-frame params to the sticker, so they take
                            // the place of the 200 by 200 params set on the line below.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT ,FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                            textSticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                            editFrame.addView(textSticker, params);
                            textViews.add(textSticker);
                            textSticker.setInEdit(true);
                            // selectText switches the previous text out of edit mode, so only this
                            // new one is being edited.
                            selectText(textSticker);
                            textSticker.setOperationListener(new TextSticker.OperationListener() {
                                @Override
                                public void onDelete() {
                                    editFrame.removeView(textSticker);
                                    textViews.remove(textSticker);
                                }

                                @Override
                                public void onSelect(TextSticker selected) {
                                    // Every sticker and text leaves edit mode first, then the
                                    // captured textSticker, not the callback's parameter, becomes
                                    // the current text.
                                    clearSelection();
                                    textSticker.setInEdit(false);
                                    currentText = textSticker;
                                    currentText.setInEdit(true);
                                }

                                @Override
                                public void onEdit(TextSticker edited) {

                                }
                            });
                            textDialog.dismiss();
                        }
                    }
                });
                textDialog.show();
                // Once the dialog is showing, its window attributes are copied and widened to fill
                // the screen.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = textDialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        });

        // Taps on empty parts of the frame or container end editing of any sticker or text.
        editFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });

        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is cleared first so that no sticker or text is in edit mode when the
                // frame is captured.
                clearSelection();
                extraLayout.setVisibility(View.GONE);

                // saveImage runs before the share screen starts, so savedPath is already set when
                // it opens.
                saveImage();
                // Started with request code 101; if it returns RESULT_OK, onActivityResult
                // finishes this screen as well.
                final Intent i = new Intent(MainActivity.this, ShareActivity.class);
                MainActivity.this.startActivityForResult(i, 101);
                showFacebookInterstitial();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Captures editFrame and everything drawn inside it from the drawing cache, and writes it as a
     * JPEG at quality 100 into a folder under the external storage root. The name is the current
     * time to the second, so two saves within the same second write the same file. A failed write
     * is only logged: savedPath is still set and the scan still requested.
     */
    public void saveImage(){
        editFrame.setDrawingCacheEnabled(true);
        Bitmap frameBitmap = Bitmap.createBitmap(editFrame.getDrawingCache());
        editFrame.setDrawingCacheEnabled(false);
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/Blend Me Collage");
        // mkdirs returns false when the folder already exists. The result is not checked, so a
        // folder that can't be created shows up only as a logged write failure.
        folder.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        String fileName = currentDateandTime + ".jpg";
        File file = new File(folder,fileName);
        // try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            frameBitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
            outputStream.flush();
        }catch (Exception e){
            e.printStackTrace();
        }
        // savedPath is assigned inside the array passed to the scanner. The scan is requested
        // after the JPEG is written above.
        MediaScannerConnection.scanFile(MainActivity.this, new String[]{savedPath = sdcard.getAbsolutePath() + "/Blend Me Collage/" + fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

    // Select text method for TextStickerView
    public void selectText(TextSticker text) {
        // The previous current text leaves edit mode first. Selecting the same text twice still
        // leaves it in edit mode, because the true call comes last.
        if (currentText != null) {
            currentText.setInEdit(false);
        }

        currentText = text;
        currentText.setInEdit(true);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. A view with no measured height, such as the
     * fresh ImageView from the done button, is first measured by passing the WRAP_CONTENT constant
     * as both measure specs, then laid out at the origin. A view that already has a size is drawn
     * at that size. A zero width or height makes createBitmap throw.
     */
    public static Bitmap captureView(View v)
    {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            captureBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(captureBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(captureCanvas);
            return captureBitmap;
        } else {
            captureBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(captureBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(captureCanvas);
            return captureBitmap;
        }
    }

    /**
     * Crops a bitmap to the bounding box of its pixels with alpha above 0, reading each pixel
     * once. Example: in a 10 by 10 bitmap whose only visible pixels are at (2,3) and (5,7), the
     * box is x 2 to 5 and y 3 to 7, giving a 4 by 5 crop.
     */
    Bitmap trimTransparent(Bitmap bitmap)
    {
        int minx = bitmap.getWidth(), miny = bitmap.getHeight(), maxx = -1, maxy = -1;
        for (int y = 0; y < bitmap.getHeight(); y++)
        {
            for (int x = 0; x < bitmap.getWidth(); x++)
            {
                // Shifting the ARGB int right by 24 and masking with 255 gives the alpha byte; the
                // mask also drops the sign bits the shift copies in.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minx)
                        minx = x;
                    if (x > maxx)
                        maxx = x;
                    if (y < miny)
                        miny = y;
                    if (y > maxy)
                        maxy = y;
                }
            }
        }
        // If no pixel had alpha above 0, maxx and maxy are still -1, below the starting minimums,
        // so null is returned instead of a zero-size crop.
        if ((maxx < minx) || (maxy < miny))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bitmap, minx, miny, (maxx - minx) + 1, (maxy - miny) + 1);
    }

    /**
     * Returns an opaque color (alpha 255) from a hue in degrees and saturation and value in 0 to
     * 1. For example, hsvColor(0, 0, 0) is black and hsvColor(0, 1, 1) is pure red.
     */
    public static int hsvColor (float h, float s, float v){
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Adds a StickerView for the drawable resid above editFrame's existing children and makes it
     * the sticker in edit mode. Its delete callback removes it from both stickerViews and the
     * frame. Its select callback clears every selection before switching edit mode to the touched
     * sticker.
     */
    public void addSticker(int resid)
    {
        final StickerView sticker = new StickerView(MainActivity.this);
        sticker.setImageResource(resid);
        editFrame.addView(sticker);
        stickerViews.add(sticker);
        selectSticker(sticker);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                editFrame.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView stickerView) {
                clearSelection();
                // currentSticker is not null here, since selectSticker set it when this sticker
                // was added and nothing in this class sets it back to null.
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
            }
            @Override
            public void onEdit(StickerView stickerView) {

            }
        });
    }

    public void selectSticker(StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }

        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    /**
     * 27 drawable ids in grid order. They are appended, not replaced, so this must run only once.
     */
    public void initStickerIds() {
        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
        stickerIds.add(R.drawable.s27);
    }
    /**
     * Static, so it can be called without an activity reference; it changes which layer the blend
     * and opacity sliders act on.
     */
    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * backgroundRes is read for every entry, but only entries from 1 up are applied directly.
     * Entry 0 sets pendingPick, so the gallery result becomes the background instead of a new
     * layer.
     */
    public void initBackgroundList() {
        bgList.setAdapter(new FrameAdapter(this,backgroundItems));
        bgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                backgroundRes = backgroundItems.get(position).getImageRes();
                if(position==0)
                {
                    pendingPick=1;
                    pickImage();
                }
                else
                {
                    bgImage.setBackgroundResource(backgroundRes);
                }
            }
        });
    }

    /**
     * Shared by every text dialog: 0 is center, 1 right, 2 left.
     */
    private int gravityState = 0; // Gravity for EditText

    /**
     * Entry 0 opens the gallery, as handled in initBackgroundList. Entries 1 to 16 are fixed
     * backgrounds.
     */
    private void initBackgroundItems(){
        // Each entry passes the same drawable as both FrameInfo arguments.
        backgroundItems = new ArrayList<FrameInfo>();
        backgroundItems.add(new FrameInfo(R.drawable.imagebg, R.drawable.imagebg));
        backgroundItems.add(new FrameInfo(R.drawable.b1, R.drawable.b1));
        backgroundItems.add(new FrameInfo(R.drawable.b2, R.drawable.b2));
        backgroundItems.add(new FrameInfo(R.drawable.b3, R.drawable.b3));
        backgroundItems.add(new FrameInfo(R.drawable.b4, R.drawable.b4));
        backgroundItems.add(new FrameInfo(R.drawable.b5, R.drawable.b5));
        backgroundItems.add(new FrameInfo(R.drawable.b6, R.drawable.b6));
        backgroundItems.add(new FrameInfo(R.drawable.b7, R.drawable.b7));
        backgroundItems.add(new FrameInfo(R.drawable.b8, R.drawable.b8));
        backgroundItems.add(new FrameInfo(R.drawable.b9, R.drawable.b9));
        backgroundItems.add(new FrameInfo(R.drawable.b10, R.drawable.b10));
        backgroundItems.add(new FrameInfo(R.drawable.b11, R.drawable.b11));
        backgroundItems.add(new FrameInfo(R.drawable.b12, R.drawable.b12));
        backgroundItems.add(new FrameInfo(R.drawable.b13, R.drawable.b13));
        backgroundItems.add(new FrameInfo(R.drawable.b14, R.drawable.b14));
        backgroundItems.add(new FrameInfo(R.drawable.b15, R.drawable.b15));
        backgroundItems.add(new FrameInfo(R.drawable.b16, R.drawable.b16));
    }
    /**
     * Only switches edit mode off. currentSticker and currentText keep pointing at the last
     * selected items, so the next select call switches those same items off again.
     */
    private void clearSelection() {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentText != null) {
            currentText.setInEdit(false);
        }
    }

    /**
     * Opens the system picker over external images. The result arrives in onActivityResult under
     * REQUEST_PICK_IMAGE, and pendingPick decides whether it becomes the background or a new
     * layer.
     */
    public void pickImage() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_PICK_IMAGE);
    }


    /**
     * Routes three kinds of result. A pick while pendingPick is 1 becomes the background, any
     * other pick a new layer, and RESULT_OK under request code 101 finishes this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(pendingPick == 1) {
            // The flag is reset before the result is checked, so a cancelled background pick does
            // not turn the next gallery pick into a background.
            pendingPick = 0;
            if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The file path is read from the MediaStore DATA column of the returned URI.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    cursor.moveToFirst();
                    int column = cursor.getColumnIndex(projection[0]);
                    String photoPath = cursor.getString(column);
                    cursor.close();
                    // View.setBackground exists only from JELLY_BEAN on; on older versions the
                    // picked background is not applied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        bgImage.setBackground(Drawable.createFromPath(photoPath));
                    }

                }
            }
        }
        else
        {
            if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    // As in addImage, a pick that fails (no file path, an undecodable file or a
                    // full array) is caught and logged, and no layer is added.
                    try {
                        Uri uri = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                        cursor.moveToFirst();
                        int column = cursor.getColumnIndex(projection[0]);
                        String photoPath = cursor.getString(column);
                        cursor.close();
                        // On versions below JELLY_BEAN the picked photo is not added as a layer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Add image to image array
                            imagePaths[imageCount] = photoPath;

                            // Same steps as addImage, but for the picked path. The layer is
                            // blended at the slider's current value, and its touch listener is
                            // tied to this slot.
                            imageViews[imageCount] = new ImageView(getApplicationContext());
                            imageViews[imageCount].setImageDrawable(Drawable.createFromPath(photoPath));
                            currentBitmap=Bitmap.createBitmap(BitmapFactory.decodeFile(imagePaths[imageCount]));
                            int blendValue =blendSeekBar.getProgress();
                            imageViews[imageCount].setImageBitmap(BlendFilter.apply(currentBitmap,blendValue));
                            blendSeekBar.setProgress(blendValue);
                            imageViews[imageCount].setOnTouchListener(new ImageTouchListener( imageCount) {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    clearSelection();
                                    return  super.onTouch(v,event);
                                }
                            });

                            // Add image to container
                            imageContainer.addView( imageViews[imageCount]);
                            currentIndex=imageCount;
                            imageCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Checked after both branches above, for every result that arrives.
        if (requestCode == 101 && resultCode == RESULT_OK)
        {
            finish();
        }
    }



    /**
     * Each resume requests an interstitial, and loads the second interstitial only while
     * isInterstitialShown reports false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestAdmobInterstitial();
        if(!isInterstitialShown()) {
            loadFacebookInterstitial();
        }
    }
}
