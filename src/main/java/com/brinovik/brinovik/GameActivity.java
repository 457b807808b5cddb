package com.brinovik.brinovik;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/** The program's start: the launcher activity. It shows the title screen, the world map and the level setup. */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
    }
}
