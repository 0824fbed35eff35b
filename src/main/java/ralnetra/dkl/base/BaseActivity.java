package ralnetra.dkl.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 旧版界面 (ui 包) 的基类: 带 Toolbar 的 AppCompat 界面
 */
public class BaseActivity extends AppCompatActivity {
}
