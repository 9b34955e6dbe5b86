/*
 * Turns the paths from the sticker screen into MyRecordContentDTO items and sends each one through
 * MemberRepository as its own request. For a video, createMyStoryUploadList must run before
 * callMyStoryUploadAPI, because it stores the sticker seq that the upload call reads.
 * onStartPresenter must run before any upload, because it creates the repository and registers
 * this presenter as its callback.
 */
package com.lordazo.subway.view.activity.mypage.mystory.upload;

import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import java.util.ArrayList;

/**
 * Builds the stories to upload from the picked files and sends each one (request 9201). A video
 * story (camera type 2) is the video file with the picked image as its thumbnail and the sticker
 * seq.
 */
public class MyStoryUploadPresenter implements MyStoryUploadContract.Presenter, CommonNetworkCallback {

    private MyStoryUploadContract.View uploadView;
    private MemberRepository memberRepository;
    private String videoStickerSeq;

    public MyStoryUploadPresenter(MyStoryUploadContract.View view) {
        this.uploadView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(uploadView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public ArrayList<MyRecordContentDTO> createMyStoryUploadList(ArrayList<String> uris, int cameraType, String[] video) {
        ArrayList<MyRecordContentDTO> list = new ArrayList<>();
        // video must be a non-null array of at least two entries, even for photos. Its second
        // entry is kept for the later upload calls.
        videoStickerSeq = video[1];
        // A null uris list gives an empty list instead of failing.
        if (uris != null) {
            for (String uri : uris) {
                MyRecordContentDTO story = new MyRecordContentDTO();
                // For a video, each uri is a thumbnail image, and every story points at the same
                // video file.
                if (cameraType == 2) {
                    story.setFilePath(video[0]);
                    story.setThumbPath(uri);
                } else {
                    story.setFilePath(uri);
                }
                list.add(story);
            }
        }
        return list;
    }

    @Override
    public void callMyStoryUploadAPI(MyRecordContentDTO story, ArrayList tagList, int cameraType) {
        StringBuilder tags = new StringBuilder();
        if (tagList != null) {
            for (Object tag : tagList) {
                // Tags are joined with commas in order, using each tag's toString; for example,
                // [a, b] becomes "a,b". No tags sends an empty string.
                tags.append(tags.length() > 0 ? "," : "").append(tag);
            }
        }
        memberRepository.callUploadMyStory(story.getFilePath(), story.getThumbPath(), cameraType == 2 ? videoStickerSeq : null,
                story.getText(), tags.toString(), 9201);
    }

    /**
     * Every answer, failed or not, counts as one upload done.
     */
    @Override
    public void onSuccess(Object data, int taskId) {
        uploadView.completeUploadAllItem();
    }

    @Override
    public void onFailed(int taskId) {
        uploadView.completeUploadAllItem();
    }

    @Override
    public void onCancel(int taskId) {
    }
}
