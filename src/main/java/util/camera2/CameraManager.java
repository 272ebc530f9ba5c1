package util.camera2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanlazo.misnap.analyzer.MiSnapAnalyzerResult;
import com.lanlazo.misnap.events.AutoFocusOnceEvent;
import com.lanlazo.misnap.events.OnAutoFocusedOnceEvent;
import com.lanlazo.misnap.events.OnCaptureModeChangedEvent;
import com.lanlazo.misnap.events.OnCapturedFrameEvent;
import com.lanlazo.misnap.events.OnTorchStateEvent;
import com.lanlazo.misnap.events.ScaledPreviewSizeStickyEvent;
import com.lanlazo.misnap.events.TorchStateEvent;
import com.lanlazo.misnap.mibidata.MibiData;
import com.lanlazo.misnap.params.CameraParamMgr;
import com.lanlazo.misnap.storage.CameraInfoCacher;
import com.lanlazo.misnap.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import util.broadcast.LocalBroadcaster;

/**
 * Camera Manager initializes the camera and camera hardware and cleans it up when it is
 * released. It also sets up the preview, auto focus and sets the camera orientation.
 */
public class CameraManager
	implements CameraCallback
{
	//tags for debugging
	private static final String TAG = "com.lanlazo.misnap.camera.CameraManager";

	//reference to activity
	WeakReference<Context> contextRef;
	Context appContext = null;

	//Camera hardware information caches
	CameraParameters cameraParameters = null;

	CameraRequirements     cameraRequirements;
	CameraDevice           camera = null;
	CameraFeatures         focusChecker;
	CameraSizeSelector     sizeSelector;
	private AtomicBoolean receiverRegistered = new AtomicBoolean(false);

	CameraPreview miSnapCamera   = null;
	boolean       snapButtonClicked = false;
	String        currentFocusMode  = Camera.Parameters.FOCUS_MODE_INFINITY;


	/**
	 * state is static, so all instances read and change the same value.
	 */
	static int    state;
	int           repeatFocusIntervalMs;
	boolean       focusing;
	Handler       handler;
	protected AtomicBoolean cancelCamera;

	//Properties of the camera
	boolean autoFocusSupported    = false;
	boolean videoFocusSupported   = false;
	boolean pictureFocusSupported = false;
	boolean fixedFocusSupported   = false;
	boolean infinityFocusSupported = false;

	//resolution
	boolean highResSupported = false;
	boolean lowResSupported  = false;

	//preview and picture related
	boolean hasTorch = false; //some camera don't have torch
	int     autoFocusTimeoutMs = 2000;

	boolean autoFocusOnceRequested;
	String  savedFocusMode;
	private int brightnessStrikes;

	//event based messages
	private BroadcastReceiver messageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Messages that arrive after cleanup has cleared the flag are ignored.
			if (!receiverRegistered.get())
			{
				return;
			}
			if (context != null && intent != null)
			{
				// Only camera-manager broadcasts carry a parameter, so value stays -1 for UI
				// fragment messages. Unknown ids fall through the switch unhandled.
				int action = -1;
				int value  = -1;
				String eventAction = intent.getAction();
				if (eventAction.equals("CAMERA__MANAGER_BROADCASTER"))
				{
					action = intent.getIntExtra("CAM_BROADCAST_MESSAGE_ID", 0);
					value = intent.getIntExtra("CAM_BROADCAST_MESSAGE_PARAM1", -1);
				}
				else if (eventAction.equals("UI_FRAGMENT_BROADCASTER"))
				{
					action = intent.getIntExtra("UI_FRAGMENT_BROADCAST_MESSAGE_ID", 0);
				}
				switch (action)
				{
					case 20000:
						initCameraInBackground();
						break;
					case 20001:
						prepareCamera();
						break;
					case 20006:
						releaseCamera();
						break;
					case 20003:
						startPreview();
						break;
					case 20004:
						onPreviewStarted();
						break;
					case 20012:
						restartPreview();
						break;
					case 20013:
						turnOnTorchInLowLight();
						break;
					case 20014:
						turnOffTorchInTooMuchLight();
						break;
					case 20016:
						switchCaptureMode(value);
						break;
					case 20009:
						reportTorchState();
						break;
					case 20008:
						receivedGoodFrame();
						break;
					case 20015:
						hybridFocusModeSwitch();
						break;
				}
			}
		}
	};
	CameraParamMgr paramManager      = null;
	private int     deviceOrientation;

	private boolean frameCaptured;

	private HandlerThread cameraInitializerThread;

	//initializations
	//Camera should be initialized by the assumption that camera is not
	//shared with any other application. Otherwise, you can't get it.
	public CameraManager(Context c, CameraDevice cameraDevice, JSONObject jsonSettings)
	{
		//weak reference to activity
		contextRef = new WeakReference<>(c);
		//application level context
		appContext = c.getApplicationContext();
		//init for parameters manager
		paramManager = new CameraParamMgr(jsonSettings);
		sizeSelector = new CameraSizeSelector();
		focusChecker = new CameraFeatures(appContext);
		camera = cameraDevice;
		// init runs last, after the camera and helpers are set, and resets state to 0.
		init();
	}

	private void handleOrientationChange(int orientation)
	{
		Context context = contextRef.get();
		// The angle argument is not used. Only a change in the coarse device orientation counts,
		// and changes are ignored once a frame has been captured.
		if (context == null || frameCaptured)
		{
			return;
		}

		int newDeviceOrientation = Utils.getDeviceOrientation(context);
		if (newDeviceOrientation == deviceOrientation)
		{
			return;
		}

		deviceOrientation = newDeviceOrientation;
		// Pending focus runs are dropped before the preview restart is requested.
		cancelAutoFocusTimers();

		// Record the new orientation as a user experience event
		switch (deviceOrientation)
		{
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				MibiData.getInstance().addUXPEvent("PU");
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				MibiData.getInstance().addUXPEvent("PD");
				break;
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				MibiData.getInstance().addUXPEvent("RL");
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
				MibiData.getInstance()
					.addUXPEvent("RR");
				break;
		}

		// ask the camera manager to restart the preview
		Utils.sendMsgToCameraMgr(appContext, 20012);
	}

	/**
	 * scheduleAutoFocus is called to modify or set a timer to fire the autoFocusRunnable
	 * and also a timer to force the auto focus callback if the camera driver fails to call us back.
	 * @param delay - time in milliseconds to wait until the auto focus runnable runs
	 */
	private void scheduleAutoFocus(long delay)
	{
		cancelAutoFocusTimers();
		if (handler != null)
		{
			handler.postDelayed(autoFocusRunnable, delay);
			// The timeout is measured from the scheduled start, so with delay 0 the focus starts
			// at once and onAutoFocus(false) is forced after 2000 ms if the driver never calls
			// back.
			handler.postDelayed(autoFocusTimeoutRunnable, delay + autoFocusTimeoutMs);
		}
	}

	private void cancelAutoFocusTimers()
	{
		focusing = false;
		if (handler != null)
		{
			handler.removeCallbacks(autoFocusRunnable);
			handler.removeCallbacks(autoFocusTimeoutRunnable);
		}
	}

	/**
	 * initCameraInBackground - Initializes the camera and needed criteria for other workflows.
	 */
	private void initCameraInBackground()
	{
		// Opening runs only from state 0 and on its own thread, off the main thread.
		if (state == 0)
		{
			cameraInitializerThread = new HandlerThread("CameraInitializer");
			cameraInitializerThread.start();
			new Handler(cameraInitializerThread.getLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					initCameraSync();
				}
			});
		}
	}

	/**
	 * Our auto focus runnable saves the current focus mode, switches to auto focus mode and
	 * starts an auto focus. The saved mode is restored in onAutoFocus unless a picture is
	 * being taken.
	 */
	Runnable autoFocusRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// The focusing flag stops a second focus run from starting while one is in
				// progress.
				if (!focusing && camera.isReady() && handler != null)
				{
					handler.removeCallbacks(autoFocusRunnable);
					// The mode is saved before switching to auto focus so onAutoFocus can restore
					// it.
					savedFocusMode = currentFocusMode;
					setFocusMode(1);
					focusing = true;
					camera.autoFocus(CameraManager.this);
					MibiData.getInstance().addUXPEvent("TF");
				}
			}
			catch (Exception e)
			{
			}
		}
	};

	Runnable autoFocusTimeoutRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			onAutoFocus(false);
		}
	};

	// true when auto focus is required but the camera supports none of the focus modes
	private boolean shouldAutoFocus()
	{
		return (cameraRequirements.isAutoFocusRequired() && !autoFocusSupported &&
		        !videoFocusSupported && !pictureFocusSupported);
	}

	/**
	 * onPreviewStarted - Is called when the preview has been started by the preview class.
	 */
	private void onPreviewStarted()
	{
		// Focus timers start only once the preview is running (state 4).
		if (state == 4)
		{
			Utils.broadcastMsgToMiSnap(appContext, 50002);
			triggerAutoFocus();
			startMiSnapFocusTimers();
		}
	}

	/**
	 * reportTorchState - reports torch state if the camera view is prepared. Otherwise,
	 * if the preview is running, calls restartPreview to restart the camera.
	 */
	private void reportTorchState()
	{
		// The first report after the view is prepared (state 5) also moves to state 3, which
		// allows the preview to start.
		if (state == 5)
		{
			state = 3;
			Utils.broadcastMsgToMiSnap(appContext, 50003);
			EventBus.getDefault().post(new OnTorchStateEvent("GET", getTorchState() ? 1 : 0));
		}
		else if (state == 4)
		{
			restartPreview();
		}
	}

	private synchronized void releaseCamera()
	{
		try
		{
			// Teardown order: the orientation listener is stopped first so it cannot queue a
			// preview restart. The sticky size is removed so a later subscriber does not get a
			// stale size. All pending focus, timeout, hybrid and picture runnables are then
			// dropped.
			disableOrientationListener();
			EventBus.getDefault().removeStickyEvent(ScaledPreviewSizeStickyEvent.class);
			EventBus.getDefault().unregister(this);
			if (handler != null)
			{
				handler.removeCallbacksAndMessages(null);
			}
			// Focus is cancelled and the preview stopped before release, and the preview callback
			// is cleared so no frame reaches the preview object after it is cleaned up.
			if (camera.isReady())
			{
				camera.cancelAutoFocus();
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
			}
			if (miSnapCamera != null)
			{
				miSnapCamera.cleanup();
				focusing = false;
				miSnapCamera = null;
			}
		}
		catch (Exception ignored)
		{
		}
		if (cameraInitializerThread != null)
		{
			cameraInitializerThread.quit();
			cameraInitializerThread = null;
		}
		// This runs even when a step above threw, so the manager always ends at state 0 and can be
		// initialised again.
		state = 0;
	}

	//public and important camera methods

	/**
	 * restart preview to address resolution changes and changes in window rotation
	 */
	private void restartPreview()
	{
		if (state == 3)
		{
			startPreview();
		}
		else if (state == 4)
		{
			// Before Ice Cream Sandwich the preview is stopped and started again around the
			// orientation change. On later versions only the display orientation is reset while
			// the preview keeps running.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				camera.stopPreview();
			}
			// State 3 marks the preview as stopped while it is being reconfigured. On an exception
			// it stays 3, so a later start-preview message can retry.
			state = 3;
			try
			{
				sizeSelector
					.setCameraDisplayOrientation(contextRef.get(), camera, camera.getCurrentOpenedCameraId());
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					camera.setPreviewCallback(miSnapCamera);
					camera.startPreview();
				}
				state = 4;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Utils.broadcastMsgToMiSnap(appContext, 50011,
					"RESULT_ERROR_STARTING_CAMERA");
			}
		}
	}

	private void triggerAutoFocus()
	{
		scheduleAutoFocus(0);
	}

	/**
	 * Starts the camera preview
	 */
	private void startPreview()
	{
		// Starting is allowed only from state 3. The display orientation is set before the preview
		// starts.
		if (state == 3)
		{
			try
			{
				sizeSelector
					.setCameraDisplayOrientation(contextRef.get(), camera, camera.getCurrentOpenedCameraId());
				// Preview frames are delivered to the preview object through this callback.
				camera.setPreviewCallback(miSnapCamera);
				camera.startPreview();
				state = 4;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Utils.broadcastMsgToMiSnap(appContext, 50011,
					"RESULT_ERROR_STARTING_CAMERA");
			}
		}
	}

	//________________________________________________________________
	//Orientation listener and camera rotation code block

	/**
	 * set a device orientation listener; when the device orientation changes, it sends a
	 * message to the camera manager causing the preview to restart.
	 * @param context
	 */
	void enableOrientationListener(Context context)
	{
		orientationListener = new OrientationEventListener(context,
			SensorManager.SENSOR_DELAY_NORMAL)
		{
			@Override
			public void onOrientationChanged(int orientation)
			{
				handleOrientationChange(orientation);
			}
		};
		orientationListener.enable();
	}

	/**
	 * disableOrientationListener
	 */
	private void disableOrientationListener()
	{
		if (orientationListener != null)
		{
			orientationListener.disable();
			orientationListener = null;
		}
	}

	private OrientationEventListener orientationListener;

	/**
	 * updateCameraRotation sets the camera display orientation again when it no longer
	 * matches the rotation of the camera parameters.
	 */
	void updateCameraRotation()
	{
		CameraParameters parameters = camera.getParameters();
		Context context                = contextRef.get();
		if (parameters == null || context == null)
		{
			return;
		}
		int cameraDisplayOrientation = sizeSelector
			.getCameraDisplayOrientation(context, camera.getCurrentOpenedCameraId());
		// The orientation is set again only when it differs from the rotation in the parameters.
		if (cameraDisplayOrientation != parameters.getRotation())
		{
			sizeSelector
				.setCameraDisplayOrientation(context, camera, camera.getCurrentOpenedCameraId());
		}
	}

	////////////////////////////////////////////////////////////////
	//Code relating to capture mode

	/**
	 * setDefaultCaptureMode switches to the manual single shot capture mode.
	 */
	private void setDefaultCaptureMode()
	{
		paramManager.setCaptureMode(1);
		updateCaptureModeState(1);
	}

	////////////////////////////////////////////////////////////////
	//code relating to hardware support

	//see which auto focus methods the camera supports
	public void checkSupportedFocusModes()
	{
		// Focus support is cached per facing direction. The first computation is stored and later
		// calls read the cache. If the camera is not ready, all flags keep their previous values.
		if (camera.isReady() && appContext != null)
		{
			//load cache of focus support
			CameraInfoCacher cachedCameraFeatures = new CameraInfoCacher(
				appContext, cameraRequirements.getFacingDirection());
			//if the features haven't already been determined (used cached values), go to the
			//parameters list and determine what the modes the camera can support
			if (!cachedCameraFeatures.isFocusCalculated())
			{
				CameraFeatures.FocusModes focusSupport = focusChecker.getFocusFlags(camera.getParameters(), cameraRequirements.getFacingDirection());
				autoFocusSupported = focusSupport.isAutoFocus();
				videoFocusSupported = focusSupport.isContinuousVideo();
				pictureFocusSupported = focusSupport.isContinuousPicture();
				infinityFocusSupported = focusSupport.isInfinity();
				fixedFocusSupported = focusSupport.isFixed();

				cachedCameraFeatures.setAutoFocusSupported(autoFocusSupported);
				cachedCameraFeatures.setVideoFocusSupported(videoFocusSupported);
				cachedCameraFeatures.setPictureFocusSupported(pictureFocusSupported);
				cachedCameraFeatures.setInfinityFocusSupported(infinityFocusSupported);
				cachedCameraFeatures.setFixedFocusSupported(fixedFocusSupported);
				cachedCameraFeatures.setFocusCalculated(true);
			}
			else
			{
				//get cached camera features
				autoFocusSupported = cachedCameraFeatures.isAutoFocusSupported();
				videoFocusSupported = cachedCameraFeatures.isVideoFocusSupported();
				pictureFocusSupported = cachedCameraFeatures.isPictureFocusSupported();
				infinityFocusSupported = cachedCameraFeatures.isInfinityFocusSupported();
				fixedFocusSupported = cachedCameraFeatures.isFixedFocusSupported();
			}
		}
	}

	//test if hardware can support a high res image
	public void checkSupportedResolutions()
	{
		if (camera.isReady() && appContext != null)
		{
			//load cache of highres low res support
			CameraInfoCacher cachedCameraFeatures = new CameraInfoCacher(appContext, cameraRequirements.getFacingDirection());
			//if features not already determined, check the parameter list in the hardware and store the results
			if (!cachedCameraFeatures.isResolutionCalculated())
			{
				highResSupported = focusChecker.supportsPreviewSize(camera.getParameters(), cameraRequirements.getHighResDimensions());
				lowResSupported = focusChecker.supportsPreviewSize(camera.getParameters(), cameraRequirements.getLowResDimensions());

				cachedCameraFeatures.setHighResSupported(highResSupported);
				cachedCameraFeatures.setLowResSupported(lowResSupported);
				cachedCameraFeatures.setResolutionCalculated(true);
			}
			else
			{
				highResSupported = cachedCameraFeatures.isHighResSupported();
				lowResSupported = cachedCameraFeatures.isLowResSupported();
			}
			// With neither resolution supported, the capture mode falls back to the default.
			if (!highResSupported && !lowResSupported)
			{
				setDefaultCaptureMode();
			}
		}
	}

	//test if hardware can support a torch
	public void checkSupportedTorchSetting()
	{
		if (camera.isReady() && appContext != null)
		{
			CameraInfoCacher cachedCameraFeatures = new CameraInfoCacher(appContext, cameraRequirements.getFacingDirection());
			if (!cachedCameraFeatures.isTorchCalculated())
			{
				hasTorch = focusChecker.supportsTorch(camera.getParameters());
				cachedCameraFeatures.setHasTorch(hasTorch);
				cachedCameraFeatures.setTorchCalculated(true);
			}
			else
			{
				hasTorch = cachedCameraFeatures.hasTorch();
			}
		}
	}

	//getter for the parameters
	public CameraParameters getCameraParameters()
	{
		try
		{
			// After the first successful fetch, the same parameters object is returned. Every
			// setter in this class edits that object and then pushes it with setParameters, so
			// changes build up on it.
			if (cameraParameters == null)
			{
				if (camera.isReady())
				{
					cameraParameters = camera.getParameters();
				}
			}
		}
		catch (Exception ex)
		{
			cameraParameters = null;
		}
		return cameraParameters;
	}
	//initializes the camera and our receiver and cameraParameters cache. Should only be done once.
	public void init()
	{
		// Focus, timeout and picture runnables run on the main thread.
		handler = new Handler(Looper.getMainLooper());
		registerReceiver();
		frameCaptured = false;
		cancelCamera = new AtomicBoolean(false);
		// Register for events passed via the event bus
		EventBus.getDefault().register(this);
		brightnessStrikes = 0;

		state = 0;
	}

	void registerReceiver()
	{
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("CAMERA__MANAGER_BROADCASTER");
		myIntentFilter.addAction("UI_FRAGMENT_BROADCASTER");
		// Register receiver
		LocalBroadcaster.getInstance(this.appContext).registerReceiver(messageReceiver, myIntentFilter);
		receiverRegistered.set(true);
	}
	//*******************************************************************************************//

	/**
	 * initCameraSync should be called by initCameraInBackground to initialize the camera
	 *                 hardware.
	 */
	public void initCameraSync()
	{
		try
		{
			camera.openCameraInstance();
			this.cameraRequirements = camera.getCameraRequirements();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Utils.broadcastMsgToMiSnap(appContext, 50011,
				"RESULT_ERROR_STARTING_CAMERA");
			// On failure, state stays 0 and the orientation listener is not enabled.
			return;
		}
		checkSupportedFocusModes();
		// When auto focus is required but no focus mode is supported, the capture mode falls back
		// to the default.
		if (shouldAutoFocus())
		{
			setDefaultCaptureMode();
		}
		checkSupportedResolutions();
		checkSupportedTorchSetting();
		state = 1;
		Utils.broadcastMsgToMiSnap(appContext, 50000);
		// A cancel requested while the camera was opening is honoured here, once opening is done.
		// The flag is cleared so a later initialisation is not cancelled too.
		if (cancelCamera.get())
		{
			releaseCamera();
			cancelCamera.set(false);
		}
		else
		{
			enableOrientationListener(appContext);
		}
	}

	public boolean isFocusing()
	{
		return focusing;
	}

	public boolean isSnapButtonClicked()
	{
		return snapButtonClicked;
	}

	public void manualButtonClicked(boolean buttonClicked)
	{
		if (buttonClicked)
		{
			snapButtonClicked = true;
			triggerAutoFocus();
		}
		else
		{
			takePictureDelayed(0);
		}
	}

	@Subscribe
	public void onEvent(AutoFocusOnceEvent evt)
	{
		// Requests that arrive while a single focus run is pending are ignored.
		if (!autoFocusOnceRequested)
		{
			paramManager.getAutoFocusMode();
			autoFocusOnceRequested = true;
			triggerAutoFocus();
		}
	}

	@Override
	public void onAutoFocus(boolean success)
	{
		// This clears focusing and removes any pending timeout, whether it is reached from the
		// driver callback or from the timeout runnable.
		cancelAutoFocusTimers();
		if (snapButtonClicked)
		{
			// wait a short time before taking the picture with the back camera
			int shortWaitDelayMs = 0;
			// The back camera (getUseFrontCamera() == 0) waits 100 ms, or 600 ms on API 23 and
			// later, before the picture is taken. The front camera takes it with no delay.
			if (paramManager.getUseFrontCamera() == 0)
			{
				shortWaitDelayMs = 100;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
				{
					shortWaitDelayMs = 600;
				}
			}
			takePictureDelayed(shortWaitDelayMs);
		}
		else
		{
			// When a picture is about to be taken, the focus mode is left as it is. Otherwise the
			// mode saved before the focus run is restored.
			setFocusMode(savedFocusMode);
		}
		// A positive interval makes focusing repeat. Zero means a single run.
		if (repeatFocusIntervalMs > 0)
		{
			scheduleAutoFocus(repeatFocusIntervalMs);
		}
		if (autoFocusOnceRequested)
		{
			paramManager.getAutoFocusMode();
			EventBus.getDefault().post(new OnAutoFocusedOnceEvent(success));
			autoFocusOnceRequested = false;
		}
	}

	/**
	 * Counts frames that are found but too bright or too dark; after three in a row the
	 * camera manager is asked to switch the torch off or on.
	 */
	@Subscribe
	public void onEvent(MiSnapAnalyzerResult evt)
	{
		if (evt.getCheckPassed(MiSnapAnalyzerResult.FrameChecks.FOUR_CORNER_CONFIDENCE) &&
		    evt.getCheckPassed(MiSnapAnalyzerResult.FrameChecks.MIN_PADDING) &&
		    evt.getCheckPassed(MiSnapAnalyzerResult.FrameChecks.HORIZONTAL_MINFILL))
		{
			// Brightness is judged only when the corner, padding and fill checks pass. Too bright
			// and too dark share one counter, so any three such frames in a row trigger a torch
			// message, and the counter restarts at zero.
			if (!evt.getCheckPassed(MiSnapAnalyzerResult.FrameChecks.MAX_BRIGHTNESS))
			{
				brightnessStrikes++;
				if (brightnessStrikes >= 3)
				{
					Utils.sendMsgToCameraMgr(appContext, 20014);
					brightnessStrikes = 0;
				}
				return;
			}

			if (!evt.getCheckPassed(MiSnapAnalyzerResult.FrameChecks.MIN_BRIGHTNESS))
			{
				brightnessStrikes++;
				if (brightnessStrikes >= 3)
				{
					Utils.sendMsgToCameraMgr(appContext, 20013);
					brightnessStrikes = 0;
				}
				return;
			}
		}
		// Any frame that fails a framing check, or that passes both brightness checks, breaks the
		// streak.
		brightnessStrikes = 0;
	}

	@Subscribe
	public void onEvent(OnCapturedFrameEvent evt)
	{
		frameCaptured = true;
	}

	@Subscribe
	public void onEvent(TorchStateEvent evt)
	{
			if (evt.function.equals("GET"))
			{
				int torchState = 0;
				if (appContext != null)
				{
					// The reported state is -1 with no torch, 1 for on and 0 for off. It is 0 when
					// there is no application context.
					torchState = !hasTorch ? -1 : (getTorchState() ? 1 : 0);
				}
				EventBus.getDefault().post(new OnTorchStateEvent(evt.function, torchState));
			}
			else
			{
				if (evt.function.equals("SET"))
				{
					setTorchState(evt.newState, true);
				}
			}
	}

	public void onRotate()
	{
		publishPreviewSize();
	}

	/**
	 * prepareCamera creates the actual camera preview class and notifies the UI.
	 */
	protected void prepareCamera()
	{
		// A preview can be created only right after opening (state 1). State 2 holds during
		// construction, state 5 after it, and state 1 again on failure.
		if (state == 1)
		{
			try
			{
				state = 2;
				miSnapCamera = new CameraPreview(contextRef.get(), this, paramManager);
				state = 5;
				Utils.broadcastMsgToMiSnap(appContext, 50001);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				state = 1;
				Utils.broadcastMsgToMiSnap(appContext, 50011,
					"RESULT_ERROR_CREATING_CAMERA_VIEW");
			}
		}
		else
		{
			Utils.broadcastMsgToMiSnap(appContext, 50011,
				"RESULT_ERROR_SDK_STATE_ERROR");
		}
	}

	public void receivedGoodFrame()
	{
		releaseCamera();
	}

	/**
	 * Stores the preview size in the cache unless a preview size is already stored.
	 * @param preview represents the size for the preferred preview image
	 */
	public void savePreviewSizeInPrefFile(CameraSize preview)
	{
		CameraInfoCacher cachedCameraFeatures = new CameraInfoCacher(appContext,
		                                                             cameraRequirements
			                                                             .getFacingDirection());
		// Only the first preview size per facing direction is stored. Later sizes are not written.
		if (!cachedCameraFeatures.isPreviewSizeCalculated())
		{
			cachedCameraFeatures.setPreviewWidth(preview.getWidth());
			cachedCameraFeatures.setPreviewHeight(preview.getHeight());
			cachedCameraFeatures.setPreviewSizeCalculated(true);
		}
	}
