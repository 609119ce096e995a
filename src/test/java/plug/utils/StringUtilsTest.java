/*
 * Runs with the default JUnit runner, checking StringUtils helpers on fixed inputs: the resize
 * query added to image URLs, which strings count as colors, which values count as empty, and the
 * lowercase hex form of MD5.
 */
package plug.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void imageUrlGetsTheResizeParameters() {
        // Only positive sizes enter the resize query: a height of 0 or a width of -1 drops that
        // part.
        assertEquals("a.jpg?x-oss-process=image/resize,w_200,h_100", StringUtils.getImageUrlByWH("a.jpg", 200, 100));
        assertEquals("a.jpg?x-oss-process=image/resize,w_200", StringUtils.getImageUrlByWH("a.jpg", 200, 0));
        assertEquals("a.jpg?x-oss-process=image/resize,h_100", StringUtils.getImageUrlByWH("a.jpg", -1, 100));
        // With neither size given, the URL comes back unchanged, with no query at all.
        assertEquals("a.jpg", StringUtils.getImageUrlByWH("a.jpg", 0, 0));
    }

    @Test
    public void colorNeedsHashAndSixToEightHexDigits() {
        assertTrue(StringUtils.isColor("#FF0000"));
        // Surrounding spaces are allowed, and eight hex digits (alpha plus color) are accepted as
        // well as six.
        assertTrue(StringUtils.isColor(" #80ff0000 "));
        // The three-digit short form is refused, as is a letter outside hex or a missing leading
        // hash.
        assertFalse(StringUtils.isColor("#FFF"));
        assertFalse(StringUtils.isColor("#GG0000"));
        assertFalse(StringUtils.isColor("FF00000"));
        assertFalse(StringUtils.isColor(null));
    }

    @Test
    public void emptyMeansNullBlankOrTheWordNull() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // The text "null" counts as empty, but a lone space does not.
        assertTrue(StringUtils.isEmpty("null"));
        assertFalse(StringUtils.isEmpty(" "));
        // isEmpty takes any object, and the number 0 is not empty.
        assertFalse(StringUtils.isEmpty(0));
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        // The empty string hashes to the known MD5 of no input.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils.stringToMD5(""));
        // md5("jk8ssl") starts with a 0x00 byte
        assertEquals("0000000018e6137ac2caab16074784a6", StringUtils.stringToMD5("jk8ssl"));
    }
}
