package com.valrira.quickestmiddlecomposition.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen this code opens but does not hold: it opens under its name, titled by its manifest
 * label, and does nothing more.
 */
public class APPShareActivity extends AppCompatActivity {
}
