/*
 * Drives a RecyclerView of story rows whose checkboxes and drag handles depend on currentMode. Two
 * selections are kept side by side: a map keyed by content seq for deletion, and a list of DTOs
 * for the travel map. Each row's checkbox listener writes straight into these collections. Drag
 * moves arrive through onItemMove, which reorders myStoryList in place. The setters do not notify
 * the adapter, so the caller must do so after changing the mode or the lists.
 */
package com.lordazo.subway.view.adapter.mystory;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.mystory.ContentTagDTO;
import com.lordazo.subway.model.dto.mystory.MyCordContentDTO;
import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import com.lordazo.subway.util.etc.DragAndDropTouchCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rows of the member's stories. Mode 0 shows them, mode 1 checks stories to delete, mode 2 checks
 * stories for the travel map and lets their rows be dragged into the map's order. A row's tag is
 * its MyCordContentDTO.
 */
public class MyStoryRecyclerAdapter extends RecyclerView.Adapter<MyStoryRecyclerAdapter.MyStoryViewHolder>
        implements DragAndDropTouchCallback.ItemMoveListener {

    /** Starts the drag of a row when its handle is touched. */
    public interface OnStartDragListener {
        void onStartDrag(MyStoryViewHolder viewHolder);
    }

    /** The host of the story files (setting subway.image.url); the stories give their paths on it. */
    public static final String IMAGE_HOST = System.getProperty("subway.image.url", "http://www.subway-app.example");

    /**
     * Reordered in place by onItemMove, so a list passed to setMyStoryList changes for the caller
     * too.
     */
    private ArrayList<MyCordContentDTO> myStoryList = new ArrayList<>();
    /** The stories checked for deletion, keyed by seq. */
    private Map<String, MyCordContentDTO> storyItemDeleteList = new LinkedHashMap<>();
    /**
     * Holds DTO references; contains and remove rely on MyCordContentDTO.equals.
     */
    private ArrayList<MyCordContentDTO> mapItemSelectList = new ArrayList<>();
    private int currentMode = 0;
    private View.OnClickListener itemIntentClickListener;
    private OnStartDragListener onStartDragListener;

    public void setMyStoryList(ArrayList<MyCordContentDTO> myStoryList) {
        this.myStoryList = myStoryList;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setItemIntentClickListener(View.OnClickListener itemIntentClickListener) {
        this.itemIntentClickListener = itemIntentClickListener;
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes the selection. Being a
     * LinkedHashMap, it iterates in the order the stories were checked.
     */
    public Map getStoryItemDeleteList() {
        return storyItemDeleteList;
    }

    /** The stories checked for the map, in the order of the list. */
    public ArrayList<MyCordContentDTO> getMapItemSelectList() {
        // Walks myStoryList, so the result follows the current dragged order rather than the order
        // of checking: checking C then A over A, B, C returns A, C.
        ArrayList<MyCordContentDTO> selected = new ArrayList<>();
        for (MyCordContentDTO story : myStoryList) {
            if (mapItemSelectList.contains(story)) {
                selected.add(story);
            }
        }
        return selected;
    }

    /** Checks every story for the map, or unchecks everything. */
    public void setAllChecked(boolean checked) {
        // Both selections are cleared even when checking all, so select-all never leaves stories
        // marked for deletion.
        mapItemSelectList.clear();
        storyItemDeleteList.clear();
        if (checked) {
            mapItemSelectList.addAll(myStoryList);
        }
    }

    public void clearDeleteList() {
        storyItemDeleteList.clear();
    }

    public void allClearDataList() {
        // Assigns a new list rather than clearing the old one, so any list the caller passed in
        // keeps its contents.
        myStoryList = new ArrayList<>();
        storyItemDeleteList.clear();
        mapItemSelectList.clear();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves are refused outside mode 2 and for negative positions, such as the position
        // reported by a holder that is no longer in the adapter.
        if (currentMode != 2 || fromPosition < 0 || toPosition < 0) {
            return false;
        }
        // A swap, not a remove and insert, so a move across several positions exchanges only the
        // two rows at the ends.
        Collections.swap(myStoryList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public MyStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyStoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mystory, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyStoryViewHolder holder, int position) {
        final MyCordContentDTO story = myStoryList.get(position);
        MyRecordContentDTO content = story.getMyRecordContent();

        // A thumbnail path is preferred and also shows the video marker; without one, the file
        // path itself is loaded and the marker is hidden.
        String path = TextUtils.isEmpty(content.getThumbPath()) ? content.getFilePath() : content.getThumbPath();
        // The URL is IMAGE_HOST followed directly by the path, with no separator added between
        // them.
        Glide.with(holder.itemView.getContext()).load(IMAGE_HOST + path).into(holder.ivStory);
        holder.ivVideo.setVisibility(TextUtils.isEmpty(content.getThumbPath()) ? View.GONE : View.VISIBLE);
        holder.tvText.setText(content.getText());
        StringBuilder tags = new StringBuilder();
        if (story.getContentTagList() != null) {
            for (ContentTagDTO tag : story.getContentTagList()) {
                // Each tag becomes "#text " and the final trailing space is trimmed, so tags a and
                // b give "#a #b".
                tags.append("#").append(tag.getText()).append(" ");
            }
        }
        holder.tvTags.setText(tags.toString().trim());

        holder.cbCheck.setVisibility(currentMode == 0 ? View.GONE : View.VISIBLE);
        // Mode 1 reads the delete map by seq; modes 0 and 2 read the map selection, which in mode
        // 0 sits behind a hidden box.
        holder.cbCheck.setChecked(currentMode == 1 ? storyItemDeleteList.containsKey(content.getSeq()) : mapItemSelectList.contains(story));
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the state after the click, so the collections follow
                // what the user sees.
                boolean checked = holder.cbCheck.isChecked();
                if (currentMode == 1) {
                    if (checked) {
                        storyItemDeleteList.put(story.getMyRecordContent().getSeq(), story);
                    } else {
                        storyItemDeleteList.remove(story.getMyRecordContent().getSeq());
                    }
                } else if (checked) {
                    // Any mode other than 1 writes to the map selection; the box is visible only
                    // in modes 1 and 2.
                    mapItemSelectList.add(story);
                } else {
                    mapItemSelectList.remove(story);
                }
            }
        });

        holder.ivDrag.setVisibility(currentMode == 2 ? View.VISIBLE : View.GONE);
        holder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press starts a drag; returning false leaves the event to the other
                // handlers.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onStartDragListener != null) {
                    onStartDragListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // The one shared click listener finds the tapped story through this tag.
        holder.itemView.setTag(story);
        holder.itemView.setOnClickListener(itemIntentClickListener);
    }

    @Override
    public int getItemCount() {
        return myStoryList == null ? 0 : myStoryList.size();
    }

    public static class MyStoryViewHolder extends RecyclerView.ViewHolder {
        ImageView ivStory;
        ImageView ivVideo;
        ImageView ivDrag;
        TextView tvText;
        TextView tvTags;
        CheckBox cbCheck;

        MyStoryViewHolder(View itemView) {
            super(itemView);
            ivStory = itemView.findViewById(R.id.iv_story);
            ivVideo = itemView.findViewById(R.id.iv_video);
            ivDrag = itemView.findViewById(R.id.iv_drag);
            tvText = itemView.findViewById(R.id.tv_story_text);
            tvTags = itemView.findViewById(R.id.tv_story_tags);
            cbCheck = itemView.findViewById(R.id.cb_story_check);
        }
    }
}
