// Stand-in replacement of the Compressor library (id.zelory.compressor) for this project: scales a
// picture down and writes it as a JPEG to a new file in the cache dir.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlike the library, which rotates the decoded bitmap to follow the photo's EXIF orientation,
 * this stub keeps the pixels as stored, so a photo shot sideways comes out sideways.
 */
public class Compressor {
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;
    private static Compressor instance;

    private final Context context;

    private Compressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Compressor getDefault(Context context) {
        if (instance == null) {
            instance = new Compressor(context);
        }
        return instance;
    }

    /** Fits the picture within 612x816 (keeping its shape, never enlarging) at JPEG quality 80. */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int w = options.outWidth;
        int h = options.outHeight;
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / w, (float) MAX_HEIGHT / h));
        int outW = Math.max(1, Math.round(w * scale));
        int outH = Math.max(1, Math.round(h * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (w / (options.inSampleSize * 2) >= outW && h / (options.inSampleSize * 2) >= outH) {
            options.inSampleSize *= 2;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options), outW, outH, true);
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out;
    }
}
