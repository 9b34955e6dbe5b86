package com.lordazo.subway.util.data;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.LeastTransferDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayLineDTO;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;
import java.util.List;

public class LeastTransferUtil {

    /**
     * One entry per line returned by getAllLine, each holding the deduplicated codes of the lines
     * it shares a transfer station with. getLineDemo searches this list by code, and getLineTrans1
     * to getLineTrans5 walk it as a graph.
     */
    private List<SubwayLineDTO> linelist;
    /**
     * Per-line station lists in the order returned by findByLine, filled once by the constructor
     * according to the line code. Leg building works on index positions in these lists. A field
     * stays null when its code is not among the loaded lines, and getLineStations then returns
     * null for it.
     */
    private List<StationDTO> slist_1;
    private List<StationDTO> slist_2;
    private List<StationDTO> slist_3;
    private List<StationDTO> slist_4;
    private List<StationDTO> slist_5;
    private List<StationDTO> slist_6;
    private List<StationDTO> slist_7;
    private List<StationDTO> slist_8;
    private List<StationDTO> slist_9;

    private List<StationDTO> slist_airport;
    private List<StationDTO> slist_bundang;
    private List<StationDTO> slist_kyungchun;
    private List<StationDTO> slist_inchon1;
    private List<StationDTO> slist_inchon2;
    private List<StationDTO> slist_kyungcenter;
    private List<StationDTO> slist_kyungcenter2;
    private List<StationDTO> slist_kyungcenter3;
    private List<StationDTO> slist_sinbungdang;
    private List<StationDTO> slist_suin;
    private List<StationDTO> slist_uijeongbu;
    private List<StationDTO> slist_1inchon;
    private List<StationDTO> slist_1gwangmyung;
    private List<StationDTO> slist_1byungjum;
    private List<StationDTO> slist_2kkachisan;
    private List<StationDTO> slist_2sinsuldong;
    private List<StationDTO> slist_5machun;
    private List<StationDTO> slist_ever;
    private List<StationDTO> slist_westsea;
    private List<StationDTO> slist_busankimehae;
    private List<StationDTO> slist_magnetic;
    private List<StationDTO> slist_kyunggang;
    private List<StationDTO> slist_busandonghae;
    private List<StationDTO> slist_uisingsul;
    private List<StationDTO> slist_kimpogold;


    /**
     * Must run before any routing call, because every other method reads the fields it fills. For
     * each line it loads that line's stations in the given city, files the list under the field
     * for that code, and derives the line's transfer set.
     */
    public LeastTransferUtil(Context context, String city) {
        linelist = new ArrayList<>();
        for (SubwayLineDTO s : StationSQLOperator.get(context).getAllLine()) {
            // Stations are filtered by this constructor's city, while getByStation looks names up
            // with its own city argument.
            List<StationDTO> slist = StationSQLOperator.get(context).findByLine(city, s.getLine());

            // Digit codes are compared exactly and letter codes ignoring case. A code with no
            // matching branch sets no field, but its line still enters linelist below with a
            // transfer set.
            if ("1".equals(s.getLine())) {
                slist_1 = slist;
            } else if ("2".equals(s.getLine())) {
                slist_2 = slist;
            } else if ("3".equals(s.getLine())) {
                slist_3 = slist;
            } else if ("4".equals(s.getLine())) {
                slist_4 = slist;
            } else if ("5".equals(s.getLine())) {
                slist_5 = slist;
            } else if ("6".equals(s.getLine())) {
                slist_6 = slist;
            } else if ("7".equals(s.getLine())) {
                slist_7 = slist;
            } else if ("8".equals(s.getLine())) {
                slist_8 = slist;
            } else if ("9".equals(s.getLine())) {
                slist_9 = slist;
            } else if ("A".equalsIgnoreCase(s.getLine())) {
                slist_airport = slist;
            } else if ("B".equalsIgnoreCase(s.getLine())) {
                slist_bundang = slist;
            } else if ("G".equalsIgnoreCase(s.getLine())) {
                slist_kyungchun = slist;
            } else if ("I".equalsIgnoreCase(s.getLine())) {
                slist_inchon1 = slist;
            } else if ("W".equalsIgnoreCase(s.getLine())) {
                slist_inchon2 = slist;
            } else if ("K".equalsIgnoreCase(s.getLine())) {
                slist_kyungcenter = slist;
            } else if ("Z".equalsIgnoreCase(s.getLine())) {
                slist_kyungcenter2 = slist;
            } else if ("J".equalsIgnoreCase(s.getLine())) {
                slist_kyungcenter3 = slist;
            } else if ("S".equalsIgnoreCase(s.getLine())) {
                slist_sinbungdang = slist;
            } else if ("U".equalsIgnoreCase(s.getLine())) {
                slist_suin = slist;
            } else if ("Y".equalsIgnoreCase(s.getLine())) {
                slist_uijeongbu = slist;
            } else if ("C".equalsIgnoreCase(s.getLine())) {
                slist_1inchon = slist;
            } else if ("D".equalsIgnoreCase(s.getLine())) {
                slist_1gwangmyung = slist;
            } else if ("F".equalsIgnoreCase(s.getLine())) {
                slist_1byungjum = slist;
            } else if ("L".equalsIgnoreCase(s.getLine())) {
                slist_2kkachisan = slist;
            } else if ("M".equalsIgnoreCase(s.getLine())) {
                slist_2sinsuldong = slist;
            } else if ("N".equalsIgnoreCase(s.getLine())) {
                slist_5machun = slist;
            } else if ("Y".equalsIgnoreCase(s.getLine())) {
                slist_uijeongbu = slist;
            } else if ("E".equalsIgnoreCase(s.getLine())) {
                slist_ever = slist;
            } else if ("H".equalsIgnoreCase(s.getLine())) {
                // Code H goes to a different field depending on StaticValue.location, and under
                // any other location the list is kept in no field. getLineStations reads location
                // again at lookup time, so both reads must see the same value for the list to be
                // found.
                if (StaticValue.location.equals("SE")) {
                    slist_westsea = slist;
                } else if (StaticValue.location.equals("BU")) {
                    slist_busankimehae = slist;
                }
            } else if ("Q".equalsIgnoreCase(s.getLine())) {
                slist_magnetic = slist;
            } else if ("R".equalsIgnoreCase(s.getLine())) {
                slist_kyunggang = slist;
            } else if ("DH".equalsIgnoreCase(s.getLine())) {
                slist_busandonghae = slist;
            } else if ("T".equalsIgnoreCase(s.getLine())) {
                slist_uisingsul = slist;
            } else if ("X".equalsIgnoreCase(s.getLine())) {
                slist_kimpogold = slist;
            }
            // Collects each distinct code found in any station's comma-separated canTransfer value
            // on this line, in first-seen order. For example, stations with "3", "3,7" and "0"
            // yield [3, 7].
            List<String> clist = new ArrayList<>();
            for (StationDTO sd : slist) {
                // Null entries and the value "0" mean no transfer and are skipped. Other values
                // are split on commas as they are, with no trimming.
                if (sd == null || "0".equals(sd.getCanTransfer())) continue;
                for (String ss : sd.getCanTransfer().split(",")) {
                    boolean isadd = true;
                    for (String sss : clist) {
                        if (ss.equals(sss)) {
                            isadd = false;
                            break;
                        }
                    }
                    if (isadd) {
                        clist.add(ss);
                    }
                }
            }
            // The transfer set is stored on the shared line object itself, which the level
            // searches later reach through getLineDemo.
            s.setCanTransferLine(clist);
            linelist.add(s);
        }
    }

