/*
 * Lists the user's saved stories and switches the list between three adapter modes: viewing (0),
 * choosing stories to delete (1) and choosing stories for a travel map (2). isEditMode and
 * isMyMapMode record which choosing mode is active, and the two bottom buttons change meaning with
 * them. Presenter callbacks fill or refresh the list. onActivityResult passes results from the
 * gallery, camera, sticker, edit and intro screens on to the next screen or to a reload.
 */
package com.lordazo.subway.view.activity.mypage.mystory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.mystory.MyCordContentDTO;
import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import com.lordazo.subway.model.dto.mystory.MyStoryDTO;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.DragAndDropTouchCallback;
import com.lordazo.subway.view.activity.mypage.mystory.edit.MyStoryEditActivity;
import com.lordazo.subway.view.activity.mypage.mystory.intro.MyStoryIntroActivity;
import com.lordazo.subway.view.activity.mypage.mystory.sticker.MyStoryStickerActivity;
import com.lordazo.subway.view.activity.mypage.travel.MyTravelMapActivity;
import com.lordazo.subway.view.activity.webview.MyStoryWebActivity;
import com.lordazo.subway.view.adapter.mystory.MyStoryRecyclerAdapter;
import com.lordazo.subway.dialog.DialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 나의 코스 목록
 */

public class MyStoryActivity extends Activity implements MyStoryContract.View, MyStoryRecyclerAdapter.OnStartDragListener {

    @BindView(R.id.rl_my_tour_map)
    RelativeLayout myTourMapParentView;

    @BindView(R.id.lc_my_record_list)
    RecyclerView myRecordListRecyclerView;

    @BindView(R.id.ll_record_empty)
    LinearLayout recordEmptyParentView;

    @BindView(R.id.btn_story_edit)
    Button btnStoryEdit;

    @BindView(R.id.btn_go_travel_map)
    Button btnGoTravelMap;

    @BindView(R.id.btn_camera)
    Button btnCamera;

    @BindView(R.id.btn_edit_close)
    Button btnEditClose;

    @BindView(R.id.iv_map_plan)
    ImageView ivMapPlan;

