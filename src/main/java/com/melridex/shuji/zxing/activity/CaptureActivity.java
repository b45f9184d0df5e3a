/*
 * Runs a camera code scanner. The camera exists from onResume to onPause, and the preview surface
 * exists from surfaceCreated to surfaceDestroyed. Whichever of onResume and surfaceCreated finds
 * the other already present starts the preview. Frames arrive through one-shot callbacks, so only
 * one frame is decoded at a time. A frame with no code re-arms the callback for the next frame,
 * and the first successful decode sets the result and finishes.
 */
package com.melridex.shuji.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melridex.shuji.R;

import java.io.IOException;
import java.util.List;

/**
 * The QR/bar-code scanner. It shows the camera preview, decodes preview frames one at a time and,
 * on the first code read, returns its text as extra "result" with RESULT_OK. Started for result;
 * Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera is busy or access is refused,
            // and returns null when there is no back-facing camera; both cases end in the toast
            // and finish below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Rotates only the on-screen preview for portrait; the bytes handed to onPreviewFrame keep
        // the sensor's orientation.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Set only when the mode is listed, because setParameters rejects an unsupported focus
        // mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Armed before the preview starts; it fires once, for the next frame only.
        camera.setOneShotPreviewCallback(this);
        // The surface was already created, so surfaceCreated will not run again to start the
        // preview; it has to start here.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause so other apps can use it; nulling it keeps
        // surfaceCreated from using a released camera.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropped so a later onResume does not aim the preview at a destroyed surface.
        this.holder = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Toast.makeText(this, "相机预览失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** A preview frame in NV21: its first width x height bytes are the luminance the decoder reads. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // Crops the full frame with no horizontal flip; the constructor throws
            // IllegalArgumentException when the crop does not fit the given size.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame: ask for the next one.
            camera.setOneShotPreviewCallback(this);
        } finally {
            // Runs after both success and failure, so no reader state from this attempt carries
            // into the next one.
            reader.reset();
        }
    }
}
