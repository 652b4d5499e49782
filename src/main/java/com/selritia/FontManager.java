package com.selritia;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    // Typeface from the app's assets (e.g. "fonts/fontawesome-webfont.ttf")
    public static Typeface getTypeface(Context context, String font) {
        // Creates a new Typeface on every call; nothing is cached here.
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