    /**
     * Gives getLineStation a separate copy, so the order flags and usetime values it overwrites on
     * route entries never change the cached per-line lists that every later query reuses.
     */
    private StationDTO copyDemo(StationDTO demo) {
        StationDTO sd = new StationDTO();
        sd.setStationid(demo.getStationid());
        sd.setExtraCode(demo.getExtraCode());
        sd.setLine(demo.getLine());
        sd.setSimpleChinese(demo.getSimpleChinese());
        sd.setTradeChinese(demo.getTradeChinese());
        // getPosX/getPosY read the stored value halved: doubled back, the copy reads as the original
        sd.setPosX(demo.getPosX() * 2);
        sd.setPosY(demo.getPosY() * 2);
        sd.setCanTransfer(demo.getCanTransfer());
        sd.setId(demo.getId());
        sd.setUsetime(demo.getUsetime());
        sd.setCoordinate(demo.getCoordinate());
        sd.setPinyin(demo.getPinyin());
        sd.setOrder(demo.getOrder());
        sd.setBookmark(demo.getBookmark());
        sd.setCity(demo.getCity());
        sd.setKorean(demo.getKorean());
        sd.setPlatform(demo.getPlatform());
        sd.setGate(demo.getGate());
        sd.setToilet(demo.getToilet());
        sd.setPrevStation(demo.getPrevStation());
        sd.setNextStation(demo.getNextStation());
        sd.setFrCode(demo.getFrCode());
        sd.setJapanese(demo.getJapanese());
        sd.setEnglish(demo.getEnglish());
        sd.setMalaysia(demo.getMalaysia());
        return sd;
    }

    /**
     * Returns at most two routes: first the fewest-transfer route, then the fastest. Either is
     * left out when it has no candidate, so a one-entry result may hold either kind, and the two
     * entries may describe the same route.
     */
    public List<LeastTransferDTO> getByStation(Context context, String city, String stationFrom, String stationTo) {
        List<StationDTO> slist_fromStation = StationSQLOperator.get(context).findByNameNoneGroup(city, stationFrom);
        List<StationDTO> slist_endStation = StationSQLOperator.get(context).findByNameNoneGroup(city, stationTo);

        List<LeastTransferDTO> normalStationResult = new ArrayList<>();
        List<LeastTransferDTO> fasttimeStationResult = new ArrayList<>();

        // Every record for the start name is paired with every record for the end name, so 2 and 3
        // records give 6 pairs, and each pair is expanded by both searches.
        for (StationDTO s1 : slist_fromStation) {
            for (StationDTO s2 : slist_endStation) {
                for (LeastTransferDTO ltd : getByNormalStation(s1, s2))
                    normalStationResult.add(ltd);
                for (LeastTransferDTO ltd : getByFastStation(s1, s2))
                    fasttimeStationResult.add(ltd);
            }
        }

        // Keeps the candidate with the fewest transfers, breaking ties by lower time; on a full
        // tie the first one found wins. Example: (1 transfer, 30.0) beats (2, 20.0), and (1, 25.0)
        // then replaces (1, 30.0).
        LeastTransferDTO normalresult = null;
        for (LeastTransferDTO ltd : normalStationResult) {
            if (normalresult == null ||
                    normalresult.getTranfer() > ltd.getTranfer() ||
                    (normalresult.getTranfer() == ltd.getTranfer() && normalresult.getTime() > ltd.getTime()))
                normalresult = ltd;
        }
        List<LeastTransferDTO> finalresult = new ArrayList<>();
        if (normalresult != null) finalresult.add(normalresult);

        // Keeps the lowest time and breaks ties by fewer transfers. The first test replaces only
        // on a strictly lower time, the second only on an equal time with fewer transfers, so
        // (20.0, 2) is replaced by (20.0, 1) but not by (22.0, 0).
        LeastTransferDTO fastresult = null;
        for (LeastTransferDTO ltdd : fasttimeStationResult) {
            if (fastresult == null || fastresult.getTime() > ltdd.getTime()) fastresult = ltdd;
            if (fastresult.getTime() == ltdd.getTime() &&
                    fastresult.getTranfer() > ltdd.getTranfer())
                fastresult = ltdd;
        }
        if (fastresult != null) finalresult.add(fastresult);
        return finalresult;
    }