    /**
     * Holds the last dialog built. The delete confirmation listener dismisses the dialog through
     * this field, so it is assigned before show.
     */
    private Dialog dialog;
    private MyStoryPresenter presenter;
    private MyStoryRecyclerAdapter storyRecycleAdatper;
    /**
     * The handlers set at most one of isEditMode and isMyMapMode. When both are false, the screen
     * is in view mode 0.
     */
    private boolean isEditMode = false;
    private boolean isMyMapMode = false;
    /**
     * Starts empty, so the mode buttons find no stories before the first list response. Later it
     * is replaced by a non-empty list or reset after deletions.
     */
    private MyStoryDTO myStoryDTO = new MyStoryDTO();
    /**
     * Number of delete responses still expected. It is set from the selection size on confirmation
     * and counted down in completeDeleteMyStoryList.
     */
    private int deleteCount = 0;

    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystory);
        ButterKnife.bind(this);

        presenter = new MyStoryPresenter(this);
        presenter.onStartPresenter();

        // initView must create the adapter before the list request, because completeMyStoryList
        // writes into it.
        initView();
        // 나의 스토리 리스트 조회
        presenter.callMyStoryListAPI(true);
    }

    @Override
    public void initView() {
        storyRecycleAdatper = new MyStoryRecyclerAdapter();
        // In mode 0, item taps open the story web page through itemIntentClickListener.
        storyRecycleAdatper.setCurrentMode(0);
        storyRecycleAdatper.setItemIntentClickListener(itemIntentClickListener);
        storyRecycleAdatper.setOnStartDragListener(this);

        // The touch helper handles drag reordering on the adapter. Drags begin when the adapter
        // calls onStartDrag with a view holder.
        ItemTouchHelper.Callback callback = new DragAndDropTouchCallback(storyRecycleAdatper);
        itemTouchHelper = new ItemTouchHelper(callback);

        itemTouchHelper.attachToRecyclerView(myRecordListRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecordListRecyclerView.setLayoutManager(linearLayoutManager);
        myRecordListRecyclerView.setAdapter(storyRecycleAdatper);

        myRecordListRecyclerView.setVisibility(View.VISIBLE);
        // Both the list and the empty placeholder start visible. completeMyStoryList hides the
        // placeholder once stories arrive.
        recordEmptyParentView.setVisibility(View.VISIBLE);

        // Chooses the map header image by StaticValue.language. Values 3 and 4 share one drawable,
        // and any other value keeps the image set in the layout.
        if (StaticValue.language == 1) {
            ivMapPlan.setImageDrawable(getResources().getDrawable(R.drawable.map_plan_top_));
        } else if (StaticValue.language == 2) {
            ivMapPlan.setImageDrawable(getResources().getDrawable(R.drawable.map_plan_top_j));
        } else if (StaticValue.language == 3) {
            ivMapPlan.setImageDrawable(getResources().getDrawable(R.drawable.map_plan_top_e));
        } else if (StaticValue.language == 4) {
            ivMapPlan.setImageDrawable(getResources().getDrawable(R.drawable.map_plan_top_e));
        }
    }

    @Override
    public void onStartDrag(MyStoryRecyclerAdapter.MyStoryViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void completeMyStoryList(MyStoryDTO myStoryDTO) {
        // A missing or empty list keeps the placeholder and opens MyStoryIntroActivity for a
        // result with isMap false. The previous myStoryDTO and adapter contents are left
        // unchanged.
        if (myStoryDTO.getMyStories() == null || myStoryDTO.getMyStories().size() == 0) {
            recordEmptyParentView.setVisibility(View.VISIBLE);
            Intent intent = new Intent(MyStoryActivity.this, MyStoryIntroActivity.class);
            intent.putExtra("isMap", false);
            startActivityForResult(intent, 5873);
        } else {
            this.myStoryDTO = myStoryDTO;
            recordEmptyParentView.setVisibility(View.GONE);
            // The adapter is forced into view mode before the new list is set, so a refreshed list
            // always appears in mode 0.
            storyRecycleAdatper.setCurrentMode(0);
            storyRecycleAdatper.setMyStoryList(this.myStoryDTO.getMyStories());
            storyRecycleAdatper.notifyDataSetChanged();
        }
    }

    @Override
    public void completeDeleteMyStoryList() {
        // Each delete response counts down, and the screen resets only when the count reaches
        // zero. For example, confirming 3 selected stories sets deleteCount to 3. Only the third
        // call here clears the adapter, returns to view mode and reloads with
        // callMyStoryListAPI(false).
        deleteCount--;
        if (deleteCount == 0) {
            myStoryDTO = new MyStoryDTO();
            isEditMode = false;
            isMyMapMode = false;
            btnStoryEdit.setText(R.string.edit);
            btnGoTravelMap.setText(R.string.go_my_travel_map);
            btnCamera.setVisibility(View.VISIBLE);
            btnEditClose.setVisibility(View.GONE);
            myTourMapParentView.setVisibility(View.GONE);
            storyRecycleAdatper.allClearDataList();
            storyRecycleAdatper.setCurrentMode(0);
            storyRecycleAdatper.notifyDataSetChanged();
            presenter.callMyStoryListAPI(false);
            MyToast.showShort(this, getString(R.string.bookmark_del_done));
        }
    }

    @OnClick(R.id.btn_close)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_edit_close)
    @Override
    public void onClickEditModeClose() {
        // Leaves either choosing mode. It restores the button labels and the camera button, hides
        // the map header and close button, unchecks every item and returns the adapter to mode 0.
        isEditMode = false;
        isMyMapMode = false;
        btnStoryEdit.setText(R.string.edit);
        btnGoTravelMap.setText(R.string.go_my_travel_map);
        btnCamera.setVisibility(View.VISIBLE);
        btnEditClose.setVisibility(View.GONE);
        myTourMapParentView.setVisibility(View.GONE);
        storyRecycleAdatper.setAllChecked(false);
        storyRecycleAdatper.setCurrentMode(0);
        storyRecycleAdatper.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_story_edit)
    @Override
    public void onClickEditModeOpen() {
        // This button does three things depending on the mode. In delete mode it confirms deletion
        // of the checked stories. In map mode it checks every item. In view mode it enters delete
        // mode if any stories are loaded.
        if (isEditMode) {
            // The adapter's pending delete selection. Its size becomes deleteCount when the user
            // confirms.
            final Map storyItemDeleteList = storyRecycleAdatper.getStoryItemDeleteList();
            if (storyItemDeleteList.size() == 0) {
                MyToast.showShort(this, getString(R.string.select_del_story));
            } else {
                dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.bookmark_all_del_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // deleteCount is set before the API call, so the responses count down from
                        // the full selection size.
                        deleteCount = storyItemDeleteList.size();
                        presenter.callDeleteMyStoryAPI(storyItemDeleteList);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (isMyMapMode) {
            storyRecycleAdatper.setAllChecked(true);
            storyRecycleAdatper.notifyDataSetChanged();
        } else {
            // With no loaded stories, a notice dialog is shown instead of entering delete mode.
            if (myStoryDTO.getMyStories() == null || myStoryDTO.getMyStories().size() == 0) {
                dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.no_bookmark_tour);
                dialog.show();
            } else {
                isEditMode = true;
                btnStoryEdit.setText(R.string.bookmark_del);
                btnGoTravelMap.setText(R.string.cancel);
                btnCamera.setVisibility(View.GONE);
                // In mode 1, item taps open MyStoryEditActivity instead of the web page.
                storyRecycleAdatper.setCurrentMode(1);
                storyRecycleAdatper.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_go_travel_map)
    @Override
    public void onClickMoveMapView() {
        // The second button also depends on the mode. In delete mode it cancels and empties the
        // delete selection. In map mode it builds a map from the chosen stories. In view mode it
        // enters map mode if stories are loaded.
        if (isEditMode) {
            btnStoryEdit.setText(R.string.edit);
            btnGoTravelMap.setText(R.string.go_my_travel_map);
            btnCamera.setVisibility(View.VISIBLE);
            isEditMode = false;
            storyRecycleAdatper.clearDeleteList();
            storyRecycleAdatper.setCurrentMode(0);
            storyRecycleAdatper.notifyDataSetChanged();
        } else if (isMyMapMode) {
            ArrayList<MyCordContentDTO> mapItemSelectList = storyRecycleAdatper.getMapItemSelectList();
            if (mapItemSelectList.size() == 0) {
                MyToast.showShort(this, getString(R.string.select_del_story));
            } else {

                ArrayList<MyRecordContentDTO> items = new ArrayList<>();
                JsonArray jsonArray = new JsonArray();

                // Each chosen record becomes a JSON object holding its member id, its seq as an
                // integer and its position in the selection as ordNum. The order therefore follows
                // the selection list: three chosen items get ordNum "0", "1" and "2".
                for (int i = 0; i < mapItemSelectList.size(); i++) {
                    MyRecordContentDTO itemDto = mapItemSelectList.get(i).getMyRecordContent();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("mbrId", itemDto.getMbrId());
                    jsonObject.addProperty("seq", Integer.valueOf(itemDto.getSeq()));
                    jsonObject.addProperty("ordNum", String.valueOf(i));

                    jsonArray.add(jsonObject);
                    items.add(itemDto);
                }
                Gson gson = new Gson();
                Map<String, String> param = new HashMap<>();
                // The array is turned into a string and placed under a single key before Gson
                // encodes the map. The body therefore carries the array as a string value, as in
                // {"myRecordContent":"[...]"}.
                param.put("myRecordContent", jsonArray.toString());

                // The map screen is started right after both presenter calls return. The chosen
                // records go to it in the items extra, in the same order as their ordNum values.
                presenter.callMyTourMapPvAPI();
                presenter.callSaveMyTourMapAPI(gson.toJson(param));

                Intent intent = new Intent(MyStoryActivity.this, MyTravelMapActivity.class);
                intent.putExtra("items", items);
                startActivity(intent);
            }
        } else {
            if (myStoryDTO.getMyStories() == null || myStoryDTO.getMyStories().size() == 0) {
                dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.no_bookmark_tour);
                dialog.show();
            } else {
                isMyMapMode = true;
                myTourMapParentView.setVisibility(View.VISIBLE);
                btnStoryEdit.setText(R.string.my_story_create_map_select_all_btn);
                btnGoTravelMap.setText(R.string.create_my_travel_map);
                btnCamera.setVisibility(View.GONE);
                btnEditClose.setVisibility(View.VISIBLE);
                // In mode 2, item taps mark map choices, and itemIntentClickListener opens no
                // screen.
                storyRecycleAdatper.setCurrentMode(2);
                storyRecycleAdatper.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_camera)
    @Override
    public void onClickOpenCamera() {
        new DialogFactory(this).cameraDialog();
    }

    /**
     * Each item view carries its MyCordContentDTO as the view tag. The adapter's current mode
     * decides where a tap goes, and a result from the edit screen returns with request code 5872.
     */
    private View.OnClickListener itemIntentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            MyCordContentDTO storyDto = (MyCordContentDTO) view.getTag();

            // mode : 0(보기), 1(삭제), 2 (지도생성)
            if (storyRecycleAdatper.getCurrentMode() == 0) {
                Intent intent = new Intent(MyStoryActivity.this, MyStoryWebActivity.class);
                intent.putExtra("storySeq", storyDto.getMyRecordContent().getSeq());
                startActivity(intent);
            } else if (storyRecycleAdatper.getCurrentMode() == 1) {
                Intent intent = new Intent(MyStoryActivity.this, MyStoryEditActivity.class);
                intent.putExtra("myStory", (MyCordContentDTO) view.getTag());
                startActivityForResult(intent, 5872);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All branches run in one try block. An exception, for example from a null data intent, is
        // printed and skips the rest, including the language call, but super still runs.
        try {
            ArrayList<String> uris = new ArrayList<>();
            Bundle bundle;
            Intent intent;
            File file;

            // This compares resultCode, apart from the request-code chain below, so it can fire
            // together with any of those branches.
            if (resultCode == 5873) {
                new DialogFactory(this).cameraDialog();
            }

            // 갤러리 기능 오픈
            if (requestCode == 1001) {
                ArrayList<String> urls = data.getStringArrayListExtra("uris");
                if (!urls.isEmpty()) {
                    intent = new Intent();
                    // Each image path forwards its references to MyStoryStickerActivity with
                    // request code 5864. REORDER_TO_FRONT brings an existing instance forward
                    // instead of stacking a new one.
                    intent.setClass(this, MyStoryStickerActivity.class);
                    intent.putExtra("uris", urls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 5864);
                }
            }
            // 카메라 기능 오픈
            else if (requestCode == 1002) {

                // On API 24 and above, the photo is read from the file path stored in
                // PreferenceUtil and passed as an absolute path. On older versions, the bitmap
                // under "data" in the result extras is passed, and uris holds a single empty
                // string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    file = new File(PreferenceUtil.getPhotoUrlString());
                    Log.d("###", "file exist? " + file.exists());
                    // Requires both RESULT_OK and an existing file, so a capture that left no file
                    // opens nothing.
                    if (resultCode == RESULT_OK && file.exists()) {
                        uris.add(file.getAbsolutePath());
                        intent = new Intent();
                        intent.setClass(this, MyStoryStickerActivity.class);
                        intent.putExtra("isCamera", 1);
                        intent.putExtra("uris", uris);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 5864);
                    }
                } else {
                    bundle = data.getExtras();
                    if (!bundle.isEmpty()) {
                        uris.add("");
                        intent = new Intent();
                        intent.setClass(this, MyStoryStickerActivity.class);
                        intent.putExtra("isCamera", 1);
                        intent.putExtra("uris", uris);
                        intent.putExtra("bitMap", (Bitmap) bundle.get("data"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 5864);
                    }
                }
            }
            // 갤러리 1장
            else if (requestCode == 5867) {
                // The picked item's Uri, as a string, is passed as the only entry with isCamera 2.
                // The camera paths use isCamera 1.
                if (data.getData().toString().length() != 0) {
                    uris.add(data.getData().toString());
                    intent = new Intent();
                    intent.setClass(this, MyStoryStickerActivity.class);
                    intent.putExtra("isCamera", 2);
                    intent.putExtra("uris", uris);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 5864);
                }
            }
            //새로운 스토리 만들기 이후 결과 받아오기
            else if (resultCode == 5870) {
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(MyStoryActivity.this, MyStoryWebActivity.class);
                startActivity(intent);
            } else if (resultCode == 5871) {
                presenter.callMyStoryListAPI(true);  // 스토리 삭제 후 정보 다시 받아오기
            } else if (resultCode == 5872) {
                // After the edit screen returns 5872, the screen leaves delete mode, empties the
                // adapter and reloads the list.
                isEditMode = false;
                btnStoryEdit.setText(R.string.edit);
                btnGoTravelMap.setText(R.string.go_my_travel_map);
                btnCamera.setVisibility(View.VISIBLE);
                btnEditClose.setVisibility(View.GONE);
                myTourMapParentView.setVisibility(View.GONE);
                storyRecycleAdatper.allClearDataList();
                presenter.callMyStoryListAPI(true);
            }

            // Re-applies the stored language setting after every result that reached this point
            // without an exception.
            Utils.setLanguageConfigure(getApplicationContext(), StaticValue.language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 시스템 백 버튼 대응
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
