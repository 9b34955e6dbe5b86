/*
 * Builds the travel map once in onCreate from the serialized items list in the intent, adding one
 * inflated row per story to the container. There is no later refresh.
 */
package com.lordazo.subway.view.activity.mypage.travel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import com.lordazo.subway.view.adapter.mystory.MyStoryRecyclerAdapter;

import java.util.ArrayList;

/**
 * The member's travel map: the stories picked for it ("items"), in their order, one after the
 * other with their step number.
 */
public class MyTravelMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel_map);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.create_my_travel_map);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout container = findViewById(R.id.ll_travel_map);
        // A missing extra gives null, and then the loop adds no rows.
        ArrayList<MyRecordContentDTO> items = (ArrayList<MyRecordContentDTO>) getIntent().getSerializableExtra("items");
        for (int i = 0; items != null && i < items.size(); i++) {
            MyRecordContentDTO item = items.get(i);
            // Rows are inflated without being attached and are added in list order. The step label
            // is i + 1, so the third item reads 3.
            View row = LayoutInflater.from(this).inflate(R.layout.item_travel_map, container, false);
            ((TextView) row.findViewById(R.id.tv_step)).setText(String.valueOf(i + 1));
            ((TextView) row.findViewById(R.id.tv_story_text)).setText(item.getText());
            // The thumbnail is preferred; an empty or null thumbPath falls back to the full file
            // path.
            String path = TextUtils.isEmpty(item.getThumbPath()) ? item.getFilePath() : item.getThumbPath();
            // The URL is MyStoryRecyclerAdapter.IMAGE_HOST followed by the path, and Glide loads
            // it into the row's image.
            Glide.with(this).load(MyStoryRecyclerAdapter.IMAGE_HOST + path).into((ImageView) row.findViewById(R.id.iv_story));
            container.addView(row);
        }
    }
}