    /**
     * Fewest-transfer candidates for one station pair: a single leg when both records are on the
     * same line, otherwise every expansion of the line sequences at the lowest transfer count that
     * getLine finds.
     */
    private List<LeastTransferDTO> getByNormalStation(StationDTO from, StationDTO to) {
        List<LeastTransferDTO> resultlist = new ArrayList<>();
        if (from.getLine().equals(to.getLine())) {
            // same line
            resultlist.add(getLineStation(from.getLine(), from.getSimpleChinese(), to.getSimpleChinese()));
        } else {
            // getLine returns null for equal lines or when no chain of up to six lines links the
            // two, and in that case this pair adds nothing.
            List<List<SubwayLineDTO>> linelist = getLine(from.getLine(), to.getLine());
            if (linelist != null && linelist.size() > 0) {
                for (List<SubwayLineDTO> list : linelist) {
                    List<LeastTransferDTO> methodlist = getByMethod(list, from, to);
                    for (LeastTransferDTO ltd : methodlist) {
                        if (ltd != null) resultlist.add(ltd);
                    }
                }
            }
        }
        return resultlist;
    }

    /**
     * Unlike the normal search, this takes sequences from the two lowest transfer counts that
     * getFastLine finds. A route with more transfers can therefore still win on time.
     */
    private List<LeastTransferDTO> getByFastStation(StationDTO from, StationDTO to) {
        List<LeastTransferDTO> resultlist = new ArrayList<>();
        if (from.getLine().equals(to.getLine())) {
            // same line
            resultlist.add(getLineStation(from.getLine(), from.getSimpleChinese(), to.getSimpleChinese()));
        }

        // For equal lines getFastLine finds nothing, because every sequence would start and end on
        // the same line and isError rejects it, so only the single leg above remains.
        List<List<SubwayLineDTO>> linelist = getFastLine(from.getLine(), to.getLine());
        if (linelist != null && linelist.size() > 0) {
            for (List<SubwayLineDTO> list : linelist) {
                List<LeastTransferDTO> methodlist = getByMethod(list, from, to);
                for (LeastTransferDTO ltd : methodlist) {
                    if (ltd != null) resultlist.add(ltd);
                }
            }
        }
        return resultlist;
    }

