package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen: shows the source image with uCrop's default frame, the whole
 * image. Done writes it to the destination (PNG where that ends in .png, else JPEG) and finishes
 * with RESULT_OK; a source that can't be read finishes with UCrop.RESULT_ERROR.
 */
public class UCropActivity extends AppCompatActivity {

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_SOURCE))) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            fail(e);
            return;
        }
        if (mBitmap == null) {
            fail(new FileNotFoundException("not an image"));
            return;
        }
        setContentView(R.layout.ucrop_activity);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ucrop_color_statusbar));
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mBitmap);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ucrop_ic_cross);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.done).setOnClickListener(v -> crop());
    }

    private void crop() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT);
        // uCrop instead takes the format from its options, JPEG when none is set.
        Bitmap.CompressFormat format = output.getPath().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            mBitmap.compress(format, 90, out);
        } catch (IOException e) {
            fail(e);
            return;
        }
        // uCrop also returns the crop's aspect ratio, size and offset extras; here only the output
        // Uri comes back.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        finish();
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
