/*
 * Gives subclasses such as StickerPackDetailsActivity a window without a title bar, requested
 * right after the superclass onCreate runs.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Remove title bar */
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

    }


}
