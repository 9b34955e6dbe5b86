/*
 * A plain bean holding one computed route: the station list, a time and a transfer count, all set
 * by whoever builds the route.
 */
package com.lordazo.subway.model.dto.subway;

import java.util.List;

/** A route found on the subway map: its stations, its time and its number of transfers. */
public class LeastTransferDTO {
    private List<StationDTO> demolist;
    private double time;
    /**
     * Starts at 0, so a route whose builder never sets it reads as having no transfers.
     */
    private int tranfer = 0;

    public List<StationDTO> getDemolist() {
        return demolist;
    }

    public void setDemolist(List<StationDTO> demolist) {
        this.demolist = demolist;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getTranfer() {
        return tranfer;
    }

    public void setTranfer(int tranfer) {
        this.tranfer = tranfer;
    }
}
