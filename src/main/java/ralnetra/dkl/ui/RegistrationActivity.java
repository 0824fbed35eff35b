/*
 * Declares an activity extending BaseActivity that adds no members of its own.
 */
package ralnetra.dkl.ui;

import ralnetra.dkl.base.BaseActivity;

public class RegistrationActivity extends BaseActivity {
}
