/*
 * Connects a web page's file-upload requests to the device camera and photo picker, and sends the
 * chosen images back to the page. The host first stores the page's pending callback through
 * onOpenFileChooserCallBack (single Uri) or onShowFileChooserCallBackFroAndroid5 (Uri array), then
 * calls showChoosePicDialog. Later, the activity result arrives through onChooseImageCallback
 * (camera) or onChooseImagesCallback (picker). Both of these pass URIs to onPicOption, which
 * answers and clears whichever callback is set. The two result methods call dialog.cancel() with
 * no null check, so showChoosePicDialog must have run first.
 */
package plug.webView.Utils;

import acore.tools.ToolsDevice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ImageUtil;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.iwf.photopicker.PhotoPicker;

import plug.utils.FileManager;
import plug.webView.presenter.WebViewActivityPresenter;

public class ChooseFileUtils{

    //    onShowFileChooser 5.0及以上系统回调
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    //    openFileChooser 低版本系统回调
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Upper limit on how many photos the picker allows. The single-Uri path sets it to 1, and the
     * array path sets it to the count it is passed.
     */
    private int mMaxChooseNum = 1;
    /**
     * MediaStore entry created when the camera option is tapped. onChooseImageCallback uses it
     * when the camera result carries no data URI.
     */
    private Uri photoUri;
    private Context mContext;

    public ChooseFileUtils(Context context){
        mContext = context;
    }

