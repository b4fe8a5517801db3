package com.valrira.quickestmiddlecomposition.activity;

import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;

/**
 * Base of the screens that share what they show; WebDisActivity builds its share dialog on it.
 */
public abstract class ShareActivity extends BaseActivity {
}
