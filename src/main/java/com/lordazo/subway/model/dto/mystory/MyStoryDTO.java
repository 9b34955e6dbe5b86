package com.lordazo.subway.model.dto.mystory;

import java.util.ArrayList;

/** The member's stories. */
public class MyStoryDTO {
    private ArrayList<MyRecordContentDTO> myStories;

    public ArrayList<MyRecordContentDTO> getMyStories() {
        return myStories;
    }
}
