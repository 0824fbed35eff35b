/*
 * Collects a delivery address and posts it. The area is never typed: gbbStoreAreaList fetches a
 * list and a dialog offers it for picking. The pick is kept in the area field, which stays null
 * until one is made. save validates the fields in a fixed order before calling gbbStoreAddAddress,
 * and the result is set and the screen closed only in that request's success callback.
 */
package ralnetra.dkl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.R;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Adds a delivery address: the area is picked from the server's list, and a saved address ends
 * the screen with result code 1000, on which the caller reloads its addresses.
 */
public class StoreAddressEditActivity extends BaseActivity {
    private EditText etName;
    private EditText etPhone;
    private TextView tvArea;
    private EditText etAddress;
    private String area;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_common_title)).setText("新增收货地址");
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        etName = findViewById(R.id.et_address_name);
        etPhone = findViewById(R.id.et_address_phone);
        tvArea = findViewById(R.id.tv_address_area);
        tvArea.setOnClickListener(this);
        etAddress = findViewById(R.id.et_address_detail);
        findViewById(R.id.btn_address_save).setOnClickListener(this);
    }

    /** Asks the server for the areas and lets the user pick one. */
    private void chooseArea() {
        // The area list is fetched again on every tap; nothing is cached between taps.
        ActionHelp.gbbStoreAreaList(activity, new ObjectCallback<List<String>>() {
            @Override
            public void onSuccess(final List<String> areas) {
                // The dialog lists the same list it later indexes into, so which is always a valid
                // index into areas. An empty reply gives a dialog with no items, and area keeps
                // its previous value.
                new AlertDialog.Builder(activity).setTitle("所在地区")
                        .setItems(areas.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Keeping the pick in a field lets save test for null instead of
                                // reading the label's text back.
                                area = areas.get(which);
                                tvArea.setText(area);
                            }
                        }).show();
            }

            @Override
            public void onError(int i) {
                ToastUtil.showToast(activity, "获取地区失败");
            }

            @Override
            public Type getType() {
                return new TypeToken<List<String>>(){}.getType();
            }
        });
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()) {
            case R.id.tv_address_area:
                chooseArea();
                break;
            case R.id.btn_address_save:
                save();
                break;
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    private void save() {
        // Each field is trimmed, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, so each tap shows at most one
        // toast.
        if (name.isEmpty()) {
            ToastUtil.showToast(activity, "请输入收货人");
        } else if (!phone.matches("1\\d{10}")) {
            ToastUtil.showToast(activity, "请输入正确的手机号码");
        } else if (area == null) {
            ToastUtil.showToast(activity, "请选择所在地区");
        } else if (address.isEmpty()) {
            ToastUtil.showToast(activity, "请输入详细地址");
        } else {
            // On error the screen stays open with the fields intact, so the user can save again.
            ActionHelp.gbbStoreAddAddress(activity, name, phone, area, address, new ObjectCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtil.showToast(activity, "保存成功");
                    // The result is set before finish so the caller receives this code in
                    // onActivityResult.
                    setResult(1000);
                    finish();
                }

                @Override
                public void onError(int i) {
                    ToastUtil.showToast(activity, "保存失败");
                }

                @Override
                public Type getType() {
                    return new TypeToken<String>(){}.getType();
                }
            });
        }
    }
}
