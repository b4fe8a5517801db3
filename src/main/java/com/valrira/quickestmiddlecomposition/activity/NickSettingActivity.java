package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;

/**
 * Edits the nickname and returns it to the caller under result 5019 with the "nick" extra.
 */
public class NickSettingActivity extends ProfileFieldActivity {

    @Override
    protected String getFieldName() {
        return "昵称";
    }

    @Override
    protected String getFieldType() {
        return "nick";
    }

    @Override
    protected void onSaved(String value) {
        Intent data = new Intent();
        data.putExtra("nick", value);
        // Set in onSaved, before SaveCallback finishes the screen, so the caller receives 5019
        // with the saved nick.
        setResult(5019, data);
    }
}
