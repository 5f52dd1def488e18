/*
 * Shows every image and video in the folder of one opened file as full-screen pages, and offers
 * share, delete, copy, move, crop, rotate, wallpaper and details actions on the page in view.
 * onCreate resolves the opened path from a content Uri or the "medium" extra, builds the folder's
 * list through getMedia and opens the pager on that file. Every action reads the shared index pos,
 * which the page listener keeps in step with the pager, and the static mMedia list. Copy and move
 * set a flag, open a folder picker and finish in onActivityResult, which copies the file and
 * deletes the source for a move. Crops go to UCrop, and its output file is sent to the media
 * scanner when it returns.
 */
package com.alvitia.gallery.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alvitia.gallery.R;
import com.alvitia.gallery.Utils;
import com.alvitia.gallery.adapters.DisplayViewPagerAdapter;
import com.alvitia.gallery.models.Medium;
import com.alvitia.gallery.models.Utl;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import lib.folderpicker.FolderPicker;

public class DisplayImage extends AppCompatActivity {

    DisplayViewPagerAdapter adapter;
    ViewPager viewPager;
    ImageView move, copy, delete, wallpaper, share, crop, detail, menu, rotate, back, rightR, leftR, rotateAll;
    TextView totalCount;
    /**
     * Both are static, so their values outlive a single instance. r counts quarter turns in
     * degrees for the page in view and goes back to 0 on any pager scroll state change; flag is
     * set to 1 on back.
     */
    public static int flag, r;
    RelativeLayout rel_rotate, rel_more, rel_moreV;
    LinearLayout rotatePopup;
    ImageView copyV, shareV, moveV, deleteV, detailV;
    /**
     * The empty string is the adapter's mode for plain display; the rotate buttons pass "right",
     * "left" or "rotateall" in its place.
     */
    String scale = "";
    /**
     * Both take the display's scaledDensity in onCreate, so both always hold the same value.
     */
    public static float scaleWidth, scaleHeight;

    /**
     * Static list of the folder's media, filled by getMedia in onCreate and shortened in place by
     * the delete methods. The pager adapter and every action index into it with pos.
     */
    public static List<Medium> mMedia;
    /**
     * Static like mMedia. mToBeDeleted and mBeingDeleted hold paths that getMedia leaves out;
     * onCreate clears both to "" so that paths from an earlier instance are not hidden.
     */
    private static String mDirectory, mPath, mToBeDeleted, mBeingDeleted;
    private Toolbar toolbar;
    private ScrollView settingsView;
    private UCropFragment fragment;
    private int mStatusBarColor;
    private int mToolbarColor;
    @DrawableRes
    private int mToolbarCancelDrawable;
    @DrawableRes
    private int mToolbarCropDrawable;
    private int mToolbarWidgetColor;
    private String mToolbarTitle;
    private boolean mShowLoader;
    /**
     * Set by the image move button and read once in onActivityResult: true means the picked folder
     * ends a move and the source is removed with DeleteImage.
     */
    Boolean moveTo = false;
    InterstitialAd interstitialAd;
    /**
     * The video counterpart of moveTo; when true, the copy made in onActivityResult is followed by
     * DeleteVideo on the source.
     */
    Boolean moveToV = false;
    /**
     * pos is the index into mMedia of the page in view; it starts from the "position" extra and is
     * then overwritten by getMedia when the opened path is found in the list.
     */
    int pos, page;
    File newVid;
    RecyclerView recyclerView;

    private static final int SDCARD_PERMISSION = 1;
    /**
     * Both folder pickers, for images and for videos, use this code, and onActivityResult tells a
     * copy from a move only by the moveTo and moveToV flags.
     */
    private static final int FOLDER_PICKER_CODE = 2;
    private static final int FILE_PICKER_CODE = 3;
    private static final int REQUEST_SELECT_PICTURE_FOR_FRAGMENT = 2;
    private int requestMode = 6;

