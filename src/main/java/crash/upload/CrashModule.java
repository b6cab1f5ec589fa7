package crash.upload;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import d.j.a.b.L;
import d.j.a.b.T;
import d.j.a.b.W;
import d.j.a.b.Z;

/**
 * 异常上传模块.
 * 
 */
public final class CrashModule {

	public static CrashModule instance;

	public static synchronized CrashModule getInstance() {
		return instance;
	}

	public static synchronized CrashModule init(Context context, boolean debugMode) {
		if (instance == null) {
			instance = new CrashModule(1004, context, W.a(), debugMode, null);
		}
		return instance;
	}

	public CrashModule(int appID, Context context, W crashThreadProcessor,
			boolean isBugly, String processName) {
		appId = appID;

		this.context = Z.a(context);

		sessionInfo = d.j.a.a.b.b.d_2.a();

		final T strategy = T.a();
		final L config = L.a();
		crashUploader = new CrashUploader(appID, this.context, strategy, config, sessionInfo);

		// init crash handler
		final d.j.a.a.b.a.d_2 dataStore = d.j.a.a.b.a.d_2
				.a(this.context);
		crashReporter = new CrashReporter(this.context, crashUploader,  this.sessionInfo, dataStore);

		final d.j.a.a.b.b.d_2 sessionInfo = this.sessionInfo;

		nativeHandler = NativeCrashHandler.a(
				this.context, dataStore, crashUploader,
				crashThreadProcessor, isBugly, processName);
		dataStore.na = nativeHandler;

		monitor = new d.j.a.a.c.a.d_2(this.context, sessionInfo, dataStore,
				crashThreadProcessor, crashUploader);
	}

	public final void startUploadDelayed(long delayMills) {
		W.a().a(new CrashListUploadThread(this), delayMills);
	}

	public final void addCrashRecord(CrashRecord dump) {
		crashUploader.addRecord(dump);
	}

	// tests bit 0x10 of flags
	public final boolean isSystemFlagSet() {
		return (flags & 0x10) > 0;
	}

	public int flags = 31;

	public static int appId;

	public static int logLevel = 2;
	public static boolean enabled = true;
	public static int maxLogBytes = 20480;
	public static int maxDumpBytes = 2 * 1024 * 10;

	public static long expireMillis = 7 * 24 * 60 * 60 * 1000;

	public static String processName;
	public static String packageName;

	public static boolean tombRecord = true;

	public final Context context;
	public d.j.a.a.b.b.d_2 sessionInfo;
	public final CrashReporter crashReporter;
	public final d.j.a.a.c.a.d_2 monitor;
	public final CrashUploader crashUploader;
	public final NativeCrashHandler nativeHandler;

}
