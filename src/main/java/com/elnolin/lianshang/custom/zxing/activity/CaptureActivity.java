package com.elnolin.lianshang.custom.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.zxing.view.ViewfinderView;
import com.elnolin.lianshang.main.scanner.ManualInputActivity;
import com.elnolin.lianshang.main.scanner.OfflinePayActivity;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫: back camera preview under a square viewfinder. Preview frames are taken one at a time
 * and decoded as QR codes on a background thread until one is read.
 * <p>
 * Started for a result (WalletActivity, request 1090): the text goes back under
 * {@link #EXTRA_SCAN_RESULT} with result code {@link #RESULT_CODE_SCAN}; the caller checks it.
 * Started with startActivity (in-store pay: OfflinePayActivity, ManualInputActivity): the text is
 * the cashier's code and opens OfflinePayActivity under "qrCode"; the manual input link switches to
 * ManualInputActivity. Either way this screen closes.
 */
public class CaptureActivity extends UnLeakAppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, View.OnClickListener {

    private static final String TAG = LogUtil.makeLogTag(CaptureActivity.class);

    /**
     * Result extra and result code WalletActivity.onActivityResult reads.
     */
    public static final String EXTRA_SCAN_RESULT = "qr_scan_result";
    public static final int RESULT_CODE_SCAN = 1090;

    private static final int REQUEST_CAMERA = 1088;
    /**
     * Preview sizes above 1920x1080 only slow decoding down.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private SurfaceView mPreviewView;
    private ViewfinderView mViewfinderView;
    private boolean hasSurface;
    /**
     * True when the caller waits for the text (WalletActivity), false for the in-store pay flow.
     */
    private boolean forResult;

    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * True when the preview is shown turned by 90 or 270 degrees (portrait), so the frames' width
     * runs along the view's height.
     */
    private boolean mTurned;

    private final MultiFormatReader mReader = new MultiFormatReader();
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final Handler mMainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        forResult = getCallingActivity() != null;

        mPreviewView = findViewById(R.id.capture_preview_view);
        mViewfinderView = findViewById(R.id.capture_viewfinder_view);
        findViewById(R.id.capture_back_img).setOnClickListener(this);
        findViewById(R.id.capture_manual_input_tv).setOnClickListener(this);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        mDecodeThread = new HandlerThread("capture_decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera opens in onResume once the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = mPreviewView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        if (!hasSurface) {
            mPreviewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        mDecodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasSurface) {
                    openCamera(mPreviewView.getHolder());
                }
            } else {
                Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_back_img:
                finish();
                break;
            case R.id.capture_manual_input_tv:
                // Switches to typing the cashier's number; ManualInputActivity does the same the
                // other way round, so the two screens never pile up.
                startActivity(new Intent(this, ManualInputActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Opens the first back camera on the surface and asks for the first frame. Does nothing while
     * the permission is missing or the camera is already open; a camera that cannot be opened
     * closes the screen with R.string.msg_no_camera.
     */
    private void openCamera(SurfaceHolder holder) {
        if (mCamera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            noCamera();
            return;
        }
        try {
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            int displayOrientation = getDisplayOrientation(info);
            mTurned = displayOrientation % 180 != 0;
            mCamera.setDisplayOrientation(displayOrientation);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            LogUtil.e(TAG, "open camera failed", e);
            noCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void noCamera() {
        closeCamera();
        UIUtil.showShortToast(R.string.msg_no_camera);
        finish();
    }

    /**
     * The supported size whose shape is closest to the screen's, the larger one among equally close
     * sizes, at most MAX_PREVIEW_PIXELS.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Size best = sizes.get(0);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width * size.height > MAX_PREVIEW_PIXELS) {
                continue;
            }
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - screenRatio);
            if (diff < bestDiff - 0.01f
                    || (diff < bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Rotation that shows the back camera's landscape frames upright on the current display.
     */
    private int getDisplayOrientation(Camera.CameraInfo info) {
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The viewfinder frame in preview-frame coordinates. The frame is centered in the view, so it
     * maps to a centered rect whichever way the preview is turned.
     */
    private Rect getCropRect() {
        Rect frame = mViewfinderView.getFramingRect();
        int viewWidth = mViewfinderView.getWidth();
        int viewHeight = mViewfinderView.getHeight();
        int cropWidth = mTurned ? frame.height() * mPreviewWidth / viewHeight : frame.width() * mPreviewWidth / viewWidth;
        int cropHeight = mTurned ? frame.width() * mPreviewHeight / viewWidth : frame.height() * mPreviewHeight / viewHeight;
        int left = (mPreviewWidth - cropWidth) / 2;
        int top = (mPreviewHeight - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        final Rect crop = getCropRect();
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height, crop);
            }
        });
    }

    /**
     * Runs on the decode thread. A frame without a code asks for the next one; a found code is
     * handed on on the main thread.
     */
    private void decode(byte[] data, int width, int height, Rect crop) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            mReader.reset();
        }
        final String text = result == null ? null : result.getText();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    if (mCamera != null) {
                        mCamera.setOneShotPreviewCallback(CaptureActivity.this);
                    }
                } else {
                    handleResult(text);
                }
            }
        });
    }

    private void handleResult(String text) {
        if (isFinishing()) {
            return;
        }
        if (forResult) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SCAN_RESULT, text);
            setResult(RESULT_CODE_SCAN, data);
        } else {
            Intent intent = new Intent(this, OfflinePayActivity.class);
            intent.putExtra("qrCode", text);
            startActivity(intent);
        }
        finish();
    }
}