    /**
     * Turns a sequence of two to six lines into concrete routes by choosing a transfer station for
     * each adjacent pair of lines. Every combination is tried: with 3 stations linking the first
     * two lines and 2 linking the next two, a three-line sequence gives 6 routes.
     */
    private List<LeastTransferDTO> getByMethod(List<SubwayLineDTO> linelist, StationDTO from, StationDTO to) {
        List<LeastTransferDTO> returnResult = new ArrayList<>();

        // Entries 0 and 1 are always read, so a shorter list would throw. Later entries stay null
        // when absent, and the first null one decides how deep the nested loops below go.
        SubwayLineDTO line01 = linelist.get(0);
        SubwayLineDTO line02 = linelist.get(1);
        SubwayLineDTO line03 = null;
        SubwayLineDTO line04 = null;
        SubwayLineDTO line05 = null;
        SubwayLineDTO line06 = null;

        if (linelist.size() > 2)
            line03 = linelist.get(2);
        if (linelist.size() > 3)
            line04 = linelist.get(3);
        if (linelist.size() > 4)
            line05 = linelist.get(4);
        if (linelist.size() > 5)
            line06 = linelist.get(5);

        // Transfer stations come from the earlier line's station list, so s0102 is a line01
        // record. The next leg finds the same stop on the later line by its simpleChinese name.
        List<StationDTO> slist_line01_02 = getAllCanTransfer(line01, line02);

        // each transfer adds 5.0 to the total time
        for (StationDTO s0102 : slist_line01_02) {
            if (line03 != null) {
                List<StationDTO> slist_line02_03 = getAllCanTransfer(line02, line03);
                for (StationDTO s0203 : slist_line02_03) {
                    if (line04 != null) {
                        List<StationDTO> slist_line03_04 = getAllCanTransfer(line03, line04);
                        for (StationDTO s0304 : slist_line03_04) {
                            if (line05 != null) {
                                List<StationDTO> slist_line04_05 = getAllCanTransfer(line04, line05);
                                for (StationDTO s0405 : slist_line04_05) {
                                    if (line06 != null) {
                                        List<StationDTO> slist_line05_06 = getAllCanTransfer(line05, line06);
                                        for (StationDTO s0506 : slist_line05_06) {

                                            // Each middle leg runs from the previous transfer name
                                            // to the next one, on the line of the transfer record
                                            // that ends it. The first leg runs on the start
                                            // record's line and the last on the end record's line.
                                            // Every leg includes both its ends, so each transfer
                                            // stop appears twice in the merged list, once for each
                                            // line.
                                            LeastTransferDTO ltd01 = getLineStation(from.getLine(), from.getSimpleChinese(), s0102.getSimpleChinese());
                                            LeastTransferDTO ltd02 = getLineStation(s0203.getLine(), s0102.getSimpleChinese(), s0203.getSimpleChinese());
                                            LeastTransferDTO ltd03 = getLineStation(s0304.getLine(), s0203.getSimpleChinese(), s0304.getSimpleChinese());
                                            LeastTransferDTO ltd04 = getLineStation(s0405.getLine(), s0304.getSimpleChinese(), s0405.getSimpleChinese());
                                            LeastTransferDTO ltd05 = getLineStation(s0506.getLine(), s0405.getSimpleChinese(), s0506.getSimpleChinese());
                                            LeastTransferDTO ltd06 = getLineStation(to.getLine(), s0506.getSimpleChinese(), to.getSimpleChinese());

                                            // Later legs' stations are appended onto the first
                                            // leg's list, so ltd01 becomes the whole route and is
                                            // the object returned.
                                            for (StationDTO s : ltd02.getDemolist()) ltd01.getDemolist().add(s);
                                            for (StationDTO s : ltd03.getDemolist()) ltd01.getDemolist().add(s);
                                            for (StationDTO s : ltd04.getDemolist()) ltd01.getDemolist().add(s);
                                            for (StationDTO s : ltd05.getDemolist()) ltd01.getDemolist().add(s);
                                            for (StationDTO s : ltd06.getDemolist()) ltd01.getDemolist().add(s);

                                            // Five transfers add 25.0 on top of the six leg times.
                                            // For legs of 4, 6, 3, 5, 2 and 7 the route time is
                                            // 52.0, with a transfer count of 5.
                                            ltd01.setTime(ltd01.getTime() + ltd02.getTime() + ltd03.getTime() + ltd04.getTime() + ltd05.getTime() + ltd06.getTime() + 25.0);
                                            ltd01.setTranfer(5);

                                            returnResult.add(ltd01);
                                        }
                                    } else {

                                        LeastTransferDTO ltd01 = getLineStation(from.getLine(), from.getSimpleChinese(), s0102.getSimpleChinese());
                                        LeastTransferDTO ltd02 = getLineStation(s0203.getLine(), s0102.getSimpleChinese(), s0203.getSimpleChinese());
                                        LeastTransferDTO ltd03 = getLineStation(s0304.getLine(), s0203.getSimpleChinese(), s0304.getSimpleChinese());
                                        LeastTransferDTO ltd04 = getLineStation(s0405.getLine(), s0304.getSimpleChinese(), s0405.getSimpleChinese());
                                        LeastTransferDTO ltd05 = getLineStation(to.getLine(), s0405.getSimpleChinese(), to.getSimpleChinese());

                                        for (StationDTO s : ltd02.getDemolist()) ltd01.getDemolist().add(s);
                                        for (StationDTO s : ltd03.getDemolist()) ltd01.getDemolist().add(s);
                                        for (StationDTO s : ltd04.getDemolist()) ltd01.getDemolist().add(s);
                                        for (StationDTO s : ltd05.getDemolist()) ltd01.getDemolist().add(s);

                                        ltd01.setTime(ltd01.getTime() + ltd02.getTime() + ltd03.getTime() + ltd04.getTime() + ltd05.getTime() + 20.0);
                                        ltd01.setTranfer(4);

                                        returnResult.add(ltd01);

                                    }
                                }
                            } else {
                                LeastTransferDTO ltd01 = getLineStation(from.getLine(), from.getSimpleChinese(), s0102.getSimpleChinese());
                                LeastTransferDTO ltd02 = getLineStation(s0203.getLine(), s0102.getSimpleChinese(), s0203.getSimpleChinese());
                                LeastTransferDTO ltd03 = getLineStation(s0304.getLine(), s0203.getSimpleChinese(), s0304.getSimpleChinese());
                                LeastTransferDTO ltd04 = getLineStation(to.getLine(), s0304.getSimpleChinese(), to.getSimpleChinese());

                                for (StationDTO s : ltd02.getDemolist()) ltd01.getDemolist().add(s);
                                for (StationDTO s : ltd03.getDemolist()) ltd01.getDemolist().add(s);
                                for (StationDTO s : ltd04.getDemolist()) ltd01.getDemolist().add(s);

                                ltd01.setTime(ltd01.getTime() + ltd02.getTime() + ltd03.getTime() + ltd04.getTime() + 15.0);
                                ltd01.setTranfer(3);

                                returnResult.add(ltd01);
                            }
                        }
                    } else {
                        LeastTransferDTO ltd01 = getLineStation(from.getLine(), from.getSimpleChinese(), s0102.getSimpleChinese());
                        LeastTransferDTO ltd02 = getLineStation(s0203.getLine(), s0102.getSimpleChinese(), s0203.getSimpleChinese());
                        LeastTransferDTO ltd03 = getLineStation(to.getLine(), s0203.getSimpleChinese(), to.getSimpleChinese());

                        for (StationDTO s : ltd02.getDemolist()) ltd01.getDemolist().add(s);
                        for (StationDTO s : ltd03.getDemolist()) ltd01.getDemolist().add(s);

                        ltd01.setTime(ltd01.getTime() + ltd02.getTime() + ltd03.getTime() + 10.0);
                        ltd01.setTranfer(2);

                        returnResult.add(ltd01);
                    }
                }
            } else {
                // Two-line sequence: legs of 12.0 and 8.0 plus one transfer give a time of 25.0
                // and a transfer count of 1.
                LeastTransferDTO ltd01 = getLineStation(from.getLine(), from.getSimpleChinese(), s0102.getSimpleChinese());
                LeastTransferDTO ltd02 = getLineStation(to.getLine(), s0102.getSimpleChinese(), to.getSimpleChinese());

                for (StationDTO s : ltd02.getDemolist()) ltd01.getDemolist().add(s);

                ltd01.setTime(ltd01.getTime() + ltd02.getTime() + 5.0);
                ltd01.setTranfer(1);
                returnResult.add(ltd01);
            }
        }
        return returnResult;
    }

