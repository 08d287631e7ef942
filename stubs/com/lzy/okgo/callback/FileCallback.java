// Stand-in for OkGo 3.x (com.lzy.okgo): saves the response body into a file and hands back that
// File. Without a folder it uses the external storage's download folder, without a name the URL's
// last segment.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = TextUtils.isEmpty(destFileDir)
                ? Environment.getExternalStorageDirectory() + "/download" : destFileDir;
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        if (TextUtils.isEmpty(name)) name = "download_" + System.currentTimeMillis();
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) throw new IllegalStateException("cannot create " + dir);
        File file = new File(folder, name);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        return file;
    }
}
