package com.example.library.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen base that keeps a registry of its live instances, so they can be closed together
 * (for example on logout).
 */
public class BaseSlideBarActivity extends AppCompatActivity {

    /**
     * Strong references, removed only in onDestroy.
     */
    private static final List<BaseSlideBarActivity> sActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        super.onDestroy();
    }

    /** A copy of the live instances, safe to iterate while finishing them. */
    public static List<BaseSlideBarActivity> getActivities() {
        // A copy, so a caller can finish instances while looping even though their onDestroy edits
        // the registry.
        return new ArrayList<>(sActivities);
    }
}
