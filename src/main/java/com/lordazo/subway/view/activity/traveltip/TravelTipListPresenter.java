/*
 * Loads and deletes tips through a TalkRepository, which reports every answer back to this object
 * as its network callback. A delete stores the place id first, so its success can start a fresh
 * list request for that place, and that list then reaches the view. onStartPresenter must run
 * before any call, because it creates the repository.
 */
package com.lordazo.subway.view.activity.traveltip;

import com.lordazo.subway.model.dto.tip.TipListDTO;
import com.lordazo.subway.model.repository.talk.TalkRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

/**
 * 7201 is the tip list request, 7202 the delete of a tip.
 */
public class TravelTipListPresenter implements TravelTipListContract.Presenter, CommonNetworkCallback {

    private TravelTipListContract.View view;
    private TalkRepository repository;
    /** The place whose list is reloaded after a delete. */
    private String pdId;

    public TravelTipListPresenter(TravelTipListContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new TalkRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callGetTipListAPI(String pdId) {
        repository.callGetTipListAPI(pdId, 7201);
    }

    @Override
    public void callDeleteMyTipAPI(String tipSeq, String pdId) {
        // Stored before the request starts, because onSuccess matches answers by task id alone and
        // needs the place id afterwards.
        this.pdId = pdId;
        repository.callDeleteMyTipAPI(tipSeq, 7202);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        if (taskId == 7201) {
            TipListDTO dto = (TipListDTO) data;
            // A list with no tips array is dropped, so the screen keeps its previous rows.
            if (dto.getTips() != null) {
                view.refreshListView(dto);
            }
        } else if (taskId == 7202) {
            callGetTipListAPI(pdId);
        }
    }

    /**
     * A failure leaves the list as it is.
     */
    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }
}
