package com.mtrading.traders_room;

import io.flutter.embedding.android.FlutterActivity;

/** The app's start: a Flutter activity; its engine set-up is where the app's channels are registered. */
public class MainActivity extends FlutterActivity {
    public static int initFlag;
}
