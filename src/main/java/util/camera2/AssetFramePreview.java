package util.camera2;

import android.content.Context;
import android.graphics.Canvas;

import com.lanlazo.misnap.events.ShutdownEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Replays image files named frame_NNN from an asset folder in place of live camera frames.
 */
public class AssetFramePreview extends SimulatedCameraBase {

    protected int mFrameCount;
    protected String mFrameFolder;
    protected int mFrameIndex;

    public AssetFramePreview(Context context, String assetFileName, int width, int height, boolean circleCrop, int fileType) {
        super(context, assetFileName, width, height, circleCrop, fileType);
        mFrameFolder = assetFileName;
        // Numbering starts at 1, so the first file looked up is frame_001.
        mFrameIndex = 1;
    }

    /**
     * Find the asset path of the given frame in the sequence
     * @return Asset path for the input frame, or null if not found
     */
    private String findFramePath(int aFrame, String aExtension) {
        // Pads to three digits: frame 7 becomes "007" and matches any file starting with
        // "frame_007".
        String frameIndex = String.format("%03d", aFrame);
        Context ctx = mActivityContext.get();
        if (ctx != null) {
            try {
                String[] filenameList = ctx.getAssets().list(mFrameFolder);
                // Refreshed on every lookup. This counts all files in the folder, whatever their
                // extension.
                mFrameCount = filenameList.length;
                for (String filename : filenameList) {
                    if (filename.startsWith("frame_" + frameIndex) && filename.endsWith(aExtension)) {
                        return mFrameFolder + "/" + filename;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected boolean loadImageAndSetInternalVariables() {
        // File type 101 selects yuv frames. Any other type selects jpg.
        String extension = mFileType == 101 ? "yuv" : "jpg";
        mInjectedFileName = findFramePath(mFrameIndex++, extension);
        // When no file matches, the replay end is signalled. The parent is still called with the
        // null name.
        if (mInjectedFileName == null) {
            EventBus.getDefault().post(new ShutdownEvent(5, "RESULT_ERROR_REPLAY_FINISHED"));
        }
        return super.loadImageAndSetInternalVariables();
    }

    @Override
    public void startPreview() {
        if (!(mDrawableLoaded && mPreviewCallback != null)) {
            //If there's no preview callback there's nothing to do.
            return;
        }

        // Very simple mechanism to control frame rate, spreading the frames over
        // about ten seconds
        final int frameDelay;
        if (mFrameCount > 0) {
            // Spreads the frames over about ten seconds. For example, 40 files give a 250 ms
            // delay. The delay is fixed when the preview starts.
            frameDelay = 10000 / mFrameCount;
        } else {
            //If frames weren't read in for somereason give a default of 500
            frameDelay = 500;
        }

        mUiHandler.postDelayed(new Runnable() {
            public void run() {
                // The loop stops by itself once the callback or the surface has been cleared.
                if (mPreviewCallback != null && mRenderSurface != null) {
                    mPreviewCallback.onPreviewFrame(mRawNv21);
                    Canvas canvas = mRenderSurface.lockCanvas();
                    if (canvas != null) {
                        canvas.drawBitmap(mBitmap, 0, 0, null);
                        mRenderSurface.unlockCanvasAndPost(canvas);
                    }

                    // Prepare for next frame
                    loadImageAndSetInternalVariables();
                    mUiHandler.postDelayed(this, frameDelay);
                }
            }
        }, frameDelay);
    }
}
