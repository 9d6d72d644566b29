/*
 * An activity with no members, so all behaviour comes from AppCompatActivity.
 */
package com.obroto.amazingskins.activity;

import android.support.v7.app.AppCompatActivity;

public class EditSkinActivity extends AppCompatActivity {
}
