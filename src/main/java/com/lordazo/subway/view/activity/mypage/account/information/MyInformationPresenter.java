/*
 * Sends nickname and profile image changes through MemberRepository and turns each answer into at
 * most one view callback, chosen by task id. Answers are read as a JSONObject with a header and a
 * body. onStartPresenter must run first to create the repository and register the callback.
 */
package com.lordazo.subway.view.activity.mypage.account.information;

import com.google.gson.Gson;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.CheckNicknameInfo;

import org.json.JSONObject;

/**
 * Changes the member's nickname (request 9121) and profile image (request 9122). Status 101 on a
 * nickname change means another member already has it.
 */
public class MyInformationPresenter implements MyInformationContract.Presenter, CommonNetworkCallback {

    private MyInformationContract.View informationView;
    private MemberRepository memberRepository;

    public MyInformationPresenter(MyInformationContract.View view) {
        this.informationView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(informationView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callChangeNameAPI(String nickname) {
        // Leading and trailing spaces are removed, so " name " is sent as "name"; a null nickname
        // throws here.
        memberRepository.callChangeNickname(nickname.trim(), 9121);
    }

    @Override
    public void callChangeProfileImageAPI(String imageFilePath) {
        memberRepository.callChangeProfileImage(imageFilePath, 9122);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        if (taskId == 9121) {
            // Status 101 is checked before isOk, so it always shows the toast; an answer that is
            // neither 101 nor OK gives the view no callback.
            JSONObject header = ((JSONObject) data).optJSONObject("header");
            if (header != null && header.optInt("statusCode") == 101) {
                informationView.showSameNameToast();
            } else if (MemberRepository.isOk(data)) {
                // The whole answer, header included, is parsed into CheckNicknameInfo.
                informationView.completeChangeName(new Gson().fromJson(data.toString(), CheckNicknameInfo.class));
            }
        } else if (taskId == 9122) {
            JSONObject profile = MemberRepository.body(data).optJSONObject("profile");
            // A missing profile object becomes an empty string, which the length check below turns
            // into null.
            String image = profile == null ? "" : profile.optString("profileImg");
            // Example: an OK answer with profileImg "a.jpg" passes "a.jpg"; an OK answer with an
            // empty profileImg, or an answer that is not OK, passes null.
            informationView.completeChangeImage(MemberRepository.isOk(data) && image.length() > 0 ? image : null);
        }
    }

    @Override
    public void onFailed(int taskId) {
        // A failed nickname change is not reported; only an image failure reaches the view, as
        // null.
        if (taskId == 9122) {
            informationView.completeChangeImage(null);
        }
    }

    @Override
    public void onCancel(int taskId) {
    }
}
