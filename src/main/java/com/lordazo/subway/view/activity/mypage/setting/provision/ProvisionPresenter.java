/*
 * The chosen term is kept in a field until the shared answer arrives, and is then used as the
 * index into its terms array.
 */
package com.lordazo.subway.view.activity.mypage.setting.provision;

import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import org.json.JSONArray;

/**
 * Loads one terms text (request 9151): the answer holds all three, in the order of the term
 * values.
 */
public class ProvisionPresenter implements ProvisionContract.Presenter, CommonNetworkCallback {

    private ProvisionContract.View provisionView;
    private MemberRepository memberRepository;
    private int term;

    public ProvisionPresenter(ProvisionContract.View view) {
        this.provisionView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(provisionView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callTermsAPI(int term) {
        // Stored before the request. If a second call comes before the first answer, both answers
        // show the later term.
        this.term = term;
        memberRepository.callTerms(9151);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        JSONArray terms = MemberRepository.body(data).optJSONArray("terms");
        // A failed answer, a missing array or an index outside it shows nothing. For term 1 and a
        // three-entry array, the second string is shown.
        if (MemberRepository.isOk(data) && terms != null && term >= 0 && term < terms.length()) {
            provisionView.onSetProvisionText(terms.optString(term));
        }
    }

    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }
}
