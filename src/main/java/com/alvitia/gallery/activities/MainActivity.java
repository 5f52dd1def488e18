package com.alvitia.gallery.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened when the viewer's last item is deleted.
 */
public class MainActivity extends AppCompatActivity {
}
