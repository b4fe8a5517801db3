/*
 * Shows DoExerciseFragment in the shared fragment container. Its arguments are a new bundle that
 * holds only the intent's "subject" extra.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.os.Bundle;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.fragment.DoExerciseFragment;
import com.valrira.quickestmiddlecomposition.view.TopBar;

/**
 * The question bank: hosts DoExerciseFragment for the subject of the "subject" extra.
 */
public class QuestionBankSActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("题库");
        // A recreated screen gets its fragment back from the fragment manager, so one is added
        // only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            Bundle arguments = new Bundle();
            // Defaults to 1, so an intent without "subject" opens subject 1.
            arguments.putInt("subject", getIntent().getIntExtra("subject", 1));
            DoExerciseFragment fragment = new DoExerciseFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
