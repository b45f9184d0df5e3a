/*
 * Shows the user's current avatar and replaces it with a new picture taken by camera or picked
 * from the album. Album picks go through ImageCropActivity first, while camera picks are used
 * directly. Either way the picture is previewed, compressed, re-encoded as Base64 JPEG text and
 * posted at once to the avatar endpoint, with no separate save step. On success the returned
 * avatar path is written to shared preferences, the launching intent is set as the result and the
 * screen closes. On refusal the server message is shown and the screen stays open.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.library.base.BaseActivity;
import com.example.library.utils.EmptyUtils;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ImgPassBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改头像
 */

public class ChangeHeaderActivity extends BaseActivity {

    private ImageView mBack_img;
    private ImageView mBack_click;
    private Button mOpenalbum;
    private Button mTakephoto;
    private TextView mTextView;// 标题
    private ImageView mHeaderimg;

    private ArrayList<ImageItem> headerimg;
    public ImagePicker mImagePicker;
    /**
     * The launching intent, kept so it can be handed back through setResult; the click listeners
     * build local intents of the same name, which shadow this field.
     */
    Intent intent;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_header);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mTextView = (TextView) findViewById(R.id.action_text);
        mTextView.setText("修改头像");
        mBack_img.setVisibility(View.VISIBLE);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);
        mOpenalbum = (Button) findViewById(R.id.openalbum);
        mTakephoto = (Button) findViewById(R.id.takephoto);
        mHeaderimg = (ImageView) findViewById(R.id.header_img);

        intent = getIntent();
        // Address of the current avatar; a null or empty value skips the load and leaves the view
        // as the layout sets it.
        final String imgurl = intent.getStringExtra("imgurl");
        Log.e("###---333",""+imgurl);
        if (!EmptyUtils.isEmpty(imgurl)) {
            // asBitmap is needed because the target below takes a Bitmap. setResource wraps it in
            // a RoundedBitmapDrawable marked circular, so the current avatar shows as a circle,
            // while a newly picked picture is previewed without that rounding.
            Glide.with(this)
                    .load(imgurl)//网络上的图片
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.personalcenter_headportrait)//加载中占位图
                    .error(R.drawable.personalcenter_headportrait)//错误占位图
                    .into(new BitmapImageViewTarget(mHeaderimg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mHeaderimg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

    }

    @Override
    public void initDatas() {
        // Settings go on the shared instance from getInstance, so they apply to the grid and crop
        // screens started by the buttons below; with a limit of one, onActivityResult reads only
        // index 0.
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        mImagePicker.setShowCamera(true);//显示拍照按钮
        mImagePicker.setCrop(true);//允许裁切（单选才有效）
        mImagePicker.setSaveRectangle(true);//是否按矩形区域保存
        mImagePicker.setSelectLimit(1);//选中数量限制
        mImagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        mImagePicker.setFocusWidth(800);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        mImagePicker.setFocusHeight(800);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
        mImagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        mImagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    @Override
    public void clickEvents() {
        // Only back_img_click has a listener; finish is followed by overridePendingTransition so
        // the close uses the pop_in and pop_out animations.
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
        mOpenalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeHeaderActivity.this, ImageGridActivity.class);
                // Request code 0 is an album pick, which onActivityResult forwards to the crop
                // screen.
                ChangeHeaderActivity.this.startActivityForResult(intent, 0);
            }
        });
        mTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeHeaderActivity.this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机

                // Request code 1 is a camera pick, which onActivityResult uploads without the crop
                // step.
                ChangeHeaderActivity.this.startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the avatar unchanged and sends nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//相册选择后返回数据处理
            if (data != null && requestCode == 0) {
                startActivityForResult(new Intent(this, ImageCropActivity.class), 1002);
            }
            // Camera branch: the first item is previewed, Compressor writes a smaller copy,
            // bitmapToString encodes it, and the text is posted at once as avatar_img with the
            // token stored under "token".
            if (data != null && requestCode == 1) {
                headerimg = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Glide.with(this).load(new File(headerimg.get(0).path)).into(mHeaderimg);
                File filePath = new File(headerimg.get(0).path);
                File newFile = Compressor.getDefault(this).compressToFile(filePath);
                String strImg = bitmapToString(newFile.getAbsolutePath());
                OkGo.post("https://m.melridex.cn//mifeng/mem/mem_avatar")
                        .headers("User-Token", (String) SPUtils.get(ChangeHeaderActivity.this, "token", ""))
                        .headers("Device-Type", "android")
                        .params("avatar_img", strImg)
                        .execute(new DialogCallback(ChangeHeaderActivity.this) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");
                                ImgPassBean imgPassBean = new Gson().fromJson(s, ImgPassBean.class);
                                // Only code 1 counts as success. The returned avatar_url is stored
                                // bare under "img" and with the upload prefix under "avatar", so a
                                // value of a/b.jpg is stored under "avatar" as that prefix
                                // followed by a/b.jpg.
                                if (imgPassBean.code == 1) {
                                    T.showShort(ChangeHeaderActivity.this, imgPassBean.msg);
                                    // This branch also stores the returned avatar_url under
                                    // "nick", which the crop branch leaves alone.
                                    SPUtils.put(ChangeHeaderActivity.this, "img", imgPassBean.avatar_url);
                                    SPUtils.put(ChangeHeaderActivity.this, "nick", imgPassBean.avatar_url);
                                    SPUtils.put(ChangeHeaderActivity.this, "avatar", "https://m.melridex.cn/upload/"+imgPassBean.avatar_url);
                                    Log.e("###----555",""+imgPassBean.avatar_url);
                                    // Returns the launching intent, as the crop branch does, so the
                                    // caller reloads the profile.
                                    setResult(0, intent);
                                    finish();
                                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                                } else {
                                    // A refusal keeps the screen open so another picture can be
                                    // chosen; the preview still shows the refused picture.
                                    T.showShort(ChangeHeaderActivity.this, imgPassBean.msg);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Only the message is logged after the parent handling; the
                                // preview already shows the new picture even though nothing was
                                // stored.
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });

            }
            // Crop branch: takes the cropped image from ImageCropActivity and runs the same
            // preview, compress, encode and upload steps as the camera branch.
            if (requestCode == 1002){
                    headerimg = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Glide.with(this).load(new File(headerimg.get(0).path)).into(mHeaderimg);
                File filePath = new File(headerimg.get(0).path);
                File newFile = Compressor.getDefault(this).compressToFile(filePath);
                String strImg = bitmapToString(newFile.getAbsolutePath());
                OkGo.post("https://m.melridex.cn//mifeng/mem/mem_avatar")
                        .headers("User-Token", (String) SPUtils.get(ChangeHeaderActivity.this, "token", ""))
                        .headers("Device-Type", "android")
                        .params("avatar_img", strImg)
                        .execute(new DialogCallback(ChangeHeaderActivity.this) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");
                                ImgPassBean imgPassBean = new Gson().fromJson(s, ImgPassBean.class);
                                // On success this branch writes "img" and "avatar" the same way,
                                // then returns the launching intent and closes with the pop
                                // animations.
                                if (imgPassBean.code == 1) {
                                    T.showShort(ChangeHeaderActivity.this, imgPassBean.msg);
                                    SPUtils.put(ChangeHeaderActivity.this, "img", imgPassBean.avatar_url);
                                    SPUtils.put(ChangeHeaderActivity.this, "avatar", "https://m.melridex.cn/upload/"+imgPassBean.avatar_url);
                                    setResult(0, intent);
                                    finish();
                                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                                } else {
                                    // As in the camera branch, a refusal only shows the server
                                    // message and the screen stays.
                                    T.showShort(ChangeHeaderActivity.this, imgPassBean.msg);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });
            }
        }
    }


    /**
     * Thumbnail loader for the picker grid; it uses Glide.
     */
    public static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // Picker paths are local files, so they are wrapped in a file Uri; default_image
            // covers both loading and failure.
            Glide.with(activity)
                    .load(Uri.fromFile(new File(path)))
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(imageView);
        }

        @Override
        public void clearMemoryCache() {
        }
    }


    /**
     * 压缩图片—Bitmap转为string
     */
    public static String bitmapToString(String filePath) {
        // decodeFile loads the full picture and returns null when the file cannot be decoded, in
        // which case the compress call below throws.
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 40 JPEG on top of the Compressor pass, and the resulting byte count is logged.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();
        Log.d("d", "压缩后的大小=" + b.length);
        // Every 3 bytes become 4 characters, so 45,000 bytes become 60,000 characters; the DEFAULT
        // flags also add a line break after every 76 characters, and the whole text is posted as
        // one form field.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


}
