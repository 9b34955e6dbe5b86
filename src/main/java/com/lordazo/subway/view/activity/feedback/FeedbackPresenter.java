/*
 * onStartPresenter creates the repository and registers this object as its callback, so it must
 * run before callFeedListAPI. The answer arrives as an XML string, which dom4j parses; each
 * voc_info node becomes one FaqDTO. The view receives a list on every path: filled, empty, or
 * partial.
 */
package com.lordazo.subway.view.activity.feedback;

import com.lordazo.subway.model.dto.setting.FaqDTO;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

import java.util.ArrayList;

/**
 * Loads the inquiries sent from this device and their answers (request 9161, the older VOC_LIST
 * call). A failed request or a ret_code other than "0000" shows as an empty list.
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
        // The list exists before parsing, so a parse failure partway through the loop still passes
        // the entries added so far.
        ArrayList<FaqDTO> list = new ArrayList<>();
        try {
            // Parsing comes before the code check, so a malformed answer lands in the catch and
            // ends as an empty list.
            Document document = DocumentHelper.parseText((String) data);
            if ("0000".equals(MemberRepository.retCode(data))) {
                for (Node voc : document.selectNodes("/response/data/voc_info")) {
                    // A missing child element gives an empty string rather than an error.
                    list.add(new FaqDTO(voc.valueOf("subject"), voc.valueOf("text"), voc.valueOf("is_answered"),
                            voc.valueOf("answer"), voc.valueOf("regdate")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        feedbackView.refreshFeedbackList(list);
    }

    @Override
    public void onFailed(int taskId) {
        // A failed request looks the same to the view as a refused one: an empty list.
        feedbackView.refreshFeedbackList(new ArrayList<FaqDTO>());
    }

    @Override
    public void onCancel(int taskId) {
    }
}
