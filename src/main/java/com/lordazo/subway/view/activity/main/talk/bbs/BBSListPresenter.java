/*
 * Loads the talk board page by page through TalkRepository, with at most one request outstanding.
 * It counts the pages that have arrived and asks for the one after them. It restarts at page 1
 * when the first page's list is missing or has been emptied. The loading flag is cleared on
 * success, failure and cancel alike.
 */
package com.lordazo.subway.view.activity.main.talk.bbs;

import com.lordazo.subway.model.dto.bbs.BBSListDTO;
import com.lordazo.subway.model.dto.ingtalk.IngTalkBBSDTO;
import com.lordazo.subway.model.repository.talk.TalkRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import java.util.ArrayList;

/**
 * Pages through the talk board; 7101 is the id of a page request.
 */
public class BBSListPresenter implements BBSListContract.Presenter, CommonNetworkCallback {

    private BBSListContract.View view;
    private TalkRepository repository;

    /** The number of pages handed to the screen so far. */
    private int page;
    /**
     * The posts of the first page. The screen keeps this very list as its own and clears it before
     * it asks again from the start, so an empty list here means the next request is page 1.
     */
    private ArrayList<IngTalkBBSDTO> firstPage;
    /** True while a page is on its way; the screen's scroll checks may ask again meanwhile. */
    private boolean loading;

    public BBSListPresenter(BBSListContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new TalkRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callBBSItemListAPI() {
        // A repeated request while one is outstanding is dropped, so several scroll events before
        // an answer still send one request.
        if (loading) {
            return;
        }
        loading = true;
        // Example: after pages 1 to 3 have arrived, page is 3 and the next request is 4; once the
        // screen empties the first page's list, page resets to 0 and the request is 1.
        if (firstPage == null || firstPage.isEmpty()) {
            page = 0;
        }
        repository.callBBSListAPI(page + 1, 7101);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // Cleared first, so the next request can go out even when this answer carries no list.
        loading = false;
        BBSListDTO dto = (BBSListDTO) data;
        // A null list neither advances page nor refreshes the view, so the next call asks for the
        // same page again.
        if (dto.getBbsList() == null) {
            return;
        }
        page++;
        // Only the first page's list is kept, as the marker for restarting.
        if (page == 1) {
            firstPage = dto.getBbsList();
        }
        view.refreshListView(dto);
    }

    /**
     * A failed page leaves the list as it is.
     */
    @Override
    public void onFailed(int taskId) {
        loading = false;
    }

    @Override
    public void onCancel(int taskId) {
        loading = false;
    }
}
