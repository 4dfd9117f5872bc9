package com.evdevan.whirlpoolrecipes.Utills;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces, loaded from the fonts in assets/fonts.
 */
public class TypeFaceController {
    private Context context;

    public TypeFaceController(Context context) {
        this.context = context;
    }

    public Typeface setLotoRegularFont() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/loto_regular.ttf");
    }

    public Typeface setLotoBoldFont() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/loto_bold.ttf");
    }

    public Typeface setLotoBlackFont() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/loto_black.ttf");
    }

    /** The icon font whose glyph \uf058 marks the feature lists. */
    public Typeface setFontWebIcon() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome_webfont.ttf");
    }
}
