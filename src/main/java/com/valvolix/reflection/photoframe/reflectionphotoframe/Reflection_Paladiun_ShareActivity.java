package com.valvolix.reflection.photoframe.reflectionphotoframe;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written for real
public class Reflection_Paladiun_ShareActivity extends AppCompatActivity {
}