    /**
     * 打开图片选择器
     */
    private void onChoosePicture(){
        // mContext must be an Activity for the cast to work. The picker's result comes back to
        // that Activity under REQUEST_CODE_PICK_IMAGE.
        PhotoPicker.builder()
                .setPhotoCount(mMaxChooseNum)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start((Activity) mContext, WebViewActivityPresenter.REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 将用户选择的图片回传给h5
     * @param uris 图片的URI
     */
    private void onPicOption(Uri[] uris){
        // The single-Uri callback takes precedence and only reads uris[0], so the array must have
        // at least one element.
        if(mUploadMsg != null){    //5.0之前
            String path = FileManager.getRealFilePath(mContext,uris[0]);
            // 500 dp converted to pixels is used as both the width and height bound of the
            // thumbnail.
            int size = ToolsDevice.dp2px(mContext,500);
            Bitmap bp = ImageUtil.getImgThumbnail(path,size,size);
            // When no thumbnail can be made, the original file path is sent unchanged.
            if(bp != null){
                // The thumbnail goes to the cache, so the user's own photo stays as it is.
                path = new File(mContext.getCacheDir(), "upload_" + new File(path).getName()).getPath();
                // Source files with the same name map to the same cache file (for example,
                // .../IMG_1.jpg becomes cacheDir/upload_IMG_1.jpg), so a later upload overwrites
                // the earlier one.
                ImageUtil.saveBitmap(bp,path);
            }
            Uri uri = Uri.fromFile(new File(path));
            mUploadMsg.onReceiveValue(uri);
            // Each callback is answered once and then cleared, so the dialog's cancel listener
            // cannot send it a second value.
            mUploadMsg = null;
        }else if(mUploadMsg5Plus != null){    //5.0及以上
            // The array path receives every URI as is, with no thumbnailing.
            mUploadMsg5Plus.onReceiveValue(uris);
            mUploadMsg5Plus = null;
        }
    }
    //  用于h5选择图片
    public void onChooseImageCallback(Intent data){
        Uri uri = null;
        // When EXTRA_OUTPUT was set, the camera may return a null intent or null data. The URI
        // saved in photoUri covers that case. If both are null, the array holds a single null.
        if(data != null && data.getData() != null){
            uri = data.getData();
        }
        if(uri == null && photoUri != null){
            uri = photoUri;
        }
        onPicOption(new Uri[]{uri});
        // Cancelling fires the OnCancelListener, which sends null to any callback onPicOption left
        // pending.
        dialog.cancel();
    }

    //用于h5选择多张图片
    public void onChooseImagesCallback(Intent data){
        try{
            // Nothing is read unless a page callback is waiting.
            if(mUploadMsg != null || mUploadMsg5Plus != null){
                // If data is null, the NullPointerException is caught below. If photos is null,
                // only the array path's photos.size() call throws.
                ArrayList<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if(mUploadMsg == null){
                    // Each selected file path becomes a file Uri in the same order; three picks
                    // give a three-element array.
                    Uri[] uriPaths = new Uri[photos.size()];
                    for(int index = 0; index < photos.size(); index++){
                        String sourcePath = photos.get(index);
                        uriPaths[index] = Uri.fromFile(new File(sourcePath));
                    }
                    onPicOption(uriPaths);
                }else{
                    // The single-Uri path forwards only the first selected photo and ignores an
                    // empty list.
                    if(photos != null && photos.size() > 0){
                        String sourcePath = photos.get(0);
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        onPicOption(new Uri[]{uri});
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        dialog.cancel();
    }

    /**
     * 低版本系统上的回调（h5调用文件上传(只能上传一张图片),走此回调）.
     * @param filePathCallback 文件回调接口
     */
    public void onOpenFileChooserCallBack(ValueCallback<Uri> filePathCallback){
        // The single-Uri path always limits the picker to one photo.
        mMaxChooseNum = 1;
        // An earlier request still waiting is answered with null before being replaced, so it does
        // not hang.
        if(mUploadMsg != null){
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = filePathCallback;
    }

    /**
     * Android 5.0及以上版本h5调用文件上传控件回调
     * @param filePathCallback 文件回调接口
     */
    public void onShowFileChooserCallBackFroAndroid5(int maxNum,ValueCallback<Uri[]> filePathCallback){
        mMaxChooseNum = maxNum;
        if(mUploadMsg5Plus != null){
            mUploadMsg5Plus.onReceiveValue(null);
        }
        mUploadMsg5Plus = filePathCallback;
    }

    /**
     * 未选图片或未给权限：关掉对话框，回传空值，h5的文件选择可再用
     */
    public void onChooseCancel(){
        // Passing null to both setters answers any pending callback with null, clears both fields,
        // and resets the limit to 1.
        onOpenFileChooserCallBack(null);
        onShowFileChooserCallBackFroAndroid5(1,null);
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Replaced on every showChoosePicDialog call. The result methods cancel it.
     */
    AlertDialog dialog;

    /**
     * 显示用户选择图片（照相机和图库）对话框
     */
    public void showChoosePicDialog(){

        dialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater inflate = LayoutInflater.from(mContext);
        // The layout must provide the v_camera and v_photo views.
        View v = inflate.inflate(R.layout.camera,null);
        TextView cameraTxt = v.findViewById(R.id.v_camera);
        cameraTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view){
                VdsAgent.onClick(this, view);
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The insert's title is the current time to the second, in underscore-separated
                // form.
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                String dateStr = format.format(new Date());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, dateStr);
                // The camera writes the full image to this URI. It is kept for
                // onChooseImageCallback.
                photoUri = mContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                ((Activity) mContext).startActivityForResult(captureIntent, WebViewActivityPresenter.REQUEST_CODE_IMAGE_CAPTURE);
            }
        });

        // The gallery option opens the multi-photo picker.
        v.findViewById(R.id.v_photo).setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view){
                VdsAgent.onClick(this, view);
                onChoosePicture();
            }
        });
        // Runs on back press, on an outside touch, or on the explicit cancel in the result
        // methods. Answering with null lets the page open its chooser again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                if(mUploadMsg != null){
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                if(mUploadMsg5Plus != null){
                    mUploadMsg5Plus.onReceiveValue(null);
                    mUploadMsg5Plus = null;
                }
            }
        });
        // Zero spacing makes the custom view fill the dialog.
        dialog.setView(v,0,0,0,0);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
