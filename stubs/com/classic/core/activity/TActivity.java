/*
 * Stand-in for the com.classic.core library (no registry serves it): the plain activity base that
 * VedioRecordActivity extends.
 */
package com.classic.core.activity;

public class TActivity extends android.app.Activity {
}
