package com.lordazo.subway.model.dto.mystory;

import java.util.ArrayList;

/** The member's stories, each with its tags. */
public class MyStoryDTO {
    private ArrayList<MyCordContentDTO> myStories;

    public ArrayList<MyCordContentDTO> getMyStories() {
        return myStories;
    }
}