//_________________________________________________________________
	//Torch Code Block

	/**
	 * Sets the camera torch to an on, off state
	 * @param state controls if we are going to turn on or off the torch.
	 * @param parameters camera parameters the flash mode is applied to
	 * */
	public void setCameraTorch(boolean state, CameraParameters parameters)
	{
		try
		{
			if (parameters != null && hasTorch)
			{
				String mode = state ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
				if (state != true)
				{
					// When switching off, a "flash-value" parameter is set before the flash mode,
					// and its value depends on the device model.
					if (Build.MODEL.contains("Behold II"))
					{
						parameters.set("flash-value", 1);
					}
					else
					{
						parameters.set("flash-value", 2);
					}
				}
				parameters.setFlashMode(mode);
				camera.setParameters(parameters);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * signal that we should stop the camera as soon as the camera has finished initializing.
	 */
	public void setCancelCamera()
	{
		cancelCamera.set(true);
	}

	/**
	 * Method should be called to change the focus mode between auto focus and continuous or
	 * fixed focus modes.
	 * @param action 1 to apply auto focus; any other value selects a continuous focus mode,
	 *               falling back to auto focus.
	 */
	public void setFocusMode(int action)
	{
		try
		{
			String mode = "";
			if (action == 1)
			{
				if (autoFocusSupported)
				{
					mode = Camera.Parameters.FOCUS_MODE_AUTO;
				}
			}
			else
			{
				if (pictureFocusSupported)
				{
					mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
				}
				else if (videoFocusSupported)
				{
					mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
				}
				else if (autoFocusSupported)
				{
					mode = Camera.Parameters.FOCUS_MODE_AUTO;
				}
			}
			// Infinity or fixed focus is used only when no mode was chosen above and the
			// requirements do not demand auto focus. If nothing fits, the focus mode is left
			// unchanged.
			if (mode.isEmpty() && !this.cameraRequirements.isAutoFocusRequired())
			{
				if (infinityFocusSupported)
				{
					mode = Camera.Parameters.FOCUS_MODE_INFINITY;
				}
				else if (fixedFocusSupported)
				{
					mode = Camera.Parameters.FOCUS_MODE_FIXED;
				}
			}
			if (!mode.isEmpty())
			{
				setFocusMode(mode);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * setFocusMode is a lower level set focus method that applies the given focus mode if it
	 * differs from the current one.
	 * @param mode is the focus mode that we will ask the camera to do.
	 * */
	public boolean setFocusMode(String mode)
	{
		// currentFocusMode changes only when the mode is actually pushed to the camera. Because it
		// starts as FOCUS_MODE_INFINITY, a first request for infinity is treated as already
		// applied and returns false.
		if (!this.currentFocusMode.equals(mode))
		{
			CameraParameters cameraParameters = getCameraParameters();
			if (cameraParameters != null && camera.isReady())
			{
				currentFocusMode = mode;
				cameraParameters.setFocusMode(mode);
				camera.setParameters(cameraParameters);
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets camera picture format, preview format and jpeg quality
	 * @return true if operation is successfully set, otherwise an exception is thrown.
	 */
	public boolean setMiscParameters() throws Exception
	{
		try
		{
			CameraParameters cameraParameters = getCameraParameters();
			if (cameraParameters != null)
			{
				cameraParameters.setPictureFormat(ImageFormat.JPEG);
				cameraParameters.setPreviewFormat(ImageFormat.NV21);
				cameraParameters.setJpegQuality(paramManager.getImageQuality());
				camera.setParameters(cameraParameters);
			}
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
		return (true);
	}

	/**
	 * Sets the preview display of the camera if a holder is given.
	 * @return true if operation is successfully set, otherwise an exception is thrown.
	 */
	public boolean setPreviewDisplay(SurfaceHolder holder) throws Exception
	{
		try
		{
			if (holder != null)
			{
				camera.setPreviewDisplay(holder);
			}
			return (true);
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
	}
	/////////***********************************************************************************

	/**
	 * setSupportedSizes initializes the preview resolution for the camera
	 */
	public void setSupportedSizes(int activityWidth, int activityHeight) throws Exception
	{
		boolean success = false;
		try
		{
			CameraParameters cameraParameters = getCameraParameters();
			if (cameraParameters != null)
			{
				CameraSize optimalPreviewSize = null;
				// When aspect ratios differ, only the fixed high-res size (if supported) and then
				// the low-res size are tried. Otherwise the selector picks the largest fitting
				// size.
				if (cameraRequirements.areAspectRatiosDifferent())
				{
					if (highResSupported)
					{
						optimalPreviewSize = cameraRequirements.getHighResDimensions();
						success = applyPreviewSize(optimalPreviewSize);
					}
					if (!success)
					{
						optimalPreviewSize = cameraRequirements.getLowResDimensions();
						success = applyPreviewSize(optimalPreviewSize);
					}
				}
				else
				{
					optimalPreviewSize = sizeSelector
							.getLargestSize(activityWidth, activityHeight, paramManager, camera,
									cameraParameters.getSupportedPreviewSizes(), highResSupported,
									lowResSupported, cameraRequirements);

					success = applyPreviewSize(optimalPreviewSize);
				}
			}
			else
			{
				Utils.broadcastMsgToMiSnap(appContext, 50011,
					"RESULT_ERROR_CONFIGURING_CAMERA");
			}
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
		// The preview size is published to the UI only after it has been applied.
		if (!success)
		{
			Utils.broadcastMsgToMiSnap(appContext, 50011,
				"RESULT_ERROR_CAMERA_NOT_SUFFICIENT");
		}
		else
		{
			publishPreviewSize();
		}
	}

	//////////////////////////////////////////////////////////////////
//	Torch Code Block

	/**
	 * Configures the torch according to the torch mode of the parameters manager and
	 * sets the camera torch to an on, off state
	 * @return true unless an exception is thrown.
	 */
	public boolean setTorchSetting() throws Exception
	{
		try
		{
			if (hasTorch)
			{
				boolean          torchOn;
				CameraParameters parameters;
				// Torch mode 0 is off and locked, 2 is on and locked, and 1 is on but left
				// unlocked so the light-level messages can switch it. Any other value leaves the
				// torch untouched.
				switch (paramManager.getTorchMode())
				{
					case 0:
						MibiData.getInstance().addUXPEvent("FF");
						torchOn = false;
						torchLocked = true;
						parameters = getCameraParameters();
						setCameraTorch(torchOn, parameters);
						break;
					case 2:
						MibiData.getInstance().addUXPEvent("FT");
						torchOn = true;
						torchLocked = true;
						parameters = getCameraParameters();
						setCameraTorch(torchOn, parameters);
						break;
					case 1:
						MibiData.getInstance().addUXPEvent("FO");
						torchOn = true;
						torchLocked = false;
						parameters = getCameraParameters();
						setCameraTorch(torchOn, parameters);
						break;
					default:
						break;
				}
			}
			return (true);
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
	}

	/**
	 * Switches the torch to the desired state and reports the resulting state.
	 * If lockFlag is set, the torch is locked against automatic switching.
	 */
	public void setTorchState(boolean desiredTorchState, boolean lockFlag)
	{
		// lockFlag can only set the lock, never clear it. Automatic switching passes false so it
		// leaves the lock as it was.
		if (lockFlag)
		{
			torchLocked = true;
		}
		if (hasTorch)
		{
			// The torch is toggled only when it differs from the wanted state, and the state is
			// read back so the event reports what the camera actually did. Without a torch, -1 is
			// reported.
			boolean currentTorchState = getTorchState();
			if(currentTorchState != desiredTorchState)
			{
				//set torch
				setCameraTorch(!currentTorchState, getCameraParameters());
				//report truth
				currentTorchState = getTorchState();
				recordTorchUxp(currentTorchState);
				EventBus.getDefault().post(new OnTorchStateEvent("SET", (currentTorchState ? 1 : 0)));
			}
			else
			{
				recordTorchUxp(desiredTorchState);
				EventBus.getDefault().post(new OnTorchStateEvent("SET", (desiredTorchState ? 1 : 0)));
			}
		}
		else
		{
			recordTorchUxp(false);
			EventBus.getDefault().post(new OnTorchStateEvent("SET", -1));
		}
	}

	/**
	 * getTorchState - returns true if torch is on otherwise false.
	 * @return return true when torch is on, otherwise false.
	 * */
	public boolean getTorchState()
	{
		boolean torchState = false;
		try
		{
			CameraParameters cameraParameters = getCameraParameters();
			if (cameraParameters != null)
			{
				torchState = cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH);
			}
		}
		catch (Exception ex)
		{
			torchState = false;
		}
		// Every call records a torch UX event, including calls made only to query the state.
		recordTorchUxp(torchState);
		return torchState;
	}

	public void hybridFocusModeSwitch()
	{
		if (autoFocusSupported && miSnapCamera != null)
		{
		//we set the focus to auto
		startMiSnapControlledAutoFocus();
		MibiData.getInstance().addUXPEvent("SM");
		}
	}
	/////////////////////////////////

	/**
	 * set the auto focus to repeat every intervalMs milliseconds and start it.
	 * @param intervalMs
	 */
	public void startAutoFocusRepeat(int intervalMs)
	{
		repeatFocusIntervalMs = intervalMs;
		triggerAutoFocus();
	}

	public void startMiSnapControlledAutoFocus()
	{
		setFocusMode(1);
		startAutoFocusRepeat(1500);
	}

	/**
	 * startMiSnapFocusTimers initializes the focus timer to trigger the next focus runnable
	 */
	public void startMiSnapFocusTimers()
	{
		if (autoFocusSupported && miSnapCamera != null && handler != null)
		{
			// Auto focus mode 1 repeats focusing every 1500 ms. Mode 3 switches to that after the
			// forced delay. Mode 4 repeats every 4000 ms. Other modes start no timer.
			if (paramManager.getAutoFocusMode() == 1)
			{
				startMiSnapControlledAutoFocus();
			}
			else
			{
				if (paramManager.getAutoFocusMode() == 3)
				{
					handler.removeCallbacks(hybridFocusRunnable);
					handler.postDelayed(hybridFocusRunnable, paramManager.getForcedAutoFocusDelay());
				}
				else
				{
					if (paramManager.getAutoFocusMode() == 4)
					{
						startAutoFocusRepeat(4000);
					}
				}
			}
		}
	}

	Runnable hybridFocusRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			hybridFocusModeSwitch();
		}
	};

	public void switchCaptureMode(int mode)
	{
		boolean needsRestart = false;
		if (miSnapCamera != null && miSnapCamera.paramMgr != null)
		{
			// Mode 1 switches only when the current mode is video, and mode 2 only when it is not,
			// so repeating the current mode does nothing.
			if (mode == 1)
			{
				if (miSnapCamera.paramMgr.isCurrentModeVideo())
				{
					miSnapCamera.seamlessSwitchToManualCaptureMode();
					needsRestart = true;
				}
			}
			else
			{
				if (mode == 2)
				{
					if (!miSnapCamera.paramMgr.isCurrentModeVideo())
					{
						miSnapCamera.seamlessSwitchToAutoCaptureMode();
						needsRestart = true;
					}
				}
			}
			if (needsRestart)
			{
				// After a switch, the running focus is dropped and the timers restarted. The auto
				// focus mode is passed to setFocusMode(int), where 1 selects auto focus and any
				// other value a continuous mode.
				focusing = false;
				camera.cancelAutoFocus();
				startMiSnapFocusTimers();
				setFocusMode( paramManager.getAutoFocusMode() );
			}
		}
	}

	/**
	 * takePictureDelayed stops the preview callback and takes the picture after a delay.
	 * @param delay in milliseconds before calling takePicture
	 */
	private void takePictureDelayed(int delay)
	{
		// The preview callback is cleared at once so no more frames are delivered while the
		// picture is pending.
		camera.setPreviewCallback(null);
		if (handler != null)
		{
			handler.postDelayed(takePictureRunnable, delay);
		}
	}

	Runnable takePictureRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				camera.takePicture(miSnapCamera);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Utils.broadcastMsgToMiSnap(appContext, 50011,
					"RESULT_ERROR_STARTING_CAMERA");
			}
		}
	};

	/**
	 * applyPreviewSize applies the preview dimensions and chooses a matching picture size.
	 * Both sizes are stored. Without a preview size the default capture mode is set.
	 * @param previewSize is the camera size that we want the camera preview to be taken at.
	 * @return true if we are able to successfully apply the camera preview size.
	 */
	private boolean applyPreviewSize(CameraSize previewSize)
	{
		CameraParameters cameraParameters = getCameraParameters();
		if (cameraParameters != null)
		{
			// Without a preview size, the capture mode falls back to the default, but a picture
			// size is still looked up.
			if (previewSize != null)
			{
				cameraParameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
				savePreviewSizeInPrefFile(previewSize);
			}
			else
			{
				setDefaultCaptureMode();
			}
			CameraSize pictureSize = sizeSelector
				.getMatchingPictureSize(cameraParameters.getSupportedPictureSizes(),
					previewSize, paramManager.getImageDimensionMax(),
					cameraRequirements.getMaxAspectRatioDifference());
			// No matching picture size means failure, and the parameters are not pushed to the
			// camera.
			if (pictureSize == null)
			{
				return false;
			}
			cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
			Utils.savePictureSizeInPrefFile(appContext, pictureSize.getWidth(), pictureSize.getHeight());
			camera.setParameters(cameraParameters);

			return (true);
		}
		return (false);
	}

	/**
	 * Unregisters the broadcast receiver and releases the camera.
	 */
	public void cleanup()
	{
		if (messageReceiver != null)
		{
			if (receiverRegistered.get())
			{
				// The receiver is unregistered before release so no further message can act on the
				// released camera.
				LocalBroadcaster.getInstance(appContext).unregisterReceiver(messageReceiver);
				receiverRegistered.set(false);
			}
		}
		releaseCamera();
	}

	/**
	 * publishPreviewSize is a function that notifies the UI that the preview size has been selected.
	 * We let the UI scale the preview surface as needed for display on this device.
	 */
	private void publishPreviewSize()
	{
		CameraSize previewSize = computeScaledPreviewSize();
		if (previewSize != null)
		{
			//send scaled preview size back to UI
			EventBus.getDefault()
				.postSticky(new ScaledPreviewSizeStickyEvent(previewSize.getWidth(),
					previewSize.getHeight()));
			if (miSnapCamera != null)
			{
				miSnapCamera.updateSurfaceView(previewSize);
			}
		}
	}

	/**
	 * computeScaledPreviewSize uses the size of the display device to compute the scaled
	 * preview size. We are given the dimensions of the native camera preview size,
	 * but we don't know which one is wider, so we order them by the device orientation.
	 * If the aspect ratio of the camera differs too much from the aspect ratio of the screen,
	 * the preview is shrunk to fit the screen.
	 */
	private CameraSize computeScaledPreviewSize()
	{
		CameraParameters cameraParameters = getCameraParameters();
		Context          context          = contextRef.get();
		if (cameraParameters == null || context == null)
		{
			return null;
		}
		//the scaled size should not be bigger than the size of the view.
		int deviceScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int deviceScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
		int previewWidth = cameraParameters.getPreviewSize().getWidth();
		int previewHeight = cameraParameters.getPreviewSize().getHeight();
		// The preview size can come with either side first, so the larger side becomes the width
		// in landscape (basic orientation 2) and the height otherwise.
		int actualCameraWidth, actualCameraHeight;

		// The sorting is to handle cases where the preview width/height is
		// defined with height as the first parameter
		// Handle cases where device is in landscape mode 2
		if (Utils.getDeviceBasicOrientation(context) == 2)
		{
			actualCameraWidth = Math.max(previewWidth, previewHeight);
			actualCameraHeight = Math.min(previewWidth, previewHeight);
		}
		// Handle portrait mode
		else
		{
			actualCameraWidth = Math.min(previewWidth, previewHeight);
			actualCameraHeight = Math.max(previewWidth, previewHeight);
		}

		// Worked example, portrait: preview 1920x1080 becomes 1080x1920, ratio 0.5625, and a
		// 1080x2340 screen has ratio about 0.4615, so the difference is about 0.10. If that is
		// above the limit, the scale ratios are 1080/1080 = 1.0 and 2340/1920 ≈ 1.22; the smaller
		// one, 1.0, gives 1080x1920. If it is within the limit, the preview takes the full
		// 1080x2340 screen.
		double aspectRatioDiff =
			Math.abs((double) actualCameraWidth / actualCameraHeight -
			         (double) deviceScreenWidth / deviceScreenHeight);
		//if the differences is greater than the maximum aspect ratio difference, we know that
		//we have to shrink the preview
		if (aspectRatioDiff > cameraRequirements.getMaxAspectRatioDifference())
		{
			double widthScaleRatio = deviceScreenWidth / (actualCameraWidth * 1.0);
			double heightScaleRatio = deviceScreenHeight / (actualCameraHeight * 1.0);
			double smallerScaleRatio = Math.min(widthScaleRatio, heightScaleRatio);
			actualCameraWidth = (int) (actualCameraWidth * smallerScaleRatio);
			actualCameraHeight = (int) (actualCameraHeight * smallerScaleRatio);
		}
		else //otherwise our approximate aspect ratios match the preview is the same size as the surface.
		{
			actualCameraHeight = deviceScreenHeight;
			actualCameraWidth = deviceScreenWidth;
		}
		return new CameraSize(actualCameraWidth, actualCameraHeight);
	}

	/**
	 * turn the torch on in low light if the torch is not locked.
	 */
	public void turnOnTorchInLowLight()
	{
		// Automatic switching applies only in torch mode 1 and only while no lock is set.
		if (paramManager.getTorchMode() == 1)
		{
			if (!getTorchState() && !torchLocked)
			{
				setTorchState(true, false);
			}
		}
	}

	public void turnOffTorchInTooMuchLight()
	{
		if (paramManager.getTorchMode() == 1)
		{
			if (getTorchState() && !torchLocked)
			{
				setTorchState(false, false);
			}
		}
	}

	public void updateCaptureModeState(int newMode)
	{
		String driver = newMode == 1 ? "SS" : "SA";
		MibiData.getInstance().addUXPEvent(driver);
		paramManager.setCaptureMode(newMode);
		switchCaptureMode(newMode);
		EventBus.getDefault().post(new OnCaptureModeChangedEvent(newMode));
	}

	/**
	 * Record Torch UXP event
	 * @param torchState state of the torch
	 */
	private void recordTorchUxp(boolean torchState)
	{
		String driver = torchState ? "FT" : "FF";
		MibiData.getInstance().addUXPEvent(driver);
	}

	/**
	 * Returns the camera preview
	 */
	public CameraPreview getMiSnapCamera() { return miSnapCamera; }

	/**
	 * Returns camera surface view
	 */
	public SurfaceView getSurfaceView()
	{
		return miSnapCamera;
	}

	/**
	 * Returns currently opened camera Id
	 */
	public int getCurrentOpenedCameraId()
	{
		return camera.getCurrentOpenedCameraId();
	}

	/**
	 * Torch locked flag. While it is set, the torch is not switched by the light level.
	 */
	static boolean torchLocked;

}
