/*
 * Lets the user report a book by entering a name and attaching one picture, then posting both to
 * the server. Tapping the add-picture area shows an overlay offering album, camera or cancel. The
 * picker result comes back through onActivityResult, where album picks are first sent through a
 * crop screen. Each accepted picture is previewed, compressed, re-encoded as Base64 JPEG text and
 * kept in imgUrl. The save button posts only once the name is non-empty and that field holds text.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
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
 * 书籍报备
 */

public class BookBBActivity extends BaseActivity {
    private TextView mAction_tv;//标题
    private ImageView mBack_img;//返回
    private EditText bbb_name_tv;//书名
    private TextView bbb_tv;//保存
    private TextView um_tv1;//相册
    private TextView um_tv2;//拍照
    private TextView um_tv3;//取消
    private ImageView bbb_iv;//图片
    private RelativeLayout bbb_rl;//添加图片
    /**
     * Full-screen overlay holding the album, camera and cancel choices; bbb_rl shows it, and a tap
     * on the overlay itself or on any choice hides it.
     */
    private LinearLayout bbb_mainll;

    /**
     * Items returned by the picker; only index 0 is read, which matches the select limit of one
     * set in initDatas.
     */
    private ArrayList<ImageItem> headerimg;
    public ImagePicker mImagePicker;
    /**
     * Holds the Base64 text of the compressed JPEG built by bitmapToString and is sent as
     * book_images; it stays null until a picture has been processed.
     */
    private String imgUrl;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.book_bb_layout);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        bbb_name_tv = (EditText) findViewById(R.id.bbb_name_tv);
        bbb_tv = (TextView) findViewById(R.id.bbb_tv);
        um_tv1 = (TextView) findViewById(R.id.um_tv1);
        um_tv2 = (TextView) findViewById(R.id.um_tv2);
        um_tv3 = (TextView) findViewById(R.id.um_tv3);
        bbb_iv = (ImageView) findViewById(R.id.bbb_iv);
        bbb_rl = (RelativeLayout) findViewById(R.id.bbb_rl);
        bbb_mainll = (LinearLayout) findViewById(R.id.bbb_main_rl);

        mAction_tv.setText("书籍报备");
        mBack_img.setVisibility(View.VISIBLE);
        bbb_name_tv.setFilters(new InputFilter[]{filter});//输入框禁止输入空格
    }

    //禁止输入空格
    private InputFilter filter = new InputFilter() {
        // Returning an empty string drops the inserted text and returning null keeps it. The whole
        // inserted chunk is compared, so one typed space or newline is dropped, while a pasted run
        // such as two words with a space between them goes in unchanged.
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            if (charSequence.equals(" ") || charSequence.toString().contentEquals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };

    @Override
    public void initDatas() {
        //设置图片
        mImagePicker = ImagePicker.getInstance();
        // These settings go on the shared instance from getInstance, so they need to be in place
        // before the picker screens are started from the listeners in clickEvents.
        mImagePicker.setImageLoader(new BookBBActivity.GlideImageLoader());
        mImagePicker.setShowCamera(true);
        mImagePicker.setCrop(true);
        mImagePicker.setSaveRectangle(true);
        mImagePicker.setSelectLimit(1);
        mImagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop frame is 800 by 800 pixels and the saved crop is 1000 by 1000, which Compressor
        // and bitmapToString then shrink again.
        mImagePicker.setFocusWidth(800);
        mImagePicker.setFocusHeight(800);
        mImagePicker.setOutPutX(1000);//输出宽
        mImagePicker.setOutPutY(1000);//输出高
    }

    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bbb_rl.setOnClickListener(new View.OnClickListener() {//上传
            @Override
            public void onClick(View v) {
                bbb_mainll.setVisibility(View.VISIBLE);
            }
        });
        bbb_mainll.setOnClickListener(new View.OnClickListener() {//遮罩
            @Override
            public void onClick(View v) {
                bbb_mainll.setVisibility(View.GONE);
            }
        });
        bbb_tv.setOnClickListener(new View.OnClickListener() {//保存
            @Override
            public void onClick(View v) {
                // Only the empty case is rejected here; the name is trimmed again before it is
                // sent.
                if (bbb_name_tv.getText().length() == 0) {
                    Toast.makeText(BookBBActivity.this, "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Null means no picture has been processed yet, and it leads to the same prompt
                // for a picture as an empty string.
                if (!"".equals(imgUrl) && imgUrl != null) {
                    // The value stored under "token" goes out as User-Token, or an empty string
                    // when none is stored; book_isbn is always sent empty from this screen.
                    OkGo.post("https://m.melridex.cn/mifeng/mem/book_report")
                            .headers("User-Token", (String) SPUtils.get(BookBBActivity.this, "token", ""))
                            .headers("Device-Type", "android")
                            .params("book_name", bbb_name_tv.getText().toString().trim())
                            .params("book_images", imgUrl)
                            .params("book_isbn", "")
                            .execute(new DialogCallback(BookBBActivity.this) {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    L.e(s + "lw");
                                    ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                                    // The server message is shown; only code 1 closes the screen,
                                    // so a refused report keeps the name and image.
                                    Toast.makeText(BookBBActivity.this, errorBean.msg, Toast.LENGTH_SHORT).show();
                                    if (errorBean.code == 1) {
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // Only the message is logged after the parent handling; no
                                    // finish is called, so the name and picture stay for another
                                    // try.
                                    super.onError(call, response, e);
                                    L.e(e.getMessage() + "lw");
                                }
                            });
                } else {
                    Toast.makeText(BookBBActivity.this, "请上传图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        um_tv1.setOnClickListener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View v) {
                bbb_mainll.setVisibility(View.GONE);
                // Request code 0 marks an album pick, which onActivityResult forwards to the crop
                // screen.
                Intent intent = new Intent(BookBBActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        um_tv2.setOnClickListener(new View.OnClickListener() {//拍照
            @Override
            public void onClick(View v) {
                bbb_mainll.setVisibility(View.GONE);
                Intent intent = new Intent(BookBBActivity.this, ImageGridActivity.class);
                // Request code 1 with the TAKE extra set to true marks a camera pick, which
                // onActivityResult uses without the extra crop step.
                intent.putExtra("TAKE",true);
                startActivityForResult(intent, 1);
            }
        });
        um_tv3.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                bbb_mainll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the preview and imgUrl as they were.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//相册选择后返回数据处理
            if (data != null && requestCode == 0) {
                // The crop screen reports back here under request code 1002 and is handled by the
                // third branch.
                startActivityForResult(new Intent(this, ImageCropActivity.class), 1002);
            }
            if (data != null && requestCode == 1) {
                // Camera branch: the first item is previewed, Compressor writes a smaller copy,
                // and that copy is Base64-encoded into imgUrl, replacing any earlier picture.
                headerimg = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Glide.with(this).
                        load(new File(headerimg.get(0).path))
                        .into(bbb_iv);
                File filePath = new File(headerimg.get(0).path);
                File newFile = Compressor.getDefault(this).compressToFile(filePath);
                String strImg = BookBBActivity.bitmapToString(newFile.getAbsolutePath());
                imgUrl = strImg;
            }
            // Crop branch: the same preview, compress and encode steps, applied to the cropped
            // image from ImageCropActivity.
            if (requestCode == 1002) {
                headerimg = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Glide.with(this).
                        load(new File(headerimg.get(0).path))
                        .into(bbb_iv);
                File filePath = new File(headerimg.get(0).path);
                File newFile = Compressor.getDefault(this).compressToFile(filePath);
                String strImg = BookBBActivity.bitmapToString(newFile.getAbsolutePath());
                imgUrl = strImg;
            }
        }
    }

    /**
     * Images are loaded with Glide; the picker uses this to draw its grid thumbnails.
     */
    public static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // Picker paths are local files, so they are wrapped in a file Uri; default_image shows
            // while loading and when loading fails.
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

    /***压缩图片—Bitmap转为string*/
    public static String bitmapToString(String filePath) {
        // decodeFile reads the whole picture into memory and returns null when the file cannot be
        // decoded, in which case the compress call below throws.
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 40 re-encodes the already compressed file as a smaller JPEG, and the resulting
        // byte count is logged.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();
        Log.d("d", "压缩后的大小=" + b.length);
        // Base64 turns every 3 bytes into 4 characters, so a 30,000-byte JPEG becomes 40,000
        // characters; the DEFAULT flags also add a line break after every 76 characters.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }
}
