/*
 * Shows an about screen whose rows open help and FAQ pages in CommonWebActivity, open the privacy
 * screen, or offer a call dialog. initView registers the activity as the click listener on each
 * row and on the back arrow, and viewClick picks the action by view id. A call either starts from
 * the dialog's OK or, once the permission asked for there with request code 1 is granted, from
 * onRequestPermissionsResult.
 */
package ralnetra.dkl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.tgd.gbb.uikit.ui.dialog.CommonDialog;

import ralnetra.dkl.R;

public class AboutActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rlUserHelp,rlTel,rlEmail,rlPrivacy,rlFaq;
    private CommonDialog dialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("关于");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        rlUserHelp = findViewById(R.id.rl_use_help);
        rlUserHelp.setOnClickListener(this);
        rlTel = findViewById(R.id.rl_tel);
        rlTel.setOnClickListener(this);
        rlEmail = findViewById(R.id.rl_email);
        rlEmail.setOnClickListener(this);
        rlPrivacy = findViewById(R.id.rl_privacy);
        rlPrivacy.setOnClickListener(this);
        rlFaq = findViewById(R.id.rl_faq);
        rlFaq.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.rl_use_help:
                // The page address and screen title go in as the "url" and "title" extras; the FAQ
                // row below uses the same keys.
                Intent userIntent = new Intent(activity, CommonWebActivity.class);
                userIntent.putExtra("url", "http://app.example:8015/admin/manual.do");
                userIntent.putExtra("title", "使用手册");
                startActivity(userIntent);
                break;
            case R.id.rl_faq:
                Intent faqIntent = new Intent(activity, CommonWebActivity.class);
                faqIntent.putExtra("url", "http://app.example:8015/admin/problem.do");
                faqIntent.putExtra("title", "FAQ");
                startActivity(faqIntent);
                break;
            case R.id.rl_tel:
                // A new dialog is built on each tap and replaces the dialog field; Cancel only
                // dismisses it.
                dialog = new CommonDialog(activity, "4000-000-000", "呼叫") {
                    @Override
                    protected void clickCancel(View v) {
                        super.clickCancel(v);
                        dismiss();
                    }
                    @Override
                    protected void clickOk(View v) {
                        super.clickOk(v);
                        // ACTION_CALL dials directly, so it needs the CALL_PHONE permission.
                        // Without that permission the tap asks for it, and the call is placed once
                        // it is granted.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The dialog shows the number with dashes, while the tel: URI carries the
                        // same digits without them.
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission
                                .CALL_PHONE) !=  PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 is what onRequestPermissionsResult matches before
                            // placing the call.
                            ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        startActivity(intent);
                    }
                };
                dialog.show();
                break;
            case R.id.rl_privacy:
                Intent intent = new Intent(activity,PrivacyActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since one permission was requested; a denial or any
        // other request code does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The call intent is built again here because the one in clickOk was local to that
            // method.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000")));
        }
    }
}
