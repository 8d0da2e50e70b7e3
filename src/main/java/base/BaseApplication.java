/*
 * Application base class that stores itself in a static field and then runs onMainProcess or
 * onOtherProcess, depending on whether the current process name equals the package name. onCreate
 * is final, so subclasses put their startup code in these two hooks. The external directory
 * getters fall back to internal storage through DirectoryUtils.
 */
package base;

import android.support.multidex.MultiDexApplication;

import base.util.DirectoryUtils;
import base.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public abstract class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before either hook runs, so code in the hooks can use the static instance.
        instance = this;
        if (isMainProcess()) {
            onMainProcess();
        } else {
            onOtherProcess();
        }
    }

    protected void onMainProcess() {
    }

    protected void onOtherProcess() {
    }

    // Compares the process name from /proc/<pid>/cmdline with the package name
    private boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        InputStreamReader reader = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream("/proc/" + pid + "/cmdline");
            reader = new InputStreamReader(fin);
            StringBuilder sb = new StringBuilder();
            for (; ; ) {
                int c = reader.read();
                // read returns -1 at end of stream, and cmdline ends the name with a NUL byte. For
                // example, "com.app:remote" followed by NUL gives "com.app:remote", which does not
                // equal "com.app", so this is another process.
                if (c <= 0) {
                    break;
                }
                sb.append((char) c);
            }
            return sb.toString().equals(getPackageName());
        } catch (Exception e) {
            // A read failure counts as not the main process, so onOtherProcess runs.
            return false;
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(fin);
        }
    }

    @Override
    public File getExternalCacheDir() {
        return DirectoryUtils.ensureCacheDir(super.getExternalCacheDir(), this);
    }

    @Override
    public File getExternalFilesDir(String type) {
        return DirectoryUtils.ensureFilesDir(super.getExternalFilesDir(type), this);
    }
}
