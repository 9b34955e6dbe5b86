/*
 * Compares CtgryList items by seq alone; equal seq values compare as 0.
 */
package com.lordazo.subway.util;

import com.lordazo.subway.network.vo.RecommNewInfo;

import java.util.Comparator;

public class SeqSorter implements Comparator<RecommNewInfo.Body.CtgryList> {

    // seq 내림차순 정렬
    @Override
    public int compare(RecommNewInfo.Body.CtgryList first, RecommNewInfo.Body.CtgryList second) {
        // Operands are swapped: first 5 and second 2 give a negative result, so 5 sorts first.
        return Integer.valueOf(second.getSeq()).compareTo(Integer.valueOf(first.getSeq()));
    }
}
