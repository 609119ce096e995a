/*
 * Bitmap target whose switchDNS hook does nothing, so subclasses supply only onResourceReady.
 */
package third.internet;

import xh.basic.internet.img.BitmapTarget;

public  abstract  class SubBitmapTarget extends BitmapTarget {

    @Override
    public void switchDNS() {

    }
}