    /**
     * Builds one leg between two station names on one line, matching names by simpleChinese. The
     * leg lists the stations in travel order, and its time sums the usetime of the stations
     * entered after the start.
     */
    private LeastTransferDTO getLineStation(String line, String from, String to) {
        List<StationDTO> list = getLineStations(line);

        // Zero-length leg, for when a transfer station is also the route's start or end. It
        // returns every station on the line with that name, taking the cached objects themselves
        // rather than copies, with time 0.
        if (from.equals(to)) {
            LeastTransferDTO ltd = new LeastTransferDTO();
            List<StationDTO> newlist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (from.equals(list.get(i).getSimpleChinese())) {
                    newlist.add(list.get(i));
                }
            }
            ltd.setDemolist(newlist);
            ltd.setTime(0);

            return ltd;
        }

        // From here on, a missing or empty station list yields null instead of a leg.
        if (list == null || list.size() <= 0) return null;

        boolean isOverSameStation = false;
        // Seoul line 2 is a loop, so it may be shorter to go the other way round
        if (StaticValue.location.equals("SE") && "2".equals(line))
            isOverSameStation = true;

        double total = 0;
        double obt = 0;
        int f = 0;
        int t = 0;
        boolean fi = false;
        boolean fromFound = false;
        boolean toFound = false;
        for (int i = 0; i < list.size(); i++) {
            total += list.get(i).getUsetime();
            if (fi && isOverSameStation) obt += list.get(i).getUsetime();
            // fi turns on at whichever endpoint comes first in the list and off at the second. f
            // and t keep the last index matching each name, and stay 0 if a name never matches.
            if (from.equals(list.get(i).getSimpleChinese())) {
                if (toFound) {
                    fi = false;
                } else {
                    fi = true;
                }
                fromFound = true;
                f = i;
            } else if (to.equals(list.get(i).getSimpleChinese())) {
                if (fromFound) {
                    fi = false;
                } else {
                    fi = true;
                }
                toFound = true;
                t = i;
            }
        }

        // Each route entry is a copyDemo copy. Only the first entry's order flag is overwritten to
        // mark the direction, true when walking up the list and false when walking down. In the
        // loop case, index 0's usetime is also overwritten; every other value is kept as stored.
        LeastTransferDTO ltd = new LeastTransferDTO();
        List<StationDTO> fnlist = new ArrayList<>();

