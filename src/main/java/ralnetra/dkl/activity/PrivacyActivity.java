/*
 * Shows the privacy text under the common title bar, whose back arrow closes the screen.
 */
package ralnetra.dkl.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;

import ralnetra.dkl.R;

public class PrivacyActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvPrivacy;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("隐私保护");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        tvPrivacy = findViewById(R.id.tv_text_privacy);
        // Lets the TextView scroll its own content when the text is taller than the view, so no
        // ScrollView is needed around it.
        tvPrivacy.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }
}
