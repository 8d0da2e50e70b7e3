/*
 * Service base class whose external cache and files directories fall back to internal storage
 * through DirectoryUtils when the system returns null.
 */
package base;

import android.app.Service;

import base.util.DirectoryUtils;

import java.io.File;

public abstract class BaseService extends Service {

    @Override
    public File getExternalCacheDir() {
        return DirectoryUtils.ensureCacheDir(super.getExternalCacheDir(), this);
    }

    @Override
    public File getExternalFilesDir(String type) {
        return DirectoryUtils.ensureFilesDir(super.getExternalFilesDir(type), this);
    }
}
