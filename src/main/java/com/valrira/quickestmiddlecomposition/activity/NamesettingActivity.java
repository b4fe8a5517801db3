/*
 * Saves the entered text under the profile type "username"; unlike the nickname editor, it returns
 * no result.
 */
package com.valrira.quickestmiddlecomposition.activity;

/**
 * Edits the real name.
 */
public class NamesettingActivity extends ProfileFieldActivity {

    @Override
    protected String getFieldName() {
        return "真实姓名";
    }

    @Override
    protected String getFieldType() {
        return "username";
    }
}