        // line 6: stations below index 7 are handled separately
        if ("6".equals(line)) {
            double tempTotal = 0;
            if (f > t) {
                for (int i = f; i >= t; i--) {
                    if (i < 7) {
                        if (f < 7) {
                            // When f itself is below 7, the walk first climbs from f up to index
                            // 7, counting the usetime of every station in that span, f's included.
                            for (int j = f; j <= 7; j++) {
                                fnlist.add(copyDemo(list.get(j)));
                                if (j == f) {
                                    fnlist.get(fnlist.size() - 1).setOrder(false);
                                }
                                tempTotal += list.get(j).getUsetime();
                            }
                        }
                        // The ascending part starts at index 1, so index 0 is never part of the
                        // route here. t's own usetime is left out as the arrival stop.
                        for (int j = 1; j <= t; j++) {
                            fnlist.add(copyDemo(list.get(j)));
                            if (j == f) {
                                fnlist.get(fnlist.size() - 1).setOrder(false);
                            }
                            if (j != t) {
                                tempTotal += list.get(j).getUsetime();
                            }
                        }
                        break;
                    }
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == f) {
                        // the first station of a reverse route is always in reverse order
                        fnlist.get(fnlist.size() - 1).setOrder(false);
                    }
                    if (i != t) {
                        tempTotal += list.get(i).getUsetime();
                    }
                }
                ltd.setDemolist(fnlist);
                ltd.setTime(tempTotal);
                return ltd;

            } else {
                for (int i = f; i <= t; i++) {
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == f) {
                        fnlist.get(fnlist.size() - 1).setOrder(true);
                    }
                    if (i == f) continue;
                    tempTotal += list.get(i).getUsetime();
                }
                ltd.setDemolist(fnlist);
                ltd.setTime(tempTotal);
                return ltd;
            }
        }
        if (isOverSameStation && obt > total / 2) {
            // going the other way round the loop is shorter
            double tempTotal = 0;
            // From a later index to an earlier one: run forward to the end of the list, wrap to
            // index 0 and continue up to t. Example with 10 stations, f=8, t=1: stations 8, 9, 0,
            // 1 and time u9 + 2.0 + u0 + u1.
            if (f > t) {
                for (int i = f; i < list.size(); i++) {
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == f) {
                        fnlist.get(fnlist.size() - 1).setOrder(true);
                    } else {
                        tempTotal += list.get(i).getUsetime();
                    }
                }
                // In this forward wrap, t's usetime is counted, like that of every other station
                // entered after the start.
                for (int i = 0; i <= t; i++) {
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == 0) {
                        // passing the first station of the list costs an extra 2.0
                        fnlist.get(fnlist.size() - 1).setUsetime(2.0);
                        tempTotal += 2.0;
                    }
                    tempTotal += list.get(i).getUsetime();
                }

            } else {
                // From an earlier index to a later one: run backward to index 0, wrap to the last
                // station and continue down to t. Example with 10 stations, f=1, t=8: stations 1,
                // 0, 9, 8 and time u1 + 2.0 + u0 + u9.
                for (int i = f; i >= 0; i--) {
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == f) {
                        // the first station of a reverse route is always in reverse order
                        fnlist.get(fnlist.size() - 1).setOrder(false);

                        // Starting at index 0 costs only the 2.0, without index 0's own usetime.
                        // Starting anywhere else counts f's usetime as the first step back.
                        if (f == 0) {
                            fnlist.get(fnlist.size() - 1).setUsetime(2.0);
                            tempTotal += 2.0;
                        } else {
                            tempTotal += list.get(i).getUsetime();
                        }
                    } else {
                        if (i == 0) {
                            fnlist.get(fnlist.size() - 1).setUsetime(2.0);
                            tempTotal += 2.0;
                        }
                        tempTotal += list.get(i).getUsetime();
                    }
                }
                // Second half of the backward wrap. t's usetime is not counted, which matches the
                // plain reverse walk below.
                for (int i = list.size() - 1; i >= t; i--) {
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == t) continue;
                    tempTotal += list.get(i).getUsetime();
                }
            }
            ltd.setDemolist(fnlist);
            ltd.setTime(tempTotal);
            return ltd;
        } else {
            //通常の1方向進行
            double tempTotal = 0;
            // Reverse walk: time is the usetime of t+1 through f, so f=6, t=3 sums u6+u5+u4.
            if (f > t) {
                for (int i = f; i >= t; i--) {
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == f) {
                        // the first station of a reverse route is always in reverse order
                        fnlist.get(fnlist.size() - 1).setOrder(false);
                    }
                    if (i == t) continue;
                    tempTotal += list.get(i).getUsetime();
                }
            } else {
                // Forward walk: j tracks the new list's index, which equals i - f. Time sums
                // u(f+1) through u(t), the same span as the reverse case, so a pair costs the same
                // in either direction.
                for (int i = f, j = 0; i <= t; i++, j++) {
                    fnlist.add(copyDemo(list.get(i)));
                    if (i == f) {
                        //普通順路線の場合は第一駅は必ず順で。
                        fnlist.get(j).setOrder(true);
                    } else {
                        tempTotal += list.get(i).getUsetime();
                    }
                }
            }
            ltd.setDemolist(fnlist);
            ltd.setTime(tempTotal);
            return ltd;
        }
    }

    /**
     * Maps a line code to its cached station list using the constructor's matching rules. Returns
     * null for an unknown code, for H when location is neither SE nor BU, and for any code whose
     * line was not loaded.
     */
    private List<StationDTO> getLineStations(String line) {
        if ("1".equals(line)) return slist_1;
        else if ("2".equals(line)) return slist_2;
        else if ("3".equals(line)) return slist_3;
        else if ("4".equals(line)) return slist_4;
        else if ("5".equals(line)) return slist_5;
        else if ("6".equals(line)) return slist_6;
        else if ("7".equals(line)) return slist_7;
        else if ("8".equals(line)) return slist_8;
        else if ("9".equals(line)) return slist_9;

        else if ("A".equalsIgnoreCase(line)) return slist_airport;
        else if ("B".equalsIgnoreCase(line)) return slist_bundang;
        else if ("G".equalsIgnoreCase(line)) return slist_kyungchun;
        else if ("I".equalsIgnoreCase(line)) return slist_inchon1;
        else if ("W".equalsIgnoreCase(line)) return slist_inchon2;
        else if ("J".equalsIgnoreCase(line)) return slist_kyungcenter3;
        else if ("Z".equalsIgnoreCase(line)) return slist_kyungcenter2;
        else if ("K".equalsIgnoreCase(line)) return slist_kyungcenter;
        else if ("S".equalsIgnoreCase(line)) return slist_sinbungdang;
        else if ("U".equalsIgnoreCase(line)) return slist_suin;
        else if ("Y".equalsIgnoreCase(line)) return slist_uijeongbu;
        else if ("E".equalsIgnoreCase(line)) return slist_ever;

        else if ("C".equalsIgnoreCase(line)) return slist_1inchon;
        else if ("D".equalsIgnoreCase(line)) return slist_1gwangmyung;
        else if ("F".equalsIgnoreCase(line)) return slist_1byungjum;
        else if ("L".equalsIgnoreCase(line)) return slist_2kkachisan;
        else if ("M".equalsIgnoreCase(line)) return slist_2sinsuldong;
        else if ("N".equalsIgnoreCase(line)) return slist_5machun;
        else if ("Y".equalsIgnoreCase(line)) return slist_uijeongbu;
        else if ("E".equalsIgnoreCase(line)) return slist_ever;

        else if ("H".equalsIgnoreCase(line)) {
            if (StaticValue.location.equals("SE")) {
                return slist_westsea;
            } else if (StaticValue.location.equals("BU")) {
                return slist_busankimehae;
            } else return null;

        } else if ("Q".equalsIgnoreCase(line)) return slist_magnetic;
        else if ("R".equalsIgnoreCase(line)) return slist_kyunggang;
        else if ("DH".equalsIgnoreCase(line)) return slist_busandonghae;
        else if ("T".equalsIgnoreCase(line)) return slist_uisingsul;
        else if ("X".equalsIgnoreCase(line)) return slist_kimpogold;
        else return null;
    }

    /**
     * Returns the stations of the first line whose comma-separated canTransfer contains the second
     * line's code exactly, in line order. An unloaded or empty first line gives an empty list.
     */
    private List<StationDTO> getAllCanTransfer(SubwayLineDTO line01, SubwayLineDTO line02) {
        List<StationDTO> returnlist = new ArrayList<>();
        List<StationDTO> slist = getLineStations(line01.getLine());

        if (slist != null && slist.size() > 0) {
            for (StationDTO sd : slist) {
                String[] s = sd.getCanTransfer().split(",");
                boolean isadd = false;

                for (String ss : s) {
                    if (ss.equals(line02.getLine())) {
                        isadd = true;
                        break;
                    }
                }
                if (isadd) returnlist.add(sd);
            }
        }
        return returnlist;
    }

    /**
     * Collects line sequences from the two lowest transfer counts, between one and five, that have
     * any sequence. The first non-empty level is kept, and the next non-empty level is appended
     * and returned at once. Example: none at one, some at two, none at three and some at four
     * gives the two- and four-transfer sequences.
     */
    public List<List<SubwayLineDTO>> getFastLine(String startLine, String endLine) {
        boolean isAdd = false;
        // same line
        if (startLine.equals(endLine)) isAdd = true;

        // For equal lines isAdd starts true, but every level comes back empty because isError
        // rejects sequences that begin and end on one line, so an empty list is returned.
        List<List<SubwayLineDTO>> list01 = getLineTrans1(startLine, endLine);
        List<List<SubwayLineDTO>> returnlist = list01;

        // When level one has sequences, list01 itself becomes the result, and sequences from the
        // next non-empty level are appended into that same list.
        if (list01 != null && list01.size() > 0) {
            if (isAdd) {
                return list01;
            } else {
                isAdd = true;
            }
        }

        List<List<SubwayLineDTO>> list02 = getLineTrans2(startLine, endLine);
        if (list02 != null && list02.size() > 0) {
            if (isAdd) {
                for (List<SubwayLineDTO> list : list02) {
                    returnlist.add(list);
                }
                return returnlist;
            } else {
                returnlist = new ArrayList<>();
                for (List<SubwayLineDTO> list : list02) {
                    returnlist.add(list);
                }
                isAdd = true;
            }
        }

        List<List<SubwayLineDTO>> list03 = getLineTrans3(startLine, endLine);
        if (list03 != null && list03.size() > 0) {
            if (isAdd) {
                for (List<SubwayLineDTO> list : list03) {
                    returnlist.add(list);
                }
                return returnlist;
            } else {
                returnlist = new ArrayList<>();
                for (List<SubwayLineDTO> list : list03) {
                    returnlist.add(list);
                }
                isAdd = true;
            }
        }

        List<List<SubwayLineDTO>> list04 = getLineTrans4(startLine, endLine);
        if (list04 != null && list04.size() > 0) {
            if (isAdd) {
                for (List<SubwayLineDTO> list : list04) {
                    returnlist.add(list);
                }
                return returnlist;
            } else {
                returnlist = new ArrayList<>();
                for (List<SubwayLineDTO> list : list04) {
                    returnlist.add(list);
                }
                isAdd = true;
            }
        }

        List<List<SubwayLineDTO>> list05 = getLineTrans5(startLine, endLine);
        if (list05 != null && list05.size() > 0) {
            if (isAdd) {
                for (List<SubwayLineDTO> list : list05) {
                    returnlist.add(list);
                }
                return returnlist;
            } else {
                returnlist = new ArrayList<>();
                for (List<SubwayLineDTO> list : list05) {
                    returnlist.add(list);
                }
            }
        }
        // Reached when at most one level is non-empty. Returns that level's sequences, or the
        // empty level-one list when there are none, never null.
        return returnlist;
    }

    /**
     * Tries each transfer count from one to five in turn and returns the sequences of the first
     * level that has any. Returns null for equal lines or when no level has a sequence, so callers
     * must handle null, unlike with getFastLine.
     */
    public List<List<SubwayLineDTO>> getLine(String startLine, String endLine) {
        List<List<SubwayLineDTO>> list;
        // same line
        if (startLine.equals(endLine)) {
            return null;
        }

        list = getLineTrans1(startLine, endLine);
        if (list != null && list.size() > 0) {
            return list;
        }
        list = getLineTrans2(startLine, endLine);
        if (list != null && list.size() > 0) {
            return list;
        }
        list = getLineTrans3(startLine, endLine);
        if (list != null && list.size() > 0) {
            return list;
        }
        list = getLineTrans4(startLine, endLine);
        if (list != null && list.size() > 0) {
            return list;
        }
        list = getLineTrans5(startLine, endLine);
        if (list != null && list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * One-transfer sequences: start and end link directly when the start's transfer set holds the
     * end's exact code. Both codes must be loaded lines, because their line objects are used
     * without a null check.
     */
    private List<List<SubwayLineDTO>> getLineTrans1(String startLine, String endLine) {
        List<List<SubwayLineDTO>> retlist = new ArrayList<>();
        SubwayLineDTO startLineDemo = getLineDemo(startLine);
        SubwayLineDTO endLineDemo = getLineDemo(endLine);
        // Transfer sets are deduplicated, so this level yields at most one sequence.
        for (String s : startLineDemo.getCanTransferLine()) {
            if (s.equals(endLineDemo.getLine())) {
                List<SubwayLineDTO> list = new ArrayList<>();
                list.add(startLineDemo);
                list.add(endLineDemo);
                if (isError(list)) {
                    retlist.add(list);
                    continue;
                } else {
                    continue;
                }
            }
        }
        return retlist;
    }

    /**
     * Two-transfer sequences: each line reachable from the start whose own transfer set holds the
     * end code gives [start, middle, end]. Codes that are not loaded lines are skipped. isError
     * drops sequences that revisit a line, such as one whose middle is the start or end line.
     */
    private List<List<SubwayLineDTO>> getLineTrans2(String startLine, String endLine) {
        List<List<SubwayLineDTO>> retlist2 = new ArrayList<>();
        SubwayLineDTO startLineDemo = getLineDemo(startLine);

        SubwayLineDTO endLineDemo = getLineDemo(endLine);
        for (String s : startLineDemo.getCanTransferLine()) {
            SubwayLineDTO secLine = getLineDemo(s);
            if (secLine == null) continue;
            for (String s2 : secLine.getCanTransferLine()) {
                if (s2.equals(endLineDemo.getLine())) {
                    List<SubwayLineDTO> list = new ArrayList<>();
                    list.add(startLineDemo);
                    list.add(secLine);
                    list.add(endLineDemo);
                    if (isError(list)) {
                        retlist2.add(list);
                        continue;
                    } else {
                        continue;
                    }
                }
            }
        }
        return retlist2;
    }

    /**
     * Three-transfer sequences, built by the same expansion one level deeper. The number of paths
     * examined grows with the product of the transfer-set sizes along each path.
     */
    private List<List<SubwayLineDTO>> getLineTrans3(String startLine, String endLine) {
        List<List<SubwayLineDTO>> retlist3 = new ArrayList<>();
        SubwayLineDTO startLineDemo = getLineDemo(startLine);
        SubwayLineDTO endLineDemo = getLineDemo(endLine);
        for (String s : startLineDemo.getCanTransferLine()) {
            SubwayLineDTO secLine = getLineDemo(s);
            if (secLine == null) continue;
            for (String s2 : secLine.getCanTransferLine()) {
                SubwayLineDTO thrLine = getLineDemo(s2);
                if (thrLine == null) continue;
                for (String s3 : thrLine.getCanTransferLine()) {
                    if (s3.equals(endLineDemo.getLine())) {
                        List<SubwayLineDTO> list = new ArrayList<>();
                        list.add(startLineDemo);
                        list.add(secLine);
                        list.add(thrLine);
                        list.add(endLineDemo);
                        if (isError(list)) {
                            retlist3.add(list);
                            continue;
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        return retlist3;
    }

    /**
     * Four-transfer sequences of five lines, with unknown codes skipped and repeated lines dropped
     * as in the shorter levels.
     */
    private List<List<SubwayLineDTO>> getLineTrans4(String startLine, String endLine) {
        List<List<SubwayLineDTO>> retlist4 = new ArrayList<>();
        SubwayLineDTO startLineDemo = getLineDemo(startLine);
        SubwayLineDTO endLineDemo = getLineDemo(endLine);
        for (String s : startLineDemo.getCanTransferLine()) {
            SubwayLineDTO secLine = getLineDemo(s);
            if (secLine == null) continue;
            for (String s2 : secLine.getCanTransferLine()) {
                SubwayLineDTO thrLine = getLineDemo(s2);
                if (thrLine == null) continue;
                for (String s3 : thrLine.getCanTransferLine()) {
                    SubwayLineDTO fourLine = getLineDemo(s3);
                    if (fourLine == null) continue;
                    for (String s4 : fourLine.getCanTransferLine()) {
                        if (s4.equals(endLineDemo.getLine())) {
                            List<SubwayLineDTO> list = new ArrayList<>();
                            list.add(startLineDemo);
                            list.add(secLine);
                            list.add(thrLine);
                            list.add(fourLine);
                            list.add(endLineDemo);
                            if (isError(list)) {
                                retlist4.add(list);
                                continue;
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
        }
        return retlist4;
    }

    /**
     * Five transfers, the deepest level searched. Its six-line sequences are the longest that
     * getByMethod can expand.
     */
    private List<List<SubwayLineDTO>> getLineTrans5(String startLine, String endLine) {
        List<List<SubwayLineDTO>> retlist5 = new ArrayList<>();
        SubwayLineDTO startLineDemo = getLineDemo(startLine);
        SubwayLineDTO endLineDemo = getLineDemo(endLine);
        for (String s : startLineDemo.getCanTransferLine()) {
            SubwayLineDTO secLine = getLineDemo(s);
            if (secLine == null) continue;
            for (String s2 : secLine.getCanTransferLine()) {
                SubwayLineDTO thrLine = getLineDemo(s2);
                if (thrLine == null) continue;
                for (String s3 : thrLine.getCanTransferLine()) {
                    SubwayLineDTO fourLine = getLineDemo(s3);
                    if (fourLine == null) continue;
                    for (String s4 : fourLine.getCanTransferLine()) {
                        SubwayLineDTO fiveLine = getLineDemo(s4);
                        if (fiveLine == null) continue;
                        for (String s5 : fiveLine.getCanTransferLine()) {
                            if (s5.equals(endLineDemo.getLine())) {
                                List<SubwayLineDTO> list = new ArrayList<>();
                                list.add(startLineDemo);
                                list.add(secLine);
                                list.add(thrLine);
                                list.add(fourLine);
                                list.add(fiveLine);
                                list.add(endLineDemo);
                                if (isError(list)) {
                                    retlist5.add(list);
                                    continue;
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
        }
        return retlist5;
    }

    /**
     * Linear search of linelist by exact, case-sensitive code, unlike getLineStations. Returns
     * null when no loaded line has that code, which the level searches use to skip unknown
     * transfer codes.
     */
    private SubwayLineDTO getLineDemo(String string) {
        for (SubwayLineDTO s : linelist) {
            if (s.getLine().equals(string)) return s;
        }
        return null;
    }

    // false when a line appears more than once in the route
    private boolean isError(List<SubwayLineDTO> slist) {
        // Compares every pair of entries by line code, at most 15 comparisons for a six-line
        // sequence. A true result means each line occurs once and the sequence is kept.
        for (int i = 0; i < slist.size(); i++) {
            for (int j = i + 1; j < slist.size(); j++) {
                if (slist.get(i).getLine().equals(slist.get(j).getLine())) {
                    return false;
                }
            }
        }
        return true;
    }
}
