// Small working replacement for android-gif-drawable's GifDrawable (its native library does not
// load here): the platform's ImageDecoder decodes the asset, an animated image plays.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.DrawableWrapper;

import java.io.IOException;

public class GifDrawable extends DrawableWrapper {

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(ImageDecoder.decodeDrawable(ImageDecoder.createSource(assets, assetName)));
    }

    public void start() {
        // A single-frame image decodes to a still drawable.
        if (getDrawable() instanceof Animatable)
            ((Animatable) getDrawable()).start();
    }

    /** Plays again from the first frame. */
    public void reset() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
            ((Animatable) getDrawable()).start();
        }
    }
}
