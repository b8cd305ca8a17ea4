/*
 * Only the (Context, AttributeSet) constructor exists, which is the one inflation uses; building
 * the view in code needs an AttributeSet too.
 */
package com.zenroro.heart.emojigif.sticker.memorial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The main screen's video, declared in its layout.
 */
public class ChristmasVideoView extends VideoView {

    public ChristmasVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
