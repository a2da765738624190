/*
 * Takes a single photo into a timestamped JPEG in the app's external pictures directory. The
 * camera is opened in onResume and released in onPause, but its preview can only start once
 * surfaceCreated has set surfaceReady. That is why both surfaceCreated and setUpCamera call
 * startPreview. The capture button and its callbacks lead to jpegCallback, which writes the bytes
 * and reveals the retake, accept and cancel buttons. While those buttons are visible, resuming
 * does not reopen the camera. Accept returns the path with RESULT_OK.
 */
package com.garvavo.cropwiki.Utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;

import com.garvavo.cropwiki.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Takes one photo. Started for result (request 1001): RESULT_OK carries the JPEG's file path in
 * "path", RESULT_CANCELED carries an "Error" message.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Static, so it is shared by every instance of this activity. onPause releases it and resets
     * it to null.
     */
    static Camera camera;

    /**
     * Cleared by lockCamera and after a successful save.
     */
    boolean photoPending;
    CompoundButton flashBox;
    CompoundButton frontCameraBox;
    View recordButton;
    View progressBar;
    View buttonLayout;
    /**
     * Fixed once per onCreate, so a retake overwrites the same file.
     */
    String photoPath;
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback pictureCallback;
    Camera.PictureCallback jpegCallback;

    private SurfaceHolder previewHolder;
    /**
     * False until the preview surface exists, and again once it is destroyed; startPreview does
     * nothing while it is false.
     */
    private boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock matches the fixed 90-degree preview rotation in startPreview.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);

        SurfaceView preview = (SurfaceView) findViewById(R.id.activity_camera_preview);
        previewHolder = preview.getHolder();
        previewHolder.addCallback(this);

        flashBox = (CompoundButton) findViewById(R.id.activity_camera_flash);
        frontCameraBox = (CompoundButton) findViewById(R.id.activity_camera_front);
        recordButton = findViewById(R.id.activity_camera_capture);
        progressBar = findViewById(R.id.activity_camera_progress);
        buttonLayout = findViewById(R.id.activity_camera_buttons);

        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Locale.US keeps the digits ASCII whatever the device locale; the name is "IMG_" followed
        // by yyyyMMdd_HHmmss.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        photoPath = new File(dir, "IMG_" + timeStamp + ".jpg").getAbsolutePath();

        shutterCallback = new EmptyShutterCallback(this);
        pictureCallback = new EmptyPictureCallback(this);
        jpegCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The only callback here with behavior of its own; it hands the JPEG bytes to
                // savePhoto.
                savePhoto(data);
            }
        };

        recordButton.setOnClickListener(new CaptureClickListener(this));
        frontCameraBox.setOnCheckedChangeListener(new FlashToggleListener(this));
        // Reapplies the flash mode to the open camera; this does nothing when the camera offers no
        // FLASH_MODE_ON.
        flashBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyFlash();
            }
        });
        findViewById(R.id.activity_camera_retake).setOnClickListener(new RetakeListener(this));
        findViewById(R.id.activity_camera_cancel).setOnClickListener(new CancelCaptureListener(this));
        // By the time Accept is visible, savePhoto has already written photoPath.
        findViewById(R.id.activity_camera_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("path", photoPath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A visible button layout means a photo awaits review, so the camera is not reopened and
        // the preview stays stopped.
        if (buttonLayout.getVisibility() != View.VISIBLE) {
            setUpCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Always released here, so no camera is held while the screen is in the background.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers the order in which onResume opened the camera before the surface existed, when
        // startPreview returned early.
        if (camera != null && buttonLayout.getVisibility() != View.VISIBLE) {
            startPreview(camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Opens the camera the front-camera box asks for and starts its preview; null when the camera
     * can't be opened.
     */
    Camera openCamera() {
        int facing = frontCameraBox.isChecked() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera opened = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The loop stops at the first camera facing the requested way.
            for (int i = 0; i < Camera.getNumberOfCameras() && opened == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    opened = Camera.open(i);
                }
            }
            // Camera.open() without an index picks the first back-facing camera, so a request for
            // a missing front camera falls back to the back one. It returns null when there is
            // none.
            if (opened == null) {
                opened = Camera.open();
            }
        } catch (RuntimeException e) {
            Log.e("CameraActivity", "openCamera: " + e.toString());
            return null;
        }
        if (opened != null) {
            // Has no effect until the surface is ready; surfaceCreated then starts the preview.
            startPreview(opened);
        }
        return opened;
    }

    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Resetting to null makes the next setUpCamera open a fresh camera.
            camera = null;
        }
    }

    /**
     * Ends a pending capture.
     */
    void lockCamera() {
        if (camera != null) {
            camera.lock();
        }
        photoPending = false;
    }

    void setContinuousFocus() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Set only when supported; otherwise the device's default focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    /**
     * Opens the camera if none is open, otherwise restarts its preview, and shows the flash box
     * unless the front camera has no flash.
     */
    void setUpCamera() {
        if (camera == null) {
            // openCamera may return null. The focus and flash helpers below then return early
            // through their null checks.
            camera = openCamera();
        } else {
            startPreview(camera);
        }
        setContinuousFocus();
        applyFlash();
        // The box is hidden only for a front camera without flash. INVISIBLE keeps its layout
        // space, so the other buttons don't shift.
        if (frontCameraBox.isChecked() && !hasFlash()) {
            flashBox.setVisibility(View.INVISIBLE);
        } else {
            flashBox.setVisibility(View.VISIBLE);
        }
    }

    boolean hasFlash() {
        if (camera == null) {
            return false;
        }
        List<String> flashModes = camera.getParameters().getSupportedFlashModes();
        // A null list from the parameters means the camera reports no flash modes.
        return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
    }

    private void applyFlash() {
        if (!hasFlash()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Called after every open and every toggle, so the camera's flash state follows the box.
        parameters.setFlashMode(flashBox.isChecked() ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    private void startPreview(Camera previewCamera) {
        if (!surfaceReady) {
            return;
        }
        try {
            previewCamera.setPreviewDisplay(previewHolder);
            // Rotates the preview a quarter turn to match the locked portrait orientation.
            previewCamera.setDisplayOrientation(90);
            previewCamera.startPreview();
        } catch (IOException e) {
            Log.e("CameraActivity", "startPreview: " + e.toString());
        }
    }

    /**
     * Writes the JPEG to photoPath and offers retake, accept and cancel. A failed write ends the
     * screen with RESULT_CANCELED.
     */
    private void savePhoto(byte[] data) {
        try {
            // Overwrites any earlier photo at the same path, which is how a retake replaces the
            // previous shot.
            FileOutputStream out = new FileOutputStream(photoPath);
            out.write(data);
            out.close();
        } catch (IOException e) {
            Log.e("CameraActivity", "savePhoto: " + e.toString());
            Intent result = new Intent();
            result.putExtra("Error", "Error Occured, Image Not Captured");
            setResult(RESULT_CANCELED, result);
            finish();
            return;
        }
        // Shows the review buttons and hides the progress bar; from then on onResume skips
        // setUpCamera.
        photoPending = false;
        progressBar.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
    }
}
