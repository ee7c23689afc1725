/*
 * Loads four typefaces from bundled font assets once and shares them through a lazily created
 * single instance.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceInstance {

    public Typeface NORMAL;
    public Typeface ITALIC;
    public Typeface BOLD;
    public Typeface BOLD_ITALIC;

    private static TypefaceInstance instance;

    private TypefaceInstance(Context context){
        NORMAL = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Book.otf");
        ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Roman.otf");
        BOLD = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Medium.otf");
        BOLD_ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Heavy.otf");
    }

    /**
     * Only the first call's context is used to load the assets; later calls return the same
     * instance whatever context they pass.
     */
    public static TypefaceInstance getInstance(Context context){
        if(instance == null){
            instance = new TypefaceInstance(context);
        }
        return instance;
    }

}
