/*
 * Holds the process-wide crash module. init builds one instance with app ID 1004 and the shared
 * executor, and getInstance returns it, or null before init. The constructor builds one
 * CrashUploader from the upload manager, record store and strategy, then hands it to the
 * CrashReporter, the native crash handler and the ANR monitor. Records from each of these paths
 * therefore reach the same uploader. Static fields carry global limits and settings.
 */
package crash.upload;

import android.content.Context;

import com.tencent.bugly.crashreport.common.info.AppInfo;
import com.tencent.bugly.crashreport.common.strategy.StrategyManager;
import com.tencent.bugly.crashreport.crash.anr.AnrMonitor;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;
import com.tencent.bugly.proguard.RecordStore;
import com.tencent.bugly.proguard.SdkUtils;
import com.tencent.bugly.proguard.TaskExecutor;
import com.tencent.bugly.proguard.UploadManager;

/**
 * 异常上传模块.
 * 
 */
public final class CrashModule {

	public static CrashModule instance;

	public static synchronized CrashModule getInstance() {
		return instance;
	}

	/**
	 * Synchronized with the null check, so repeat calls return the first instance and ignore their
	 * context and debugMode.
	 */
	public static synchronized CrashModule init(Context context, boolean debugMode) {
		if (instance == null) {
			instance = new CrashModule(1004, context, TaskExecutor.getInstance(), debugMode, null);
		}
		return instance;
	}

	public CrashModule(int appID, Context context, TaskExecutor crashThreadProcessor,
			boolean debugMode, String processName) {
		// appId is static, so each construction overwrites it for every user.
		appId = appID;

		this.context = SdkUtils.applicationContext(context);

		strategy = StrategyManager.getInstance();

		crashUploader = new CrashUploader(appID, this.context, UploadManager.getInstance(), RecordStore.getInstance(),
				strategy);

		// init crash handler
		final AppInfo appInfo = AppInfo
				.getInstance(this.context);
		crashReporter = new CrashReporter(this.context, crashUploader,  this.strategy, appInfo);

		nativeHandler = NativeCrashHandler.getInstance(
				this.context, appInfo, crashUploader,
				crashThreadProcessor, debugMode, processName);
		// Links the native handler into the AppInfo shared with the reporter and monitor.
		appInfo.nativeCrashHandler = nativeHandler;

		monitor = new AnrMonitor(this.context, strategy, appInfo,
				crashThreadProcessor, crashUploader);
	}

	public final void startUploadDelayed(long delayMillis) {
		TaskExecutor.getInstance().schedule(new CrashListUploadThread(this), delayMillis);
	}

	public final void addCrashRecord(CrashRecord record) {
		crashUploader.addRecord(record);
	}

	// tests bit 0x10 of flags
	public final boolean isSystemFlagSet() {
		// flags starts at 31 (0x1F), which includes 0x10, so this is true until flags is changed.
		return (flags & 0x10) > 0;
	}

	public int flags = 31;

	public static int appId;

	public static int logLevel = 2;
	public static boolean enabled = true;
	public static int maxLogBytes = 20480;
	public static int maxDumpBytes = 2 * 1024 * 10;

	/**
	 * 7 days equals 604,800,000 ms, which still fits in int arithmetic before widening to long.
	 */
	public static long expireMillis = 7 * 24 * 60 * 60 * 1000;

	public static String processName;
	public static String packageName;

	public static boolean tombRecord = true;

	public final Context context;
	public StrategyManager strategy;
	public final CrashReporter crashReporter;
	public final AnrMonitor monitor;
	public final CrashUploader crashUploader;
	public final NativeCrashHandler nativeHandler;

}
