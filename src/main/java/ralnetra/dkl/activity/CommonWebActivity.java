/*
 * Shows a page in a WebView with JavaScript enabled, taking the url and title from intent extras;
 * the back icon finishes the activity.
 */
package ralnetra.dkl.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;

import ralnetra.dkl.R;

/**
 * 网页: 显示 extras 里的 url, 标题为 title
 */
public class CommonWebActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves the field null.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_common_title)).setText(title);
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        webView = findViewById(R.id.wv_common);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Other clicks are left to the base viewClick.
        if (v.getId() == R.id.iv_common_back) {
            finish();
        }
    }
}