    Boolean vMove = false, Move = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);

        //fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scaleWidth = metrics.scaledDensity;
        scaleHeight = metrics.scaledDensity;

        viewPager = findViewById(R.id.viewpager);
        back = findViewById(R.id.back);
        rotate = findViewById(R.id.rotate);
        rotatePopup = findViewById(R.id.rotatePopup);
        leftR = findViewById(R.id.left);
        rightR = findViewById(R.id.right);
        rotateAll = findViewById(R.id.rotateall);
        totalCount = findViewById(R.id.totalCount);
        crop = findViewById(R.id.crop);
        rel_rotate = findViewById(R.id.rotate_lay);
        rel_more = findViewById(R.id.more);
        rel_moreV = findViewById(R.id.moreV);
        menu = findViewById(R.id.menu);
        share = findViewById(R.id.share);
        shareV = findViewById(R.id.shareV);

        delete = findViewById(R.id.delete);
        deleteV = findViewById(R.id.deleteV);

        copy = findViewById(R.id.copy);
        copyV = findViewById(R.id.copyV);

        move = findViewById(R.id.move);
        moveV = findViewById(R.id.moveV);

        detail = findViewById(R.id.detail);
        detailV = findViewById(R.id.detailV);

        wallpaper = findViewById(R.id.wallpaper);

        // Without storage access neither the path lookup nor the MediaStore queries below can run,
        // so the activity closes before reading any intent data.
        if (!Utils.hasStoragePermission(getApplicationContext())) {
            finish();
            return;
        }

        // A content Uri is resolved to a file path through its DATA column, using the first row;
        // without that column or a row there is no path. Without a Uri, the path comes from the
        // "medium" extra.
        Uri uri = getIntent().getData();
        if (uri != null) {
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column_index >= 0 && cursor.moveToFirst())
                        mPath = cursor.getString(column_index);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            mPath = getIntent().getStringExtra("medium");
        }
        if (mPath == null || mPath.isEmpty()) {
            Utils.showToast(getApplicationContext(), R.string.unknown_error);
            finish();
            return;
        }

        // Asks the media scanner to index the opened file; the call returns at once and the scan
        // runs on its own.
        MediaScannerConnection.scanFile(this, new String[]{mPath}, null, null);

        File file = new File(mPath);
        // The parent folder bounds getMedia: only files directly inside it become pages.
        mDirectory = file.getParent();

        mToBeDeleted = "";
        mBeingDeleted = "";

        // Only a fallback: getMedia replaces pos with the index of mPath in the sorted list when
        // that path is in it.
        pos = getIntent().getIntExtra("position", 0);

        Utl.SetUILinearVivo(DisplayImage.this, rotate, 150, 150);
        Utl.SetUILinear(DisplayImage.this, rotate, 76, 76);

        Utl.SetUILinear(DisplayImage.this, menu, 55, 50);
        Utl.SetUILinear(DisplayImage.this, rightR, 407, 86);
        Utl.SetUILinear(DisplayImage.this, leftR, 407, 86);
        Utl.SetUILinear(DisplayImage.this, rotateAll, 407, 86);
        Utl.SetUILinear(DisplayImage.this, share, 403, 84);
        Utl.SetUILinear(DisplayImage.this, delete, 403, 84);

        Utl.SetUILinear(DisplayImage.this, copy, 403, 84);

        Utl.SetUILinear(DisplayImage.this, crop, 403, 84);
        Utl.SetUILinear(DisplayImage.this, move, 403, 84);
        Utl.SetUILinear(DisplayImage.this, detail, 403, 84);
        Utl.SetUILinear(DisplayImage.this, wallpaper, 403, 84);

        //video
        Utl.SetUILinear(DisplayImage.this, shareV, 403, 84);
        Utl.SetUILinear(DisplayImage.this, deleteV, 403, 84);
        Utl.SetUILinear(DisplayImage.this, moveV, 403, 84);
        Utl.SetUILinear(DisplayImage.this, copyV, 403, 84);
        Utl.SetUILinear(DisplayImage.this, detailV, 403, 84);

        Utl.SetUILinear(DisplayImage.this, findViewById(R.id.linerTop), 1080, 150);
        Utl.SetUILinear(DisplayImage.this, findViewById(R.id.rotatePopup), 429, 315);

        Utl.SetUILinear(DisplayImage.this, findViewById(R.id.morepopup), 425, 730);
        Utl.SetUILinear(DisplayImage.this, findViewById(R.id.morepopupV), 425, 500);


        mMedia = getMedia();

        // The adapter gets the list, the plain display mode and the start index; the next lines
        // then show the rotate button only when the opened item is an image.
        adapter = new DisplayViewPagerAdapter(DisplayImage.this, mMedia, scale, pos);
        viewPager.setAdapter(adapter);

        if (mMedia.get(pos).isImage()) {
            rotate.setVisibility(View.VISIBLE);
        } else {
            rotate.setVisibility(View.GONE);
        }

        viewPager.setCurrentItem(pos);

        // The counter is one-based: pos 2 in a list of 10 reads "3 of 10".
        totalCount.setText(pos + 1 + " of " + mMedia.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping pos in step here is what makes share, delete, copy, crop and details act
                // on the page the user sees.
                pos = position;
                totalCount.setText(pos + 1 + " of " + mMedia.size());
                if (mMedia.get(pos).isImage()) {
                    rotate.setVisibility(View.VISIBLE);
                } else {
                    rotate.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change of scroll state, idle included, resets the rotation count, so a turn
                // begun on one page is not carried over to the next.
                r = 0;
                if (mMedia.get(pos).isImage()) {
                    rotate.setVisibility(View.VISIBLE);
                } else {
                    rotate.setVisibility(View.GONE);
                }
            }
        });

        deleteV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
                rel_moreV.setVisibility(View.GONE);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
                rel_more.setVisibility(View.GONE);
            }
        });

        moveV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTo = true;
                Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                startActivityForResult(intent, FOLDER_PICKER_CODE);
                rel_moreV.setVisibility(View.GONE);
            }
        });

        // The toast appears right after setAsWallpaper returns, whether or not setting the bitmap
        // failed.
        wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_more.setVisibility(View.GONE);

                setAsWallpaper();
                Toast.makeText(getApplicationContext(), "Set wallpaper...", Toast.LENGTH_SHORT).show();
            }
        });

        detailV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Details_dialog();
                rel_moreV.setVisibility(View.GONE);

            }
        });

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_more.setVisibility(View.GONE);

                Details_dialog();
            }
        });


        copyV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A move whose picker was cancelled or refused leaves its flag set; a copy clears
                // both so that its result is not taken for a move.
                moveTo = false;
                moveToV = false;
                // With a loaded ad, the picker opens only after the ad closes, and a new ad is
                // requested then; with no ad ready the picker opens at once.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                            startActivityForResult(intent, FOLDER_PICKER_CODE);
                            loadInterstitial();

                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                    startActivityForResult(intent, FOLDER_PICKER_CODE);

                }


                rel_moreV.setVisibility(View.GONE);
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveTo = false;
                moveToV = false;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                            startActivityForResult(intent, FOLDER_PICKER_CODE);
                            loadInterstitial();

                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                    startActivityForResult(intent, FOLDER_PICKER_CODE);

                }
                rel_more.setVisibility(View.GONE);

            }
        });

        moveV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the ad or picker opens, because the picker's answer comes
                // back later in onActivityResult.
                moveToV = true;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                            startActivityForResult(intent, FOLDER_PICKER_CODE);
                            loadInterstitial();

                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                    startActivityForResult(intent, FOLDER_PICKER_CODE);

                }
                rel_moreV.setVisibility(View.GONE);

            }
        });

        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An image move goes through the same ad and picker steps as a copy; only this
                // flag makes onActivityResult delete the source afterwards.
                moveTo = true;

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                            startActivityForResult(intent, FOLDER_PICKER_CODE);
                            loadInterstitial();

                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(DisplayImage.this, FolderPicker.class);
                    startActivityForResult(intent, FOLDER_PICKER_CODE);
                }
                rel_more.setVisibility(View.GONE);
            }
        });

        shareV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rel_moreV.setVisibility(View.GONE);

                // The file is shared as a FileProvider content Uri built from the current page's
                // path, with a type that accepts any media, since this menu is the video one.
                Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.simplemobiletools.gallery", new File(mMedia.get(pos).getPath()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                intent.setType("*/*");
                startActivity(Intent.createChooser(intent, "share image"));

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_more.setVisibility(View.GONE);


                Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.simplemobiletools.gallery", new File(mMedia.get(pos).getPath()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "share image"));

            }

        });


        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_more.setVisibility(View.GONE);

                Log.i("TAG", "onClick: =========crop image=========" + mMedia.get(pos).getPath());

                File imageFile = new File(mMedia.get(pos).getPath());

                Log.i("TAG", "onClick: =========crop image=========" + imageFile.getParent());

                // The plain path is wrapped in a Uri here and turned back into a File inside
                // startCrop.
                startCrop(Uri.parse(mMedia.get(pos).getPath()));

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opening the rotate panel hides both "more" panels, so at most one popup shows at a time;
        // tapping a panel's backdrop hides it again.
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rel_moreV.setVisibility(View.GONE);
                rel_more.setVisibility(View.GONE);
                rel_rotate.setVisibility(View.VISIBLE);
            }
        });


        rel_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_rotate.setVisibility(View.GONE);
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_rotate.setVisibility(View.GONE);

                // Videos get the shorter menu without crop, rotate or wallpaper; anything else
                // gets the image menu.
                if (mMedia.get(pos).getIsVideo()) {
                    rel_moreV.setVisibility(View.VISIBLE);
                } else
                    rel_more.setVisibility(View.VISIBLE);
            }
        });

        rel_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rel_more.setVisibility(View.GONE);
            }
        });

        rel_moreV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_moreV.setVisibility(View.GONE);
            }
        });

        rightR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rel_rotate.setVisibility(View.GONE);

                // Right turns step r by 90 up to 360 and then wrap: from 0 the values run 90, 180,
                // 270, 360, then 90 again.
                if (r < 360) {
                    r += 90;
                } else {
                    r = 0;
                    r += 90;
                }
                Log.i("rotate", "onClick: ====right===" + r);


                // The adapter is rebuilt with the "right" mode, and setCurrentItem brings the
                // pager back to the page that was being viewed.
                adapter = new DisplayViewPagerAdapter(DisplayImage.this, mMedia, "right", pos);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(pos);
            }
        });

        leftR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Left turns step r down by 90 and wrap at -360: from 0 they run -90, -180, -270,
                // -360, then -90. From a positive value such as 90 one left turn gives 0.
                if (r == -360) {
                    r = 0;
                }
                if (r == 0) {

                    r = -90;

                } else {

                    r -= 90;

                }

                rel_rotate.setVisibility(View.GONE);

                Log.i("rotate", "onClick: ====left===" + r);
                adapter = new DisplayViewPagerAdapter(DisplayImage.this, mMedia, "left", pos);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(pos);

            }
        });


        rotateAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_rotate.setVisibility(View.GONE);

                // A half turn is applied by a table of cases: 0 gives 180, 90 gives 270, 180 gives
                // 360, 270 and -90 give 90, -180 gives 360 and -270 gives 270; ±360 is first
                // folded to 0, so 360 gives 180.
                if (r == 360 || r == -360) {
                    r = 0;
                }

                if (r == 0 || r == 90) {
                    r += 180;

                } else if (r == 180) {
                    r += 180;

                } else if (r == 270) {
                    r = 90;

                } else if (r == -90) {
                    r = 90;

                } else if (r == -180) {
                    r = 360;

                } else if (r == -270) {
                    r = 270;

                }

                adapter = new DisplayViewPagerAdapter(DisplayImage.this, mMedia, "rotateall", pos);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(pos);
            }


        });

        // The first ad is requested when the screen is built, so it can be ready by the first copy
        // or move.
        loadInterstitial();
    }

    private void shareMedia() {
        // With one item or none, the first item is passed to Utils.shareMedium; with more, only
        // the page at pos is shared.
        if (mMedia.size() <= 1) {
            Utils.shareMedium(mMedia.get(0), this);
        } else {
            shareCurrentMedium();
        }
    }

    private void shareCurrentMedium() {
        String shareTitle = getResources().getString(R.string.share_via);
        Intent shareIntent = new Intent();
        shareIntent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/* video/*");
        File file = new File(mMedia.get(pos).getPath());

        // Only the current file is attached, as a FileProvider content Uri, even though the action
        // is SEND_MULTIPLE.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.simplemobiletools.gallery", file));
        startActivity(Intent.createChooser(shareIntent, shareTitle));

    }

    private void setAsWallpaper() {
        // Decodes the whole current file into a Bitmap and hands it to WallpaperManager; only an
        // IOException from setBitmap is reported, by a toast.
        Bitmap bmp = BitmapFactory.decodeFile(getCurrentFile().getAbsolutePath());
        WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        try {
            manager.setBitmap(bmp);
        } catch (IOException e) {
            Utils.showToast(getApplicationContext(), R.string.set_as_wallpaper_failed);
        }
    }


    /**
     * Runs two passes, images then videos, over MediaStore rows whose path starts with mDirectory,
     * then sorts by Medium's own ordering and points pos at the opened file.
     */
    private List<Medium> getMedia() {
        List<Medium> media = new ArrayList<>();
        for (int curType = 0; curType < 2; curType++) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (curType == 1) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }

            // The LIKE prefix also matches sibling folders and subfolders, so the regex below
            // narrows it: with mDirectory "/sdcard/DCIM", "/sdcard/DCIM/a.jpg" stays, while
            // "/sdcard/DCIM/x/b.jpg" and "/sdcard/DCIM2/c.jpg" are dropped.
            final String[] selection = {mDirectory + "%"};
            final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE};
            Cursor cursor = getContentResolver().query(uri, projection, MediaStore.Images.Media.DATA + " like ? ", selection, null);
            String pattern = Pattern.quote(mDirectory) + "/[^/]*";
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    do {
                        final String path = cursor.getString(pathIndex);
                        // Paths queued for deletion or still being deleted are skipped, so a
                        // removed file does not come back as a page before the scanner updates
                        // MediaStore.
                        if (!path.matches(pattern) || path.equals(mToBeDeleted) || path.equals(mBeingDeleted))
                            continue;
                        final long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        final long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        // Rows from the second pass are marked as videos; the same column names
                        // serve both queries.
                        media.add(new Medium(path, curType == 1, dateTaken, size));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        Collections.sort(media);
        // select the opened file in the sorted list
        int position = 0;
        for (Medium medium : media) {
            if (medium.getPath().equals(mPath)) {
                pos = position;
                break;
            }
            position++;
        }
        return media;
    }


    /**
     * Builds a one-off dialog for the current page with its path, extension, size, pixel size and
     * last-modified time; tapping the main area closes it.
     */
    public void Details_dialog() {
        final Dialog dialog = new Dialog(DisplayImage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.detail_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout activity = dialog.findViewById(R.id.bg_ll);
        LinearLayout main = dialog.findViewById(R.id.main);

        TextView path = dialog.findViewById(R.id.path);
        TextView type = dialog.findViewById(R.id.type);
        TextView size = dialog.findViewById(R.id.size);
        TextView resolution = dialog.findViewById(R.id.resolution);
        TextView date = dialog.findViewById(R.id.date);

        Utl.SetUILinearVivo(DisplayImage.this, activity, 872, 754);

        Utl.SetUILinear(DisplayImage.this, dialog.findViewById(R.id.arrow), 40, 32);
        Utl.SetUILinear(DisplayImage.this, dialog.findViewById(R.id.arrow1), 40, 32);
        Utl.SetUILinear(DisplayImage.this, dialog.findViewById(R.id.arrow2), 40, 32);
        Utl.SetUILinear(DisplayImage.this, dialog.findViewById(R.id.arrow3), 40, 32);
        Utl.SetUILinear(DisplayImage.this, dialog.findViewById(R.id.arrow4), 40, 32);

        File file = new File(mMedia.get(pos).getPath());
        size.setText(size(file.length()));

        resolution.setText(getResolution(file));

        // The extension is gathered backwards up to the last dot and then reversed: "photo.jpg"
        // collects "gpj" and shows ".jpg"; a name with no dot gives the whole name after a dot.
        char[] name = file.getName().toCharArray();
        Log.i("TAG", "Details_dialog: =========length===" + name.length);

        StringBuilder extension = new StringBuilder();
        for (int j = name.length - 1; j >= 0; j--) {
            if (name[j] == '.')
                break;
            extension.append(name[j]);

        }
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        type.setText("." + extension.reverse());
        path.setText(file.getAbsolutePath());

        Log.i("ddd", "Details_dialog: date==========" + file.lastModified());
        // Uses the device's default locale; lastModified returns 0 for a missing file, which
        // formats as the start of the epoch.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        System.out.println("After - file last modified date: " + dateFormat.format(file.lastModified()));
        date.setText(dateFormat.format(file.lastModified()));

        dialog.show();

    }

    /**
     * Divides by powers of 1024 and picks the first unit below its next step: 1536 gives "1.50
     * KB", 5242880 gives "5.00 MB". Anything under 1 MB, 0 included, is shown in KB, and 1 TB or
     * more gives an empty string.
     */
    public static String size(long size) {
        String hrSize;

        DecimalFormat dec = new DecimalFormat("0.00");

        float bytes = size;
        float k = bytes / 1024.0F;
        float m = bytes / 1048576.0F;
        float g = bytes / 1073741824.0F;

        if (bytes < 1048576.0F) {
            hrSize = dec.format(k).concat(" KB");
        } else if (bytes < 1073741824.0F) {
            hrSize = dec.format(m).concat(" MB");
        } else if (bytes < 1099511627776.0F) {
            hrSize = dec.format(g).concat(" GB");
        } else {
            hrSize = "";
        }
        return hrSize;
    }

    public String getResolution(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is used; when the file cannot be decoded as
        // an image, as with a video, the sizes stay -1 and the text reads "-1x-1".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(String.valueOf(file), options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        return imageWidth + "x" + imageHeight;

    }


    /**
     * Confirms deletion of the current page; "yes" deletes it with the method chosen by extension
     * and updates the counter, "no" cancels.
     */
    public void dialog() {
        final Dialog dialog = new Dialog(DisplayImage.this);
        // Window features have to be requested before setContentView, so both requests come first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.delete_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView yes = dialog.findViewById(R.id.yes);
        ImageView no = dialog.findViewById(R.id.no);

        LinearLayout linear = dialog.findViewById(R.id.bg_ll);

        Utl.SetUILinear(DisplayImage.this, yes, 281, 112);
        Utl.SetUILinear(DisplayImage.this, no, 281, 112);

        Utl.SetUILinearVivo(DisplayImage.this, linear, 802, 550);

        File file = new File(mMedia.get(pos).getPath());
        // Takes the piece after the first dot: "clip.mp4" gives "mp4", "a.b.mp4" gives "b", a name
        // without a dot gives "". Only an exact "mp4" is sent to DeleteVideo; everything else goes
        // to DeleteImage.
        String[] parts = file.getName().split("\\.");
        String item = parts.length > 1 ? parts[1] : "";
        Log.i("TAG", "onCreate: ====" + item);

        System.out.println("item = " + item);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.equals("mp4")) {
                    DeleteVideo(file);
                    Toast.makeText(getApplicationContext(), "Delete...", Toast.LENGTH_SHORT).show();
                } else {
                    DeleteImage(file);
                    Toast.makeText(getApplicationContext(), "Delete...", Toast.LENGTH_SHORT).show();
                }
                // Runs after the delete method, so the counter shows the shortened list and the
                // pos it left.
                totalCount.setText(pos + 1 + " of " + mMedia.size());
                dialog.dismiss();
            }
        });


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Deleting the only item leaves the pager with nothing to show, so MainActivity is started
     * instead. Otherwise the item at pos is removed and the pager is rebuilt on the previous page
     * index, or on the new last page when that index is gone.
     */
    private void DeleteVideo(File file) {

        if (mMedia.size() == 1) {
            file.delete();
            startActivity(new Intent(DisplayImage.this, MainActivity.class));
        } else {
            if (file.exists()) {
                if (file.delete()) {
                    int curPos = viewPager.getCurrentItem();
                    mMedia.remove(pos);
                    viewPager.getAdapter().notifyDataSetChanged();
                    adapter = new DisplayViewPagerAdapter(DisplayImage.this, mMedia, scale, pos);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(curPos);
                    pos = viewPager.getCurrentItem();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DisplayImage.this, "failed to delete", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same steps as DeleteVideo. It removes index pos from mMedia whatever file is passed, so
     * callers must pass the file of the current page; a file that no longer exists leaves the list
     * unchanged with no message.
     */
    private void DeleteImage(File file) {
        if (mMedia.size() == 1) {
            file.delete();
            startActivity(new Intent(DisplayImage.this, MainActivity.class));
        } else {
            if (file.exists()) {
                if (file.delete()) {
                    int curPos = viewPager.getCurrentItem();
                    mMedia.remove(pos);
                    viewPager.getAdapter().notifyDataSetChanged();
                    adapter = new DisplayViewPagerAdapter(DisplayImage.this, mMedia, scale, pos);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(curPos);
                    pos = viewPager.getCurrentItem();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DisplayImage.this, "failed to delete", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The cropped copy is written as a new PNG beside the source, named "IMG" plus a
     * yyyyMMdd_HHmmss stamp, so the original is kept.
     */
    private void startCrop(@NonNull Uri uri) {
        Log.i("TAG", "startCrop: =============" + uri);

        File file = new File(mMedia.get(pos).getPath());

        // Locale.US keeps the stamp in ASCII digits whatever the device language.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "IMG" + timeStamp + ".png";
        String destinationPath = file.getParent() + "/" + imageFileName;

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(String.valueOf(uri))), Uri.fromFile(new File(destinationPath)));
        // The fragment path runs only when requestMode equals REQUEST_SELECT_PICTURE_FOR_FRAGMENT;
        // otherwise UCrop opens its own activity and returns through onActivityResult with
        // UCrop.REQUEST_CROP.
        if (requestMode == REQUEST_SELECT_PICTURE_FOR_FRAGMENT) {
            setupFragment(uCrop);
        } else {
            uCrop.start(DisplayImage.this);
        }

    }

    public void setupFragment(UCrop uCrop) {

        // The fragment and the view settings are both built from the same extras that UCrop would
        // pass to its own activity.
        fragment = uCrop.getFragment(uCrop.getIntent(this).getExtras());
        setupViews(uCrop.getIntent(this).getExtras());
    }

    public void setupViews(Bundle args) {
        settingsView.setVisibility(View.GONE);

        // Each setting falls back to a ucrop colour, drawable or string resource when the bundle
        // does not hold it.
        mStatusBarColor = args.getInt("com.intuit.sdp.StatusBarColor", ContextCompat.getColor(this, R.color.ucrop_color_statusbar));
        mToolbarColor = args.getInt("com.intuit.sdp.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        mToolbarCancelDrawable = args.getInt("com.intuit.sdp.UcropToolbarCancelDrawable", R.drawable.ucrop_ic_cross);
        mToolbarCropDrawable = args.getInt("com.intuit.sdp.UcropToolbarCropDrawable", R.drawable.ucrop_ic_done);
        mToolbarWidgetColor = args.getInt("com.intuit.sdp.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        mToolbarTitle = args.getString("com.intuit.sdp.UcropToolbarTitleText");
        mToolbarTitle = mToolbarTitle != null ? mToolbarTitle : getResources().getString(R.string.ucrop_label_edit_photo);


        setupAppBar();

    }

    /**
     * Marks the current file so getMedia leaves it out; it is deleted at once only when the list
     * has one item or none.
     */
    private void notifyDeletion() {
        mToBeDeleted = getCurrentFile().getAbsolutePath();
        if (mMedia.size() > 1)
            return;
        deleteFile();
    }

    private Medium getCurrentMedium() {
        // Clamps pos to the last index, which can be needed after the list shrinks; it expects a
        // non-empty list.
        if (pos >= mMedia.size())
            pos = mMedia.size() - 1;
        return mMedia.get(pos);
    }

    private File getCurrentFile() {
        return new File(getCurrentMedium().getPath());
    }

    /**
     * Called from the scanner's callback thread; clearing mBeingDeleted lets getMedia list that
     * path again, and the list check is posted to the UI thread.
     */
    private void scanCompleted() {
        mBeingDeleted = "";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMedia != null)
                    mMedia.size();
            }
        });
    }

    /**
     * Deletes the marked file, keeps its path in mBeingDeleted while the scanner updates
     * MediaStore, and clears mToBeDeleted whether or not the delete worked.
     */
    private void deleteFile() {
        if (mToBeDeleted.isEmpty())
            return;

        mBeingDeleted = "";

        File f = new File(mToBeDeleted);
        boolean deleted = f.delete();
        if (deleted) {
            mBeingDeleted = mToBeDeleted;
            MediaScannerConnection.scanFile(this, new String[]{mToBeDeleted}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    scanCompleted();
                }
            });
        }
        mToBeDeleted = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error is handled on any request code that returns UCrop.RESULT_ERROR, not only on
        // the crop request.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }

        // FOLDER_PICKER_CODE shares its value with REQUEST_SELECT_PICTURE_FOR_FRAGMENT. The picker
        // returns the chosen folder in the "data" extra.
        if (requestCode == FOLDER_PICKER_CODE && resultCode == RESULT_OK) {

            // The picked folder plus the source's file name gives the target, e.g.
            // "/sdcard/Pictures" and "a.jpg" give "/sdcard/Pictures/a.jpg".
            String folderPath = data.getExtras().getString("data");

            Medium medium = getCurrentMedium();
            File sourceFile = new File(medium.getPath());
            String destination = folderPath + "/" + sourceFile.getName();

            File destinationFile = new File(destination);

            // An existing target is never overwritten; the copy, scan and any delete of the source
            // are skipped.
            if (destinationFile.exists()) {

                Toast.makeText(getApplicationContext(), "File allready exits...", Toast.LENGTH_SHORT).show();


            } else {

                try {
                    copyFileUsingStream(sourceFile, destinationFile);
                } catch (IOException e) {
                    // Nothing is scanned or deleted when the copy fails, so a move keeps its source.
                    e.printStackTrace();
                    Utils.showToast(getApplicationContext(), R.string.unknown_error);
                    return;
                }

                // The broadcast asks the media scanner to add the new copy so it shows up in
                // MediaStore queries.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(destinationFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

                // moveTo is checked before moveToV, and each is cleared once used so that a later
                // copy is not taken for a move.
                if (moveTo) {
                    moveTo = false;
                    DeleteImage(sourceFile);
                    Toast.makeText(getApplicationContext(), "Moved...", Toast.LENGTH_SHORT).show();
                } else if (moveToV) {
                    moveToV = false;

                    DeleteVideo(sourceFile);
                    Toast.makeText(getApplicationContext(), "Moved...", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Copy...", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read() returns -1. The streams that opened are closed in finally.
     */
    private void copyFileUsingStream(File source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }

    }


    /**
     * Shows the toolbar with the colours, cancel icon and title read in setupViews; setupViews
     * must run first or the fields still hold their defaults.
     */
    private void setupAppBar() {

        setStatusBarColor(mStatusBarColor);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mToolbarColor);
        toolbar.setTitleTextColor(mToolbarWidgetColor);
        toolbar.setVisibility(View.VISIBLE);

        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(mToolbarWidgetColor);
        toolbarTitle.setText(mToolbarTitle);


        // Color buttons inside the Toolbar
        Drawable stateButtonDrawable = ContextCompat.getDrawable(getBaseContext(), mToolbarCancelDrawable);
        if (stateButtonDrawable != null) {
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource.
            stateButtonDrawable.mutate();
            stateButtonDrawable.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(stateButtonDrawable);
        }

        // The window title is turned off because the title is shown in the toolbar's own TextView.
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                // The status bar colour is applied only when the window draws the system bar
                // backgrounds, so the flag is added first; below Lollipop nothing changes.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        // UCrop returns the destination Uri that startCrop gave it, so this is the timestamped PNG
        // beside the source.
        final Uri resultUri = UCrop.getOutput(result);

        File filePath = new File(resultUri.getPath().replace("file://", ""));

        // Broadcasts a scan so the new cropped file is indexed by MediaStore.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(filePath);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);


        Log.i("TAG", "handleCropResult: ==========result====" + filePath.getPath());
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("TAG", "handleCropError: ", cropError);
            // Shows the crop error's message, or a generic one when UCrop gives no Throwable.
            Toast.makeText(DisplayImage.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(DisplayImage.this, "unexpected error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, which starts closing the activity; the static field still
        // keeps the value.
        flag = 1;
    }

    private void loadInterstitial() {
        // A new ad object is made on each call, so the listener set by a copy or move button
        // belongs to the ad that has just been shown.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(SplashActivity.fullscreen);

        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    private void CropActivity(String source, String target) {

    }

    /**
     * Streams the content at surl into the file durl on a background thread with a cancellable
     * progress dialog, then asks the scanner to index the saved file; the file is kept in the
     * shared field newVid.
     */
    private class saveVideo extends AsyncTask<String, Integer, List<String>> {
        ProgressDialog progressDialog;
        String surl, durl;


        private saveVideo(String s1, String s2) {
            surl = s1;
            durl = s2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DisplayImage.this);
            progressDialog.setMessage("copying video...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected List<String> doInBackground(String... voids) {
            // An existing file at durl is reused and its content replaced by the stream; a file
            // that cannot be created is reported only in the log.
            newVid = new File(durl);
            if (!newVid.exists()) {
                try {
                    newVid.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                int fileSize;
                URL videoUrl = new URL(surl);
                HttpURLConnection conn = (HttpURLConnection) videoUrl.openConnection();
                conn.connect();
                // getContentLength gives the byte count the server reports, used as the base of
                // the progress percentage.
                fileSize = conn.getContentLength();
                FileOutputStream fos = new FileOutputStream(newVid);
                InputStream is = conn.getInputStream();


                byte[] buffer = new byte[1024];
                long total = 0;
                int len;
                while (true) {
                    len = is.read(buffer);
                    total += len; // total = total + len
                    // Progress is bytes so far over the reported length in percent: 512 of 2048
                    // bytes gives 25.
                    publishProgress((int) ((total * 100) / fileSize));
                    if (len == -1) {
                        fos.close();
                        is.close();
                        return null;
                    }

                    fos.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(List<String> downloadedVid) {
            // Runs on the UI thread once doInBackground returns, whatever it returned, so "Video
            // saved" shows after a failed download too.
            progressDialog.dismiss();
            try {
                // To reload Video after download
                Toast.makeText(getApplicationContext(), "Video saved", Toast.LENGTH_SHORT).show();
                // From KitKat on, the file is handed to MediaScannerConnection; older versions get
                // a media-mounted broadcast for the file's Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{newVid.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } else {
                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(newVid)));
                }
            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), "Error downloading video. Please try again", Toast.LENGTH_SHORT).show();
                share.setVisibility(View.GONE);
            }


        }

    }

}
