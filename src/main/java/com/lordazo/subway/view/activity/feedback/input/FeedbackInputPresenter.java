/*
 * Turns the feedback form's two requests into MemberRepository calls and routes the repository's
 * answers back to the view by task id. onStartPresenter must run before either call, since it
 * creates the repository and registers this object as its callback.
 */
package com.lordazo.subway.view.activity.feedback.input;

import com.google.gson.Gson;
import com.lordazo.subway.model.dto.CategoryDTO;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import java.util.ArrayList;

/**
 * Loads the inquiry categories (request 9171) and sends an inquiry with its photos (request 9172,
 * the older SEND_VOC call: sent when its ret_code is "0000").
 */
public class FeedbackInputPresenter implements FeedbackInputContract.Presenter, CommonNetworkCallback {

    private FeedbackInputContract.View inputView;
    private MemberRepository memberRepository;

    public FeedbackInputPresenter(FeedbackInputContract.View view) {
        this.inputView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(inputView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callGetCategoryAPI() {
        memberRepository.callVocCategory(9171);
    }

    @Override
    public void callSendVocAPI(String title, String content, String cateId, ArrayList<String> files) {
        memberRepository.callSendVoc(title, content, cateId, files, 9172);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // The body is parsed into CategoryDTO first; the view is filled only when the answer is OK
        // and the list is non-null, otherwise the view gets no callback at all.
        if (taskId == 9171) {
            CategoryDTO categoryDTO = new Gson().fromJson(MemberRepository.body(data).toString(), CategoryDTO.class);
            if (MemberRepository.isOk(data) && categoryDTO.getList() != null) {
                inputView.initCategoryView(categoryDTO);
            }
        } else if ("0000".equals(MemberRepository.retCode(data))) {
            inputView.completeSendVoc();
        } else {
            inputView.failedSendVoc();
        }
    }

    @Override
    public void onFailed(int taskId) {
        // A failed category load is ignored and leaves the category view unset; only a failed send
        // reaches the view.
        if (taskId == 9172) {
            inputView.failedSendVoc();
        }
    }

    @Override
    public void onCancel(int taskId) {
    }
}
