package com.lordazo.subway.view.activity.feedback;

import com.lordazo.subway.model.dto.setting.FaqDTO;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the member's inquiries and their answers (request 9161). A failed request shows as an
 * empty list.
 */
public class FeedbackPresenter implements FeedbackContract.Presenter, CommonNetworkCallback {

    private FeedbackContract.View feedbackView;
    private MemberRepository memberRepository;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.feedbackView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(feedbackView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callFeedListAPI() {
        memberRepository.callVocList(9161);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        ArrayList<FaqDTO> list = new ArrayList<>();
        JSONArray vocList = MemberRepository.body(data).optJSONArray("vocList");
        if (MemberRepository.isOk(data) && vocList != null) {
            for (int i = 0; i < vocList.length(); i++) {
                JSONObject voc = vocList.optJSONObject(i);
                list.add(new FaqDTO(voc.optString("subject"), voc.optString("text"), voc.optString("is_answered"),
                        voc.optString("answer"), voc.optString("regdate")));
            }
        }
        feedbackView.refreshFeedbackList(list);
    }

    @Override
    public void onFailed(int taskId) {
        feedbackView.refreshFeedbackList(new ArrayList<FaqDTO>());
    }

    @Override
    public void onCancel(int taskId) {
    }
}
