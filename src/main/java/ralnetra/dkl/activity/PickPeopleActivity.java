/*
 * Shows up to four stored head images of pick-up people and lets the user delete one or upload
 * more. initView wires the click listeners and calls initImages, which fetches a
 * semicolon-separated path list; setImageData shows one slot per entry and sets PIC_MAX_LENGTH to
 * the free capacity. The add button opens MultiImageSelectorActivity capped at PIC_MAX_LENGTH, and
 * onActivityResult passes the picked local paths to uploadHeadImage. A successful delete or upload
 * calls initImages again, so the slots always follow the server's list rather than local edits.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ImageUtils;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.ParentsHeadImageBean;
import ralnetra.dkl.customerview.multi_image_selector.MultiImageSelectorActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PickPeopleActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvNoImage;
    private ImageView ivParent1;
    private ImageView ivParent2;
    private ImageView ivParent3;
    private ImageView ivParent4;
    private ImageView ivDel1, ivDel2, ivDel3, ivDel4;
    private ImageView ivAdd;
    private RelativeLayout rlParent1,rlParent2,rlParent3,rlParent4;

    /**
     * Number of images the picker may still return; setImageData sets it to four minus the stored
     * count, e.g. three stored images leave 1.
     */
    private int PIC_MAX_LENGTH = 4;//最多上传四张图片
    /**
     * Server-relative image paths in slot order: entry i is shown in ivParent(i+1) and deleted by
     * delete button i+1.
     */
    private String[] images = new String[4];
    /**
     * Prefix joined to each entry of images to build the URL that Picasso loads.
     */
    private String baseUrl;
    private ArrayList<String> mSelectPath = new ArrayList<>();//用户选择上传的图片本地路径
    private ArrayList<String> currentPath = new ArrayList<>();//每次选择后对当前路径进行替换

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pick_people;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("接送人头像");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        tvNoImage = findViewById(R.id.tv_no_image);
        rlParent1 = findViewById(R.id.rl_parent1);
        rlParent2 = findViewById(R.id.rl_parent2);
        rlParent3 = findViewById(R.id.rl_parent3);
        rlParent4 = findViewById(R.id.rl_parent4);
        ivParent1 = findViewById(R.id.iv_parent1);
        ivParent2 = findViewById(R.id.iv_parent2);
        ivParent3 = findViewById(R.id.iv_parent3);
        ivParent4 = findViewById(R.id.iv_parent4);
        ivDel1 = findViewById(R.id.iv_parent_del1);
        ivDel2 = findViewById(R.id.iv_parent_del2);
        ivDel3 = findViewById(R.id.iv_parent_del3);
        ivDel4 = findViewById(R.id.iv_parent_del4);
        ivAdd = findViewById(R.id.iv_add_pic);
        ivDel1.setOnClickListener(this);
        ivDel2.setOnClickListener(this);
        ivDel3.setOnClickListener(this);
        ivDel4.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        initImages();
    }

    /**
     * Also the refresh step after every successful delete or upload. Errors are ignored, so the
     * slots keep whatever they showed before.
     */
    private void initImages(){
        ActionHelp.gbbParentsHeadImages(activity,new ObjectCallback<ParentsHeadImageBean>(){

            @Override
            public void onError(int code) {

            }

            @Override
            public void onSuccess(ParentsHeadImageBean response) {
                // A non-empty path means at least one stored image, e.g. "a.jpg;b.jpg" splits into
                // two entries and fills slots 1 and 2.
                if(!StringUtil.isEmpty(response.getParentPath())){
                    images = response.getParentPath().split(";");
                    baseUrl = response.getBasePath();
                    setImageData();
                }else{
                    //未上传过图片
                    PIC_MAX_LENGTH = 4;
                    // Nothing stored: the empty hint is shown, all four slots are hidden and the
                    // picker may return the full four.
                    tvNoImage.setVisibility(View.VISIBLE);
                    rlParent1.setVisibility(View.GONE);
                    rlParent2.setVisibility(View.GONE);
                    rlParent3.setVisibility(View.GONE);
                    rlParent4.setVisibility(View.GONE);
                }
            }
            @Override
            public Type getType() {
                // The TypeToken keeps the generic type so the callback can parse the reply into a
                // ParentsHeadImageBean.
                return new TypeToken<ParentsHeadImageBean>(){}.getType();
            }
        });
    }

    /**
     * Each case loads the first n entries into the first n slots, hides the rest along with the
     * empty hint, and lowers PIC_MAX_LENGTH so stored plus newly picked images stay at four. A
     * length outside 1 to 4 matches no case and leaves the view unchanged.
     */
    private void setImageData() {
        switch (images.length){
            case 1:
                PIC_MAX_LENGTH = 3;
                Picasso.with(activity).load(baseUrl+images[0]).into(ivParent1);
                rlParent1.setVisibility(View.VISIBLE);
                rlParent2.setVisibility(View.GONE);
                rlParent3.setVisibility(View.GONE);
                rlParent4.setVisibility(View.GONE);
                tvNoImage.setVisibility(View.GONE);
                break;
            case 2:
                PIC_MAX_LENGTH = 2;
                Picasso.with(activity).load(baseUrl+images[0]).into(ivParent1);
                Picasso.with(activity).load(baseUrl+images[1]).into(ivParent2);
                rlParent1.setVisibility(View.VISIBLE);
                rlParent2.setVisibility(View.VISIBLE);
                rlParent3.setVisibility(View.GONE);
                rlParent4.setVisibility(View.GONE);
                tvNoImage.setVisibility(View.GONE);
                break;
            case 3:
                PIC_MAX_LENGTH = 1;
                Picasso.with(activity).load(baseUrl+images[0]).into(ivParent1);
                Picasso.with(activity).load(baseUrl+images[1]).into(ivParent2);
                Picasso.with(activity).load(baseUrl+images[2]).into(ivParent3);
                rlParent1.setVisibility(View.VISIBLE);
                rlParent2.setVisibility(View.VISIBLE);
                rlParent3.setVisibility(View.VISIBLE);
                rlParent4.setVisibility(View.GONE);
                tvNoImage.setVisibility(View.GONE);
                break;
            case 4:
                PIC_MAX_LENGTH = 0;
                Picasso.with(activity).load(baseUrl+images[0]).into(ivParent1);
                Picasso.with(activity).load(baseUrl+images[1]).into(ivParent2);
                Picasso.with(activity).load(baseUrl+images[2]).into(ivParent3);
                Picasso.with(activity).load(baseUrl+images[3]).into(ivParent4);
                rlParent1.setVisibility(View.VISIBLE);
                rlParent2.setVisibility(View.VISIBLE);
                rlParent3.setVisibility(View.VISIBLE);
                rlParent4.setVisibility(View.VISIBLE);
                tvNoImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Each delete button maps to its 1-based slot number, which delHeadImage turns back into
        // an index into images.
        switch (v.getId()){
            case R.id.iv_parent_del1:
                delHeadImage(1);
                break;
            case R.id.iv_parent_del2:
                delHeadImage(2);
                break;
            case R.id.iv_parent_del3:
                delHeadImage(3);
                break;
            case R.id.iv_parent_del4:
                delHeadImage(4);
                break;
            case R.id.iv_add_pic:
                // Drops the previous selection so only the coming pick gets uploaded.
                mSelectPath.clear();
                Intent intent = new Intent(PickPeopleActivity.this, MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // max select image amount
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, PIC_MAX_LENGTH);
                // select mode
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                // The picked paths come back through onActivityResult under REQUEST_IMAGE.
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    /**
     * position is 1-based and indexes images directly, so it must name a slot that is shown. On
     * success the list is reloaded through initImages; a failure only shows a toast.
     */
    private void delHeadImage(int position) {
        ActionHelp.gbbDelHeadImage(activity,images[position-1],new ObjectCallback<String>(){

            @Override
            public void onSuccess(String response) {
                ToastUtil.showToast(activity,"删除成功");
                initImages();
            }

            @Override
            public void onError(int code) {
                ToastUtil.showToast(activity,"删除失败");
            }
            @Override
            public Type getType() {
                return new TypeToken<String>(){}.getType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick for this request triggers an upload; a cancelled picker changes
        // nothing.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                //获取选择图片路径
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                currentPath.clear();
                uploadHeadImage();
            }
        }
    }

    /**
     * Builds one payload for every picked file. Each file is read as a bitmap, Base64-encoded and
     * tagged "#jpg", and entries are joined by ";", e.g. two picks give "X#jpg;Y#jpg". The whole
     * payload is sent in a single request.
     */
    private void uploadHeadImage(){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mSelectPath.size(); i++) {
            sb.append(ImageUtils.bitmap2ToBase64(ImageUtils.getBitmapByPath(mSelectPath.get(i)))+"#jpg");
            // Puts the separator only between entries, so the payload has no trailing ";".
            if(i<mSelectPath.size()-1){
                sb.append(";");
            }
        }
        ActionHelp.gbbUploadHeadImage(activity,sb.toString(),new ObjectCallback<String>(){

            @Override
            public void onSuccess(String response) {
                ToastUtil.showToast(activity,"上传成功");
                initImages();
            }

            @Override
            public void onError(int code) {
                ToastUtil.showToast(activity,"上传失败");
            }
            @Override
            public Type getType() {
                return new TypeToken<String>(){}.getType();
            }
        });
    }

}
