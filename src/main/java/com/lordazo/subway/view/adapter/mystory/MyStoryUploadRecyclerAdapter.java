/*
 * A RecyclerView adapter for stories waiting to be uploaded, where each row edits the text and
 * tags of one story. onBindViewHolder swaps each recycled row's two TextWatchers so that edits
 * land on the story now shown. Text is written straight into the story object. Tags are parsed
 * into the tagLists map, keyed by that same story instance. The owner replaces the list after a
 * delete and calls getTagListMap() to collect tags by current position.
 */
package com.lordazo.subway.view.adapter.mystory;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import com.lordazo.subway.view.custom.CustomTagBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the stories about to be uploaded: the picture, its text and its tags (typed as
 * "#a #b"), and a delete button whose tag is the row's position. The text is kept in the story, the
 * tags with their story; getTagListMap() gives them under the row's position in the current list.
 */
public class MyStoryUploadRecyclerAdapter extends RecyclerView.Adapter<MyStoryUploadRecyclerAdapter.UploadViewHolder> {

    /**
     * Assigned by reference in setMyStoryUploadList, so the owner and this adapter share one list.
     */
    private ArrayList<MyRecordContentDTO> myStoryUploadList = new ArrayList<>();
    /**
     * Looked up with the story object as key, so a story keeps its tags only while the same
     * instance (by its equals/hashCode) stays in the list.
     */
    private Map<MyRecordContentDTO, ArrayList<String>> tagLists = new HashMap<>();
    private View.OnClickListener storyDeleteListener;
    /**
     * Only the value 2 matters here: it shows the video mark on every row.
     */
    private int cameraType;

    /** A new list (after a delete): the stories that stay keep their tags. */
    public void setMyStoryUploadList(ArrayList<MyRecordContentDTO> myStoryUploadList) {
        this.myStoryUploadList = myStoryUploadList;
    }

    public void setStoryDeleteListener(View.OnClickListener storyDeleteListener) {
        this.storyDeleteListener = storyDeleteListener;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * Walks the current list in order. A story with no tags maps to null. For example, stories [A,
     * B] where only B's tag field was edited give {0: null, 1: [B's tags]}.
     */
    public Map getTagListMap() {
        Map<Integer, ArrayList<String>> tagListMap = new HashMap<>();
        for (int i = 0; i < myStoryUploadList.size(); i++) {
            tagListMap.put(i, tagLists.get(myStoryUploadList.get(i)));
        }
        return tagListMap;
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UploadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mystory_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(UploadViewHolder holder, int position) {
        final MyRecordContentDTO story = myStoryUploadList.get(position);
        final int index = position;
        // Uses the thumbnail when one is set and falls back to the file itself when the thumbnail
        // path is null or empty.
        String image = TextUtils.isEmpty(story.getThumbPath()) ? story.getFilePath() : story.getThumbPath();
        // decodeFile returns null when the file can't be decoded, which leaves the image view
        // empty.
        holder.ivImage.setImageBitmap(BitmapFactory.decodeFile(image));
        holder.ivVideo.setVisibility(cameraType == 2 ? View.VISIBLE : View.GONE);

        // Both fields block emoji through CustomTagBox.EMOJI_FILTER; the filter array is replaced
        // on every bind.
        holder.etText.setFilters(new InputFilter[]{CustomTagBox.EMOJI_FILTER});
        holder.etTags.setFilters(new InputFilter[]{CustomTagBox.EMOJI_FILTER});
        // A recycled row drops the watchers of the story it showed before.
        if (holder.textWatcher != null) {
            holder.etText.removeTextChangedListener(holder.textWatcher);
            holder.etTags.removeTextChangedListener(holder.tagWatcher);
        }
        // The text is set only after the old watchers are gone and before the new ones are added.
        // Otherwise setText would fire a watcher and write this story's text or tags into the
        // previously bound story, or re-parse tags needlessly.
        holder.etText.setText(story.getText());
        holder.etTags.setText(tagText(tagLists.get(story)));
        // Each watcher captures the final story of this bind, so edits always reach the story the
        // row is showing.
        holder.textWatcher = new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                story.setText(s.toString());
            }
        };
        holder.tagWatcher = new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ArrayList<String> tags = new ArrayList<>();
                // Any run of '#', whitespace or commas separates tags. For example, "#a #b,c"
                // splits to ["", "a", "b", "c"], and the empty leading piece is dropped.
                for (String tag : s.toString().split("[#\\s,]+")) {
                    if (tag.length() > 0) {
                        tags.add(tag);
                    }
                }
                // Replaces the whole tag list on every change; clearing the field stores an empty
                // list, not null.
                tagLists.put(story, tags);
            }
        };
        holder.etText.addTextChangedListener(holder.textWatcher);
        holder.etTags.addTextChangedListener(holder.tagWatcher);

        // The delete listener reads the position back from the button's tag; it is refreshed on
        // every bind.
        holder.btnDelete.setTag(index);
        holder.btnDelete.setOnClickListener(storyDeleteListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return myStoryUploadList == null ? 0 : myStoryUploadList.size();
    }

    /**
     * Rebuilds the field text from parsed tags. For example, ["a", "b"] becomes "#a #b", and null
     * or empty gives "".
     */
    private static String tagText(ArrayList<String> tags) {
        StringBuilder text = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                text.append("#").append(tag).append(" ");
            }
        }
        return text.toString().trim();
    }

    /**
     * Leaves the two earlier callbacks empty so each watcher only overrides afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class UploadViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivVideo;
        EditText etText;
        EditText etTags;
        Button btnDelete;
        /**
         * Kept on the holder so the next bind can detach them before attaching new ones.
         */
        TextWatcher textWatcher;
        TextWatcher tagWatcher;

        UploadViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_story);
            ivVideo = itemView.findViewById(R.id.iv_video);
            etText = itemView.findViewById(R.id.et_story_text);
            etTags = itemView.findViewById(R.id.et_story_tags);
            btnDelete = itemView.findViewById(R.id.btn_story_delete);
        }
    }
}
