/*
 * Requests the terms from MemberRepository and, on success, checks the answer with that class's
 * static helpers before giving the view the first three texts. onStartPresenter must come before
 * callTermsViewAPI, as it creates the repository and registers this presenter as its callback.
 */
package com.lordazo.subway.view.activity.terms;

import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import org.json.JSONArray;

/**
 * Loads the three terms texts (request 9101) for the sign-up terms screen.
 */
public class TermsPresenter implements TermsContract.Presenter, CommonNetworkCallback {

    private TermsContract.View termsView;
    private MemberRepository memberRepository;

    public TermsPresenter(TermsContract.View view) {
        this.termsView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(termsView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callTermsViewAPI() {
        memberRepository.callTerms(9101);
    }

    /**
     * Only an answer with status 200 and at least three texts reaches the view.
     */
    @Override
    public void onSuccess(Object data, int taskId) {
        // The array is read before the status is checked; a missing "terms" key gives null, and
        // then the view is not called.
        JSONArray terms = MemberRepository.body(data).optJSONArray("terms");
        if (MemberRepository.isOk(data) && terms != null && terms.length() >= 3) {
            // optString takes each of the first three entries as text; any entries after the third
            // are ignored.
            termsView.completeTermsView(new String[]{terms.optString(0), terms.optString(1), terms.optString(2)});
        }
    }

    /**
     * A failed request leaves the view uncalled, so the screen keeps whatever it showed before.
     */
    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }
}
