// Stand-in for TakePhoto (com.jph.takephoto): picking or taking one photo through the system's
// intents, with compression, results to a TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Starts the camera (MediaStore.ACTION_IMAGE_CAPTURE) writing into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Starts the document picker (Intent.ACTION_GET_CONTENT) for one image. */
    void onPickFromDocuments();

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
