/*
 * Checks that similar-photo grouping puts two near-identical pictures together and leaves a
 * different one out. photo() draws 128x128 images and writes them as PNG files under external
 * storage, and the test passes each entry through MediaLoader.processItem and onResult. Native
 * graphics mode gives setPixel and compress real pixel data. The results live in ItemRegistry's
 * static groups and pendingItems, so both are cleared first.
 */
package com.oh.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.ItemRegistry;
import nc.renaelcrepus.appmanager.MediaLoader;
import nc.renaelcrepus.appmanager.PhotoHeadAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotosTest {

    // A picture: a diagonal gradient, or its mirror image; `spot` marks one pixel differently.
    static FileEntry photo(String name, boolean mirrored, boolean spot) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                // For example, at x=10, y=20 the value is 30, and mirrored it is 225. Past x+y=255
                // the mirrored value goes negative, and the next line clamps it to 0.
                int v = mirrored ? 255 - (x + y) : x + y;
                v = Math.max(0, Math.min(255, v));
                bitmap.setPixel(x, y, Color.rgb(v, (x * 2) % 256, mirrored ? x : 255 - y));
            }
        }
        if (spot) {
            // Only one pixel of the 16,384 changes, so the image stays nearly identical to the
            // plain one.
            bitmap.setPixel(5, 5, Color.WHITE);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileEntry entry = new FileEntry();
        entry.path = file.getPath();
        // The size is fixed, and the timestamp takes the file's length.
        entry.size = 1000L;
        entry.timestamp = file.length();
        return entry;
    }

    @Test
    public void nearIdenticalPhotosLandInOneGroupAndADifferentOneDoesNot() throws Exception {
        ItemRegistry.groups.clear(); // a new scan, as the photo home starts one
        ItemRegistry.pendingItems.clear();
        // The loader is built with a null argument; the test drives its steps directly.
        MediaLoader loader = new MediaLoader(null);
        FileEntry first = photo("a.png", false, false);
        FileEntry twin = photo("b.png", false, true);
        FileEntry other = photo("c.png", true, false);
        int index = 0;
        for (FileEntry entry : new FileEntry[]{first, twin, other}) {
            // Each entry gets its own index in order, and its processed result is handed to
            // onResult with false.
            loader.onResult(false, loader.processItem(index++, entry));
        }
        // One group holding the two gradients; the mirrored picture stays pending.
        assertEquals(1, ItemRegistry.groups.size());
        PhotoHeadAdapter group = ItemRegistry.groups.get(0);
        assertEquals(2, group.items.size());
        assertTrue(ItemRegistry.pendingItems.contains(other));
    }
}
