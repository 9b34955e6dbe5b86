/*
 * A plain bean for one line at a station: its name, its simpleChinese label, the names of the
 * lines one can transfer to, and a usetime value. All are filled through setters and start as null
 * or 0.
 */
package com.lordazo.subway.model.dto.subway;

import java.util.List;

/** A line through a station, and the lines one can change to. */
public class SubwayLineDTO {
    private String line;
    private String simpleChinese;
    private List<String> canTransferLine;
    private double usetime;

    public void setLine(String line) {
        this.line = line;
    }

    public void setSimpleChinese(String simpleChinese) {
        this.simpleChinese = simpleChinese;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    public void setCanTransferLine(List<String> canTransferLine) {
        this.canTransferLine = canTransferLine;
    }

    public void setUsetime(double usetime) {
        this.usetime = usetime;
    }

    public String getLine() {
        return line;
    }

    public String getSimpleChinese() {
        return simpleChinese;
    }

    public List<String> getCanTransferLine() {
        return canTransferLine;
    }

    public double getUsetime() {
        return usetime;
    }
}
