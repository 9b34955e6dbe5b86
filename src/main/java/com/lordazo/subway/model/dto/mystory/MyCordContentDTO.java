/*
 * Pairs one MyRecordContentDTO with its tag list. Only the tag list has a setter, so the content
 * itself is filled from outside. Every part is Serializable, so a whole story serializes together.
 */
package com.lordazo.subway.model.dto.mystory;

import java.io.Serializable;
import java.util.ArrayList;

/** A story with its tags. */
public class MyCordContentDTO implements Serializable {
    private MyRecordContentDTO myRecordContent;
    private ArrayList<ContentTagDTO> contentTagList;

    public void setContentTagList(ArrayList<ContentTagDTO> contentTagList) {
        this.contentTagList = contentTagList;
    }

    public MyRecordContentDTO getMyRecordContent() {
        return myRecordContent;
    }

    public ArrayList<ContentTagDTO> getContentTagList() {
        return contentTagList;
    }
}
