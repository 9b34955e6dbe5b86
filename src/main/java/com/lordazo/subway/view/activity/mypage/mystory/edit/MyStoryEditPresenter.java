/*
 * Joins the edited story's tags into one comma-separated string and sends it, with the story's seq
 * and text, through MemberRepository. onStartPresenter must run first to create the repository and
 * register this presenter as its callback. An accepted reply tells the view the edit is complete.
 * A rejected reply and a failed request both end in the same error toast.
 */
package com.lordazo.subway.view.activity.mypage.mystory.edit;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.mystory.ContentTagDTO;
import com.lordazo.subway.model.dto.mystory.MyCordContentDTO;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.MyToast;

/**
 * Saves a story's text and tags (request 9191).
 */
public class MyStoryEditPresenter implements MyStoryEditContract.Presenter, CommonNetworkCallback {

    private MyStoryEditContract.View editView;
    private MemberRepository memberRepository;

    public MyStoryEditPresenter(MyStoryEditContract.View view) {
        this.editView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(editView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callMyStoryEditAPI(MyCordContentDTO myCordContentDTO) {
        StringBuilder tags = new StringBuilder();
        for (ContentTagDTO tag : myCordContentDTO.getContentTagList()) {
            // A comma goes before every tag except the first, so tags a, b and c become "a,b,c",
            // and an empty tag list sends an empty string.
            tags.append(tags.length() > 0 ? "," : "").append(tag.getText());
        }
        memberRepository.callEditMyStory(myCordContentDTO.getMyRecordContent().getSeq(),
                myCordContentDTO.getMyRecordContent().getText(), tags.toString(), 9191);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        if (MemberRepository.isOk(data)) {
            editView.completeEditMyStory();
        } else {
            onFailed(taskId);
        }
    }

    @Override
    public void onFailed(int taskId) {
        MyToast.showShort(editView.getActivityContext(), editView.getActivityContext().getString(R.string.api_error));
    }

    @Override
    public void onCancel(int taskId) {
    }
}
