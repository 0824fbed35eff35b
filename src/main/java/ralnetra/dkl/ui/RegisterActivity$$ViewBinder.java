/*
 * Connects the register screen's views to the fields of a RegisterActivity and wires two of them
 * to its click handlers. bind looks up each view by id, casts it to the field's type and stores
 * it, and adds listeners that forward taps on the send-code label and the register button to
 * sendCode and register. unbind clears the same six fields, so no view is left referenced after
 * the screen goes away.
 */
package ralnetra.dkl.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ralnetra.dkl.R;
import ralnetra.dkl.view.ClearEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the quoted field if the id is missing from
   * the inflated layout, so every id here must exist in the register layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.user_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_msgcode, "field 'etMsgcode'");
    target.etMsgcode = finder.castView(view, R.id.et_msgcode, "field 'etMsgcode'");
    // This view is needed twice: once as the tvSendcode field and once as the click source for
    // sendCode, so the one lookup serves both.
    view = finder.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'sendCode'");
    target.tvSendcode = finder.castView(view, R.id.tv_sendcode, "field 'tvSendcode'");
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a quick double tap sends one code request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.register();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned; a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.et_nickname = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etMsgcode = null;
    target.tvSendcode = null;
    target.btnRegister = null;
  }
}
