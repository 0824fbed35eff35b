/*
 * Shows and edits a child's basic profile: nickname, sport goal, sex, birthday, height, weight and
 * avatar. Nickname, sport goal, school and avatar path come from GbbPreferences, while sex,
 * birthday, height and weight come from a server query whose success fills every view through
 * initText. Tapping a row opens a bottom popup picker whose callback writes the choice into the
 * shared field and its label; submit checks those fields, sends them and caches nickname and goal
 * locally. Avatar changes go from a camera or gallery intent to a worker thread that builds a
 * bitmap and thumbnail file, then to a main-thread Handler that shows and uploads it.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.FileUtil;
import com.classic.core.utils.ImageUtils;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tgd.gbb.uikit.ui.dialog.BottomSelectDialog;
import com.tgd.gbb.uikit.ui.dialog.WLQQDataPicker;
import com.tgd.gbb.uikit.ui.dialog.WLQQHeightPicker;
import com.tgd.gbb.uikit.ui.dialog.WLQQSexPicker;
import com.tgd.gbb.uikit.ui.dialog.WLQQWeightPicker;
import com.tgd.gbb.uikit.ui.widget.asyncimageview.CircleImageView;

import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;
import ralnetra.dkl.bean.ImageBean;
import ralnetra.dkl.bean.UserInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 基础信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * 相机
     */
    public static final int ACTION_TYPE_CAMERA = 0;

    /**
     * 相册
     */
    public static final int ACTION_TYPE_ALBUM = 1;

    /**
     * 头像
     */
    private CircleImageView ivHeadImg;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 返回
     */
    private ImageView ivBack;

    /**
     * 保存
     */
    private TextView tvSubmit;

    /**
     * 姓名
     */
    private EditText etName;

    /**
     * 运动目标
     */
    private EditText etSport;

    /**
     * 性别
     */
    private RelativeLayout rlSex;

    /**
     * 生日
     */
    private RelativeLayout rlBrithday;

    /**
     * 体重
     */
    private RelativeLayout rlWeight;

    /**
     * 身高
     */
    private RelativeLayout rlHeight;

    /**
     * 性别
     */
    private TextView tvSex;

    /**
     * 生日
     */
    private TextView tvBrithDay;

    /**
     * 体重
     */
    private TextView tvWeight;

    /**
     * 身高
     */
    private TextView tvHeight;

    /**
     * 幼儿园
     */
    private TextView tvSchool;

    /**
     * 头像图片路径
     */
    private String userImgPath;

    /**
     * 姓名
     */
    private String nickName;

    /**
     * 运动目标值
     */
    private String sport;

    /**
     * 男/女 1/0
     */
    private int mSex;

    /**
     * 生日
     */
    private String birthday;

    /**
     * 幼儿园
     */
    private String school;

    /**
     * 身高
     */
    private int mHeight;

    /**
     * 体重
     */
    private double mWeight;

    /**
     * 当前日期
     */
    private String currentDate;

    // 底部弹出的dialog
    private BottomSelectDialog dialog;

    /**
     * 自定义生日PopupWindow
     */
    private PopupWindow popupWindow;

    /**
     * 自定义身高PopupWindow
     */
    private PopupWindow heightPopupWindow;

    /**
     * 自定义性别PopupWindow
     */
    private PopupWindow sexPopupWindow;

    /**
     * 自定义体重PopupWindow
     */
    private PopupWindow weightPopupWindow;

    /**
     * 保存原始头像路径
     */
    private String theLarge;

    /**
     * 保存缩放后头像路径
     */
    private String theThumbnail;

    /**
     * 图片文件
     */
    private File imgFile;


    /**
     * Layout for this screen; initView looks up every view below by id in it, so the ids there
     * must exist in this layout.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData() {
        super.initData();
        // These values reach the views only in initText, which runs after getUserInfo succeeds, so
        // on a failed query they are read but never shown.
        userImgPath = GbbPreferences.getHeadImg();
        nickName = GbbPreferences.getNickName();
        sport = GbbPreferences.getSObject();
        school = GbbPreferences.getClassName();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("基础信息");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        // The common title bar's tv_common_leave_history view is reused as the save button;
        // viewClick routes its id to submit.
        tvSubmit = findViewById(R.id.tv_common_leave_history);
        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setText("保存");
        tvSubmit.setOnClickListener(this);

        ivHeadImg = findViewById(R.id.iv_change_headimg);
        ivHeadImg.setOnClickListener(this);
        etName = findViewById(R.id.et_username);
        etSport = findViewById(R.id.et_sport);

        // Keeps the typed sport goal at or under 10000 while the user types, before submit ever
        // parses it.
        etSport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is let through unchanged, so clearing the field is allowed; submit
                // later saves an empty goal as 0.
                if (!StringUtil.isEmpty(s.toString())) {
                    // Typing 12000 shows the toast and replaces the text with 10000; that setText
                    // fires onTextChanged again, but 10000 is not above the limit, so the loop
                    // stops after one round.
                    if (Integer.parseInt(s.toString()) > 10000) {
                        ToastUtil.showToast(UserInfoActivity.this,"运动目标不能超过10000");
                        etSport.setText("10000");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rlSex = findViewById(R.id.rl_sex);
        rlBrithday = findViewById(R.id.rl_birthday);
        rlWeight = findViewById(R.id.rl_weight);
        rlHeight = findViewById(R.id.rl_height);
        rlSex.setOnClickListener(this);
        rlBrithday.setOnClickListener(this);
        rlWeight.setOnClickListener(this);
        rlHeight.setOnClickListener(this);
        tvSex = findViewById(R.id.tv_sex);
        tvBrithDay = findViewById(R.id.tv_date);
        tvWeight = findViewById(R.id.tv_weight);
        tvHeight = findViewById(R.id.tv_height);
        tvSchool = findViewById(R.id.tv_school);

        // The query starts last, after every view it later fills in has been found.
        getUserInfo();

    }

    // 拿到参数后
    private void initText() {

        // With no stored avatar URL the launcher icon is shown in its place.
        if (StringUtil.isEmpty(userImgPath)) {
            Picasso.with(this).load(R.mipmap.ic_launcher)
                    .into(ivHeadImg);
        } else {
            Picasso.with(this).load(userImgPath)
                    .into(ivHeadImg);
        }

        etName.setText(nickName);
        etSport.setText(sport);
        // Any value other than 0 shows as male, the same mapping SexCallBack uses.
        if (mSex == 0) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
        tvBrithDay.setText(birthday);
        // Height is an int and weight a double, so a default weight of 15 is shown as 15.0kg.
        tvHeight.setText(mHeight + "cm");
        tvWeight.setText(mWeight + "kg");
        tvSchool.setText(school);

    }

    /**
     * 获取基础信息
     */
    private void getUserInfo() {
        // Only onSuccess calls initText, so on any error the views keep their layout defaults and
        // the sex, birthday, height and weight fields stay at their initial values.
        ActionHelp.gbbQueryUserInfo(this, new ObjectCallback<UserInfo>() {
            @Override
            public void onError(int errorcode) {
                // Code 301 opens LoginActivity without finishing this screen; every other code
                // only shows a toast.
                if (errorcode == 301) {
                    Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(UserInfoActivity.this, "获取基本信息失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The two-argument error form is left to ObjectCallback's own handling and shows
                // no toast here.
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(UserInfo info) {
                birthday = info.getChildrenBirthday();
                // childrenSex arrives as a string and is parsed as an int, so it must hold digits
                // such as 0 or 1.
                mSex = Integer.parseInt(info.getChildrenSex());
                // An empty height or weight falls back to 50 and 15, both inside submit's limits
                // of 150 and 50, so a profile with nothing filled in can still be saved once a
                // birthday is picked.
                if (StringUtil.isEmpty(info.getHeight())) {
                    mHeight = 50;
                } else {
                    mHeight = Integer.parseInt(info.getHeight());
                }
                if (StringUtil.isEmpty(info.getWeight())) {
                    mWeight = 15;
                } else {
                    mWeight = Double.parseDouble(info.getWeight());
                }

                initText();
            }

            @Override
            public Type getType() {
                return new TypeToken<UserInfo>() {
                }.getType();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {

        // Cancelled or failed results are ignored; decoding and file work run on a new thread, and
        // views are touched only later through handler.
        if (resultCode == RESULT_OK) {

            new Thread() {
                // Stays null unless the returned URI resolves to a file path.
                private String selectedImagePath;

                public void run() {
                    // bitmap stays null unless a branch decodes a picture, and a null bitmap ends
                    // the run without sending any message, so nothing is shown or uploaded.
                    Bitmap bitmap = null;
                    // 相册选图使用请求码0，拍照使用请求码1
                    if (requestCode == ACTION_TYPE_CAMERA) {
                        // A result without an Intent carries no URI to read, so the thread ends
                        // here.
                        if (imageReturnIntent == null) {
                            return;
                        }
                        Uri selectedImageUri = imageReturnIntent.getData();
                        if (selectedImageUri != null) {
                            // getImagePath turns the picked URI into a file path; when it yields
                            // none, the Picasa loader below decodes from the URI instead.
                            selectedImagePath = ImageUtils.getImagePath(selectedImageUri, UserInfoActivity.this);
                        }
                        if (selectedImagePath != null) {
                            // theLarge now names the picked file and is used below both for the
                            // thumbnail lookup and for the thumb_ file name.
                            theLarge = selectedImagePath;
                        } else {
                            // 通过google相册获取
                            // No file: an earlier photo's path must not stand for this picture.
                            theLarge = null;
                            bitmap = ImageUtils.loadPicasaImageFromGalley(selectedImageUri, UserInfoActivity.this);
                        }
                        // On API levels from ECLAIR_MR1 up, a picture with a file gets the
                        // MediaStore micro thumbnail looked up by file name. The 100x100 decode
                        // below runs only when no bitmap was produced.
                        if (StringUtil.isMethodsCompat(android.os.Build.VERSION_CODES.ECLAIR_MR1)) {
                            String imaName = FileUtil.getFileName(theLarge);
                            if (imaName != null)
                                bitmap = ImageUtils.loadImgThumbnail(UserInfoActivity.this, imaName, MediaStore.Images.Thumbnails.MICRO_KIND);
                        }
                        if (bitmap == null && !StringUtil.isEmpty(theLarge)) {
                            bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                        }
                    } else if (requestCode == ACTION_TYPE_ALBUM) {
                        // For a camera capture, goToSelectPicture set theLarge to the EXTRA_OUTPUT
                        // file before launching, so the photo is read from that path at 100x100.
                        if (!StringUtil.isEmpty(theLarge)) {
                            bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                        }
                    }
                    if (bitmap != null) {
                        // 存放照片的文件夹
                        String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ralnetra/Camera/";
                        File dir = new File(saveDir);
                        if (!dir.exists()) dir.mkdirs(); // 创建照片的存储目录
                        // Thumbnail files live in the same folder as camera captures, named thumb_
                        // plus the source name, so a.jpg gives thumb_a.jpg.
                        String largeFileName = FileUtil.getFileName(theLarge);
                        String largeFilePath = saveDir + largeFileName;
                        //如果是缩略图头像
                        if (largeFileName != null && largeFileName.startsWith("thumb_") && new File(largeFilePath).exists()) {
                            // The source is itself a thumb_ file already in the folder, so it is
                            // reused as is rather than producing a thumb_thumb_ name.
                            theThumbnail = largeFilePath;
                            imgFile = new File(theThumbnail);
                        } else if (largeFileName != null) {
                            // 为头像创建缩略图
                            final String thumbFileName = "thumb_" + largeFileName;
                            theThumbnail = saveDir + thumbFileName;
                            // A thumb_ file left by an earlier pick with the same name is reused
                            // instead of being created again.
                            if (new File(theThumbnail).exists()) {
                                imgFile = new File(theThumbnail);
                            } else {
                                try {
                                    // If this throws, imgFile keeps its previous value, yet the
                                    // bitmap below is still shown and uploaded.
                                    ImageUtils.createImageThumbnail(UserInfoActivity.this, theLarge, theThumbnail, 800, 80);
                                    imgFile = new File(theThumbnail);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The decoded bitmap, not the thumbnail file, is what goes to the main
                        // thread; 1 is the only code handler acts on.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    }
                }
            }.start();

        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * where views may be changed; it both shows the new avatar and starts its upload.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj != null) {
                    ivHeadImg.setImageBitmap((Bitmap) msg.obj);
                    requestImageViewUpload((Bitmap) msg.obj);
                }
            }
        }
    };

    /**
     * 上传图片
     *
     * @param bitmap 图片资源
     */
    public void requestImageViewUpload(Bitmap bitmap) {
        // The bitmap is Base64 encoded and sent as one string with #jpg appended to its end.
        String bitmapStr = ImageUtils.bitmapToBase64(bitmap);
        ActionHelp.gbbUploadHeadImg(this, bitmapStr + "#jpg", new ObjectCallback<ImageBean>() {

            @Override
            public void onError(int errno) {
                // On failure ivHeadImg still shows the new picture, but the stored avatar path is
                // not changed, so the next visit loads the old one.
                ToastUtil.showToast(UserInfoActivity.this, "头像上传失败");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(ImageBean object) {
                ToastUtil.showToast(UserInfoActivity.this, "头像上传成功");
                // The server's image path replaces the stored one, which initData reads as the
                // avatar URL on the next visit.
                GbbPreferences.saveHeadImg(object.getImagePath());
            }

            @Override
            public Type getType() {
                return new TypeToken<ImageBean>() {
                }.getType();
            }
        });
    }

    /**
     * action is the value BottomSelectDialog reports; a value other than the two constants matches
     * no case and does nothing.
     */
    private void goToSelectPicture(int action) {

        switch (action) {
            // 拍照
            case ACTION_TYPE_CAMERA:
                String savePath = "";
                String storageState = Environment.getExternalStorageState();
                // Without mounted external storage savePath stays empty, the check below fails and
                // no camera is started.
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ralnetra/Camera/";
                    File saveDir = new File(savePath);
                    if (!saveDir.exists()) saveDir.mkdirs();
                }
                if (!StringUtil.isEmpty(savePath)) {
                    // The name is osc_ plus a timestamp with one-second resolution, so two
                    // captures within the same second share one file.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String fileName = "osc_" + timeStamp + ".jpg";
                    File out = new File(savePath, fileName);
                    Uri uri = Uri.fromFile(out);
                    // theLarge must be set before the camera starts, since onActivityResult reads
                    // a capture only from this path and the result Intent is not used for it.
                    theLarge = savePath + fileName;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The capture is started with ACTION_TYPE_ALBUM as its request code, which
                    // onActivityResult handles as the capture branch.
                    startActivityForResult(intent, ACTION_TYPE_ALBUM);
                }
                break;
            case ACTION_TYPE_ALBUM:
                // 相册选图
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_CAMERA);
                }
                break;
        }
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Dispatches by view id for the views given this as click listener in initView; other ids
        // do nothing.
        switch (v.getId()) {
            case R.id.iv_change_headimg:
                // 点击头像
                dialog = new BottomSelectDialog(this, new BottomSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int value) {
                        goToSelectPicture(value);
                    }
                });
                dialog.show();


                break;
            case R.id.rl_sex:
                // 点击性别
                SexDialog(rlSex);
                break;
            case R.id.rl_birthday:
                // 点击生日
                babyBirthdayDialog(rlBrithday);
                break;
            case R.id.rl_height:
                // 点击身高
                HeightDialog(rlHeight);
                break;
            case R.id.rl_weight:
                // 点击体重
                WeightDialog(rlWeight);
                break;
            case R.id.iv_common_back:
                // 返回
                finish();
                break;
            case R.id.tv_common_leave_history:
                // 保存
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The name is trimmed, so a name of only spaces counts as empty and is rejected below.
        String name = etName.getText().toString().trim();
        // An empty sport goal is saved as 0, the goal sign-in stores when none is set.
        String sportText = etSport.getText().toString().trim();
        int sportGoal = StringUtil.isEmpty(sportText) ? 0 : Integer.parseInt(sportText);
        Date now = new Date();
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
        // Removing '-', whitespace and ':' turns yyyy-MM-dd into an 8-digit yyyyMMdd number.
        // Numeric order then matches calendar order, so a birthday later than today fails the
        // check, as does a birthday that has not been loaded or picked.
        Long lCurrentDate = Long.valueOf(currentDate.replaceAll("[-\\s:]", ""));
        Long lBirthday = StringUtil.isEmpty(birthday) ? null : Long.valueOf(birthday.replaceAll("[-\\s:]", ""));
        // Checks stop at the first failure, each with its own toast, in this order: birthday,
        // height from 1 to 150, weight above 0 up to 50, then a nonempty name; only when all pass
        // is the request sent.
        if (lBirthday == null || lCurrentDate < lBirthday) {
            ToastUtil.showToast(UserInfoActivity.this, "请输入正确的生日");
        } else if (mHeight > 150 || mHeight <= 0) {
            ToastUtil.showToast(UserInfoActivity.this, "请输入正确的身高");
        } else if (mWeight > 50 || mWeight <= 0) {
            ToastUtil.showToast(UserInfoActivity.this, "请输入正确的体重");
        } else if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(UserInfoActivity.this, "请输入宝贝昵称");
        } else {
            // Sex, height and weight are sent from the fields last set by the server load or the
            // popups, so values the user never touched go back as loaded.
            ActionHelp.gbbUserInfo(this, name, birthday, mSex, mHeight, mWeight, sportGoal, new ObjectCallback<String>() {
                @Override
                public void onError(int code) {
                    // Both error forms show the same toast and leave the screen open for another
                    // try.
                    ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                }

                @Override
                public void onSuccess(String s) {
                    ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                    // Only name and goal are cached locally after success; sex, birthday, height
                    // and weight are read again from the server by getUserInfo on the next visit.
                    GbbPreferences.saveNickName(name);
                    GbbPreferences.saveSObject(sportGoal + "");
                    finish();
                }

                @Override
                public Type getType() {
                    return new TypeToken<String>() {
                    }.getType();
                }
            });
        }
    }


    /**
     * 弹出性别对话框
     *
     * @param v 锚点
     */
    public void SexDialog(View v) {

        // Each call inflates a fresh picker and overwrites sexPopupWindow, which SexCallBack
        // dismisses on cancel or confirm.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popupwindows_sex, null);
        WLQQSexPicker sexpicker = view.findViewById(R.id.sexpicker);
        sexpicker.setDate(1);
        sexpicker.init(new SexCallBack());
        sexPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        sexPopupWindow.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it, with no value chosen.
        sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sexPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sexPopupWindow.setOutsideTouchable(true);
        // The popup opens just below the tapped row, full width and as tall as its content.
        sexPopupWindow.showAsDropDown(v);
    }

    /**
     * 弹出体重对话框
     *
     * @param v 锚点
     */
    public void WeightDialog(View v) {

        // Built the same way as SexDialog, with weightPopupWindow and WeightCallBack as the
        // matching pair.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popupwindows_weight, null);
        WLQQWeightPicker weightPicker = view.findViewById(R.id.weightpicker);
        // mWeight is what the label shows once loaded or picked; 0 before that.
        weightPicker.setDate((float) mWeight);
        weightPicker.init(new WeightCallBack());
        weightPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        weightPopupWindow.setFocusable(true);
        weightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        weightPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        weightPopupWindow.setOutsideTouchable(true);
        weightPopupWindow.showAsDropDown(v);
    }

    /**
     * 弹出身高对话框
     *
     * @param v 锚点
     */
    public void HeightDialog(View v) {

        // Built the same way as SexDialog; the picker starts from mHeight, which is 50 when the
        // server sent no height.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popupwindows_height, null);
        WLQQHeightPicker heightPicker = view.findViewById(R.id.heightpicker);
        // mHeight is what the label shows once loaded or picked; 0 before that.
        heightPicker.setDate(mHeight);
        heightPicker.init(new HeightCallBack());
        heightPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        heightPopupWindow.setFocusable(true);
        heightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        heightPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        heightPopupWindow.setOutsideTouchable(true);
        heightPopupWindow.showAsDropDown(v);
    }

    /**
     * 弹出生日对话框
     *
     * @param v 锚点
     */
    public void babyBirthdayDialog(View v) {

        // Built the same way as SexDialog, with popupWindow and MyCallBack as the matching pair.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popupwindows_time, null);
        WLQQDataPicker timepicker = view.findViewById(R.id.timepicker);
        // The picker always opens at the current time, not at the stored birthday.
        timepicker.setDate(new Date().getTime());
        timepicker.init(new MyCallBack());
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Used only after babyBirthdayDialog has set popupWindow, the popup both methods close.
     */
    public class MyCallBack implements WLQQDataPicker.CallBack {
        @Override
        public void Cancel() {
            popupWindow.dismiss();
        }

        @Override
        public void ConfirmAndGetData(String date, int year, int month, int day) {

            // The picker's date string is stored and shown unchanged; submit later parses it as a
            // number, so it must hold only digits and the separators that submit strips.
            birthday = date;
            tvBrithDay.setText(birthday);
            popupWindow.dismiss();
        }

    }

    class HeightCallBack implements WLQQHeightPicker.CallBack {

        @Override
        public void Cancel() {
            heightPopupWindow.dismiss();

        }

        @Override
        public void ConfirmAndGetData(int height) {

            // Only the field and its label change here; nothing reaches the server until submit.
            mHeight = height;

            tvHeight.setText(mHeight + "cm");


            heightPopupWindow.dismiss();

        }
    }

    class WeightCallBack implements WLQQWeightPicker.CallBack {

        @Override
        public void Cancel() {
            weightPopupWindow.dismiss();

        }

        @Override
        public void ConfirmAndGetData(double weight) {

            // A picked weight may be fractional and is shown with its decimal, so 15.5 shows as
            // 15.5kg.
            mWeight = weight;

            tvWeight.setText(mWeight + "kg");

            weightPopupWindow.dismiss();

        }
    }

    class SexCallBack implements WLQQSexPicker.CallBack {

        @Override
        public void Cancel() {
            sexPopupWindow.dismiss();

        }

        @Override
        public void ConfirmAndGetData(int sex) {

            // The picked value is stored as given and is what submit sends; 0 shows 女 and any
            // other value 男, matching initText.
            mSex = sex;

            if (mSex == 0) {

                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }

            sexPopupWindow.dismiss();

        }
    }
}
